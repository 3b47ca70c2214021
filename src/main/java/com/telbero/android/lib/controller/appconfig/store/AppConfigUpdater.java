package com.telbero.android.lib.controller.appconfig.store;

import com.telbero.android.app.AppRegistry;
import com.telbero.android.core.app.AppConfig;

/**
 * Puts an app identifier or API url chosen on the app configuration screen in use and stores it.
 */
public final class AppConfigUpdater {

    private AppConfigUpdater() {
    }

    /**
     * Changes the running value first, then stores it so later starts read the same.
     */
    public static void updateAppIdentifier(String appIdentifier) {
        AppConfig.appIdentifier = appIdentifier;
        AppRegistry.instance.sessionManager.putString(StoredAppConfig.KEY_APP_IDENTIFIER, appIdentifier);
    }

    /**
     * Same order as updateAppIdentifier: value in use first, then stored.
     */
    public static void updateApiUrl(String apiUrl) {
        AppConfig.apiUrl = apiUrl;
        AppRegistry.instance.sessionManager.putString(StoredAppConfig.KEY_API_URL, apiUrl);
    }
}
