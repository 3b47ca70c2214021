package com.telbero.android.lib.controller.connectivity.receiver;

import android.content.Context;
import android.content.Intent;

/**
 * Interface that needs to be implemented in order to listen to system wide
 * network connectivity state changes.
 */
public interface ConnectivityListener {

    /**
     * Gets called when the system wide network connectivity state changes.
     *
     * @param context broadcast context
     * @param intent  broadcast intent
     */
    void onConnectivityChanged(Context context, Intent intent);

}
