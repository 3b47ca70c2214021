package com.telbero.android.lib.controller.navigation;

import android.os.Bundle;

import com.telbero.android.lib.view.custom.navigationstack.SGMainViewContainer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * An interface which declares some methods useful for a {@link NavigationStack}.
 * 
 */
public interface NavigationHelper {

    /**
     * {@link Bundle} creation for a new Tab.
     * 
     * @param src
     *            the src is only used for containing which for the tab to load
     * @param targetTab
     *            the targetTab is for the current task stack.
     * @return a {@link Bundle} with all parameters.
     */
    public Bundle createTabBundle(String src, String targetTab);

    /**
     * {@link Bundle} creation for a new {@link NavigationStack}
     * 
     * @param src
     *            the src in form of Url for this {@link NavigationStack}
     * @param targetTab
     *            the targetTab is for the current task stack.
     * @param title
     *            the title for the new {@link NavigationStack}
     * @param previewSrc
     *            a source for a preview
     * @param previewParams
     *            a {@link JSONObject} with key value pairs for the page view configuration.
     * @param navigationBarParams
     *            optional navigation bar params
     * @param emulateBrowser
     *            whether or not this new tab is a web browser stack configuration.
     * @return the new adjusted {@link Bundle}.
     */
    public Bundle createPageBundle(String src, String targetTab, String title, String previewSrc, JSONObject previewParams,
                    JSONObject navigationBarParams, boolean emulateBrowser);

    /**
     * computes a duration depending on the given scale. If the given string cannot be converted,
     * the given duration will be returned.
     * 
     * @param durationScale
     *            the scale to apply as string (will be parsed to float before applied).
     * @param appliedDuration
     *            the currently applied duration (base reference) to be scaled.
     * @return a duration based on the current duration and the given scale.
     */
    public long scaleDuration(String durationScale, long appliedDuration);

    /**
     * creates the {@link JSONArray} for updating the navigation bar.
     * 
     * @param newContainer
     *            the new shown container to get the title and navigation bar params from.
     * @param lastContainer
     *            the last shown container to get the title of the back button from, may be null.
     * @param style
     *            the animation style, "none" if null.
     * @return the built {@link JSONArray} for calling the JS.
     */
    public JSONArray createNavigationBarArgs(SGMainViewContainer newContainer, SGMainViewContainer lastContainer, String style);
}
