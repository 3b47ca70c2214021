/*
 * Holds one lazily built GoogleApiClient with the location services and Nearby messages (BLE
 * permission) APIs and hands it out through getClient. Each getClient call connects if no client
 * is held, using blockingConnect on the calling thread, then drops any client that is no longer
 * connected. The connection callbacks share the client and retry fields. A suspension clears the
 * client so the next getClient rebuilds it, a failure with a resolution schedules a reconnect
 * through the EventSink while retries remain, and a successful connection refills the retry
 * budget.
 */
package com.calravik.retail.android.internal.location;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.messages.MessagesOptions;
import com.google.android.gms.nearby.messages.NearbyPermissions;
import com.calravik.retail.android.internal.EventSink;
import com.calravik.retail.android.internal.state.ActionCallback;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Optionals;

public final class GoogleApiConnection implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ClientProvider {
    private final Context context;
    private final EventSink config;

    private GoogleApiClient client;
    /**
     * Retry budget for reconnects after failures that have a resolution; onConnected resets
     * retriesLeft to this value, so up to five such reconnects can follow each successful
     * connection.
     */
    private final int maxRetries = 5;
    private int retriesLeft = maxRetries;

    public GoogleApiConnection(Context context, EventSink config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public Optional<GoogleApiClient> getClient() {
        connect();
        checkConnection();
        return Optionals.of(client);
    }

    /**
     * Drops a client that reports itself disconnected so that connect builds a new one; if the
     * status check throws, the exception is logged and the client is kept.
     */
    private void checkConnection() {
        try {
            if (client != null && !client.isConnected()) {
                client = null;
            }
        } catch (Exception e) {
            Logger.log(context, "BasicGoogleApiClient", "Failed to check connection status", e);
        }
    }

    private void connect() {
        checkConnection();
        if (client == null) {
            final GoogleApiClient newClient = new GoogleApiClient.Builder(context)
                    .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                    .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                    .addApi(LocationServices.API)
                    .addApi(Nearby.MESSAGES_API, new MessagesOptions.Builder()
                            .setPermissions(NearbyPermissions.BLE)
                            .build())
                    .build();

            // Blocks the calling thread until the connection succeeds or fails; a failure leaves
            // client null, so the next call tries again.
            final ConnectionResult conn = newClient.blockingConnect();
            if (!conn.isSuccess()) {
                // The message joins the error code, the error message and whether a resolution
                // exists, separated by dashes.
                String error = "Failed to connect: " + conn.getErrorCode() + "-" + conn.getErrorMessage() + "-" + conn.hasResolution();
                Logger.log(context, "BasicGoogleApiClient", error, (Throwable) null);
            } else {
                client = newClient;
            }
        }
    }

    @Override
    public void onConnected(final Bundle bundle) {
        retriesLeft = maxRetries;
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Only a lost network connection disconnects the client explicitly; the other causes are
        // just logged.
        if (i == GoogleApiClient.ConnectionCallbacks.CAUSE_NETWORK_LOST) {
            Logger.log(context, "BasicGoogleApiClient", "Google Play Services suspended due to peer device connection lost.");
            try {
                if (client != null) {
                    client.disconnect();
                }
            } catch (Exception e) {
                Logger.log(context, "BasicGoogleApiClient", "Failed to close connection to Google Play Services", e);
            }
        } else if (i == GoogleApiClient.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED) {
            Logger.log(context, "BasicGoogleApiClient", "Google Play Services suspended because service was killed.");
        } else {
            Logger.log(context, "BasicGoogleApiClient", "Google Play Services suspended because of unknown reason.");
        }

        // Every suspension cause clears the client, so the next getClient builds and connects a
        // fresh one.
        client = null;
    }

    @Override
    public void onConnectionFailed(final ConnectionResult connectionResult) {
        // The retry runs in the scheduled callback rather than inside this listener, and only
        // failures with a resolution use up a retry; e.g. after five such failures with no
        // onConnected in between, later failures are only logged.
        config.schedule(new ActionCallback() {
            @Override
            public void onComplete() {
                try {
                    if (connectionResult.hasResolution()) {
                        Logger.log(context, "BasicGoogleApiClient", "Google Play Services connection stopped, trying to reconnect. Reason for connection failure: %s", connectionResult.getErrorMessage());
                        if (retriesLeft > 0) {
                            retriesLeft--;
                            connect();
                        }
                    } else {
                        Logger.log(context, "BasicGoogleApiClient", "Google Play Services connection stopped because: %s", connectionResult.getErrorMessage());
                    }
                } catch (Exception e) {
                    Logger.log(context, "BasicGoogleApiClient", "Error in handling connection failure", e);
                }
            }
        });
    }
}
