package com.telbero.android.lib.controller.appconfig.store;

import com.telbero.android.app.AppRegistry;

/**
 * The app configuration stored in the preferences by the app configuration screen.
 */
public final class StoredAppConfig {

    /**
     * Package-private keys written by AppConfigUpdater; the force key is public because
     * SavedServerConfig writes it.
     */
    static final String KEY_APP_IDENTIFIER = "sg_sp_app_config_app_identifier";
    static final String KEY_API_URL = "sg_sp_app_config_api_url";
    public static final String KEY_FORCE_FOR_NEW_BOOT_APP = "sg_sp_app_config_force_for_new_boot_app";

    private StoredAppConfig() {
    }

    /**
     * @return 1 if a new bootApp is forced, else 0
     */
    public static int getForceForNewBootApp() {
        return AppRegistry.instance.sessionManager.getInt(KEY_FORCE_FOR_NEW_BOOT_APP, 0);
    }

    public static String getAppIdentifier() {
        // Returns an empty string when nothing has been stored.
        return AppRegistry.instance.sessionManager.getString(KEY_APP_IDENTIFIER, "");
    }

    public static String getApiUrl() {
        return AppRegistry.instance.sessionManager.getString(KEY_API_URL, "");
    }
}
