package com.telbero.android.lib.controller.appconfig.listener;

/**
 * Told about the outcome of the server selection dialog.
 */
public interface ServerConfigListener {

    /** A server configuration was chosen and saved. */
    void onServerConfigSelected();

    /** The dialog was left without a choice. */
    void onServerConfigCancelled();
}
