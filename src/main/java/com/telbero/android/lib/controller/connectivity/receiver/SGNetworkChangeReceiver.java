package com.telbero.android.lib.controller.connectivity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Simple Broadcast receiver that gets called when the network state changes.
 */
public class SGNetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Set once in the constructor and never null-checked, so a null listener only fails when the
     * first broadcast arrives.
     */
    private ConnectivityListener connectivityListener;

    /**
     * Creates a new {@link SGNetworkChangeReceiver} instance.
     *
     * @param connectivityListener the listener that will be notified on network state changes
     */
    public SGNetworkChangeReceiver(final ConnectivityListener connectivityListener) {
        this.connectivityListener = connectivityListener;
    }

    /**
     * Runs on the main thread for each connectivity broadcast. All handling is passed to the
     * listener unchanged, and this receiver keeps no state of its own.
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The receiver's context and intent are passed through as received, so the listener must
        // read the new network state itself.
        connectivityListener.onConnectivityChanged(context, intent);
    }

}
