package com.telbero.android.lib.controller.util;

import android.content.Context;

import com.telbero.android.app.AppRegistry;
import com.telbero.android.app.SGAbstractApplication;
import com.telbero.android.core.preferences.PreferenceStore;

import java.io.IOException;

/**
 * Checks if the api_key.txt file is in the assets to tell if the app is an Amazon build.
 * The result is kept in the preferences under "AMAZON_API_KEY".
 */
public final class AmazonKeyChecker {

    public static boolean isAmazonBuild() {

        boolean amazonBuild;

        Context context = SGAbstractApplication.getAppContext();

        PreferenceStore sessionManager = AppRegistry.instance.sessionManager;

        // The result is cached as "true"/"false", so the asset scan runs only while this key is
        // missing.
        String keyString = sessionManager.getString("AMAZON_API_KEY", null);

        if (keyString == null) {
            amazonBuild = checkDirectly(context);

            sessionManager.putString("AMAZON_API_KEY", Boolean.toString(amazonBuild));
        } else {
            // Any stored text other than "true" (case-insensitive) reads as false.
            amazonBuild = Boolean.parseBoolean(keyString);
        }

        return amazonBuild;
    }

    private static boolean checkDirectly(Context context) {
        boolean isAmazon = false;

        String fileToCheck = "api_key.txt";

        try {
            // Lists only the top level of the assets folder; api_key.txt in a subfolder is not
            // found.
            final String[] assetList = context.getAssets().list("");

            for (String assetFile : assetList) {
                // The match is exact and case-sensitive.
                if (assetFile.equals(fileToCheck)) {
                    isAmazon = true;
                    break;
                }
            }

        } catch (IOException e) {
            // assets not readable: treated as not an Amazon build
        }

        return isAmazon;
    }
}
