/*
 * Prepares navigation data for a tab stack. It packs page and tab arguments into Android Bundles,
 * scales animation durations by a factor given as a string, and builds the three-element JSON
 * array of title, style and params used to update the navigation bar. The only state is a log tag,
 * so the methods can be called in any order.
 */
package com.telbero.android.lib.controller.navigation;

import android.os.Bundle;

import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.view.custom.navigationstack.SGMainViewContainer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * A helper implementation for a {@link NavigationStack}.
 * 
 */
public final class DefaultNavigationHelper implements NavigationHelper {

    private String tag = getClass().getSimpleName();

    @Override
    public Bundle createPageBundle(String src, String targetTab, String title, String previewSrc, JSONObject previewParams,
                    JSONObject navigationBarParams, boolean emulateBrowser) {
        Bundle b = new Bundle();
        b.putString("src", src);
        b.putString("targetTab", targetTab);
        b.putString("title", title);
        b.putString("previewSrc", previewSrc);
        // A Bundle holds no JSONObject, so the params are stored as their JSON text. Null params
        // leave the key absent rather than stored.
        if (previewParams != null) {
            b.putString("previewParams", previewParams.toString());
        }
        if (navigationBarParams != null) {
            b.putString("navigationBarParams", navigationBarParams.toString());
        }
        b.putBoolean("emulateBrowser", emulateBrowser);
        return b;
    }

    @Override
    public long scaleDuration(String durationScaleString, long animationDuration) {
        // The default factor of 1 keeps the duration unchanged when the string is null or
        // unparsable. For example, "0.5" with 300 ms gives 150, "-2" falls back to 1, and "0"
        // gives 0.
        float durationScale = 1f;
        if (durationScaleString != null) {
            try {
                float tmpScale = Float.parseFloat(durationScaleString);
                durationScale = tmpScale < 0 ? 1 : tmpScale;
            } catch (RuntimeException e) {
            }
        }
        return (long) ((double) durationScale * animationDuration);
    }

    @Override
    public Bundle createTabBundle(String src, String targetTab) {
        Bundle b = new Bundle();
        b.putString("targetTab", targetTab);
        b.putString("src", src);
        return b;
    }

    @Override
    public JSONArray createNavigationBarArgs(SGMainViewContainer newContainer, SGMainViewContainer lastContainer, String style) {
        String title = newContainer.getNavigationBarTitle();
        JSONObject navigationBarParams = newContainer.getNavigationBarParams();
        /*
         * check params has exist
         */
        if (navigationBarParams == null) {
            navigationBarParams = new JSONObject();
        }
        if (style == null) {
            style = "none";
        }
        String leftButtonTitle = "";
        String leftButtonIsArrow = "false";
        String leftButtonAction = "";
        // With no previous container, the left button keeps an empty title, no arrow and no
        // action. Otherwise it shows the previous title as a back arrow that runs the pop action.
        if (lastContainer != null) {
            leftButtonTitle = lastContainer.getNavigationBarTitle();
            leftButtonIsArrow = "true";
            leftButtonAction = "SGAction.popTab_1_0()";
        }
        try {
            navigationBarParams.put("leftButtonTitle", leftButtonTitle);
            navigationBarParams.put("leftButtonArrow", leftButtonIsArrow);
            navigationBarParams.put("leftButtonAction", leftButtonAction);
        } catch (JSONException e) {
            // A failed put is only printed, and the array is still built and returned.
            e.printStackTrace();
        }
        // The order is positional: title, then style, then params.
        JSONArray result = new JSONArray();
        result.put(title);
        result.put(style);
        result.put(navigationBarParams);
        AppLogger.verbose(tag, "updateNavigationBar with title: '" + title + "' and animation '" + style + "' and navigationBarParams: '"
                        + navigationBarParams + "'");
        return result;
    }

}
