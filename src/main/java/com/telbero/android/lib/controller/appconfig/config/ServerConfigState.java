package com.telbero.android.lib.controller.appconfig.config;

/**
 * Whether a server configuration has been chosen in this process.
 */
public final class ServerConfigState {

    /**
     * Set by SavedServerConfig.save; false in every new process.
     */
    static boolean selected;

    private ServerConfigState() {
    }

    public static boolean isSelected() {
        return selected;
    }
}
