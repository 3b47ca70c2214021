package com.telbero.android.lib.controller.appconfig.config;

/**
 * The server configuration in use for this process: the shop number and the UI engine.
 */
public final class ServerConfig {

    /**
     * Static, package-private state for the whole process, set through the setters; it starts
     * empty in each new process.
     */
    static String shopNumber;
    static String uiEngine;

    private ServerConfig() {
    }

    public static void setShopNumber(String shopNumber) {
        ServerConfig.shopNumber = shopNumber;
    }

    public static void setUiEngine(String uiEngine) {
        ServerConfig.uiEngine = uiEngine;
    }
}
