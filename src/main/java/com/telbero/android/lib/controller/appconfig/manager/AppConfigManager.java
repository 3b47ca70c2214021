package com.telbero.android.lib.controller.appconfig.manager;

import com.telbero.android.lib.controller.appconfig.model.SGAppConfigData;

/**
 * Receives the outcome of the app configuration screen.
 */
public interface AppConfigManager {

    /**
     * The user confirmed the given configuration.
     */
    void onConfirm(SGAppConfigData appConfigData);

    /**
     * The user left the screen without a configuration.
     */
    void onCancel();
}
