package com.telbero.android.lib.controller.appconfig.config;

import com.telbero.android.app.AppRegistry;
import com.telbero.android.core.preferences.PreferenceStore;
import com.telbero.android.lib.controller.appconfig.model.SGAppConfigData;
import com.telbero.android.lib.controller.appconfig.store.StoredAppConfig;

/**
 * The server configuration chosen last, kept in the preferences; "sg_sp_app_config_saved_config"
 * is 1 once one has been saved.
 */
public final class SavedServerConfig {

    private static final String KEY_SHOP_NUMBER = "sg_sp_server_config_shop_number";
    private static final String KEY_UI_ENGINE = "sg_sp_server_config_ui_engine";
    private static final String KEY_YARLY = "sg_sp_server_config_yarly";

    private SavedServerConfig() {
    }

    /**
     * Each getter returns an empty string or 0 when nothing is stored.
     */
    public static String getShopNumber() {
        return AppRegistry.instance.sessionManager.getString(KEY_SHOP_NUMBER, "");
    }

    public static String getUiEngine() {
        return AppRegistry.instance.sessionManager.getString(KEY_UI_ENGINE, "");
    }

    public static int getYarly() {
        return AppRegistry.instance.sessionManager.getInt(KEY_YARLY, 0);
    }

    /**
     * Marks the server configuration as selected and, when "save" was checked on the app
     * configuration page, stores the page's configuration, so that later starts skip the selection.
     */
    public static void save(SGAppConfigData appConfigData) {
        // Set even when nothing is persisted; this flag lasts only for the current process.
        ServerConfigState.selected = true;
        // Only 1 persists; any other value leaves the preferences unchanged.
        if (appConfigData.shouldSaveConfigData == 1) {
            PreferenceStore preferences = AppRegistry.instance.sessionManager;
            preferences.putInt("sg_sp_app_config_ignore_cache", appConfigData.shouldIgnoreCache);
            preferences.putInt(StoredAppConfig.KEY_FORCE_FOR_NEW_BOOT_APP, appConfigData.shouldForceForNewBootApp);
            // LogWriter reads these two keys in its constructor, so only writers created after
            // this save use the new host.
            preferences.putString("sg_sp_app_config_ns_logger_ip", appConfigData.nsLoggerIp);
            preferences.putInt("sg_sp_app_config_ns_logger_port", appConfigData.nsLoggerPort);
            preferences.putInt("sg_sp_app_config_saved_config", 1);
        }
    }
}
