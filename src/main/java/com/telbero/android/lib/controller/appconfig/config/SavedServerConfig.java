package com.telbero.android.lib.controller.appconfig.config;

import com.telbero.android.app.AppRegistry;
import com.telbero.android.core.app.AppConfig;
import com.telbero.android.core.preferences.PreferenceStore;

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
     * Saves the choice, puts it in use and marks the server configuration as selected.
     */
    public static void save(String shopNumber, String uiEngine, boolean yarly) {
        PreferenceStore preferences = AppRegistry.instance.sessionManager;
        preferences.putString(KEY_SHOP_NUMBER, shopNumber);
        preferences.putString(KEY_UI_ENGINE, uiEngine);
        preferences.putInt(KEY_YARLY, yarly ? 1 : 0);
        preferences.putInt("sg_sp_app_config_saved_config", 1);
        ServerConfig.setShopNumber(shopNumber);
        ServerConfig.setUiEngine(uiEngine);
        AppConfig.yarly = yarly;
        ServerConfigState.selected = true;
    }
}
