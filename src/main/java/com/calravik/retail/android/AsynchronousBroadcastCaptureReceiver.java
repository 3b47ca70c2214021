/*
 * Sends an intent tagged with a fresh random requestId and waits for a broadcast carrying the same
 * requestId, then passes that reply's "value" extra to a callback. registerReceiverAndSendIntent
 * must run first: it creates the id, registers this receiver for the given action and dispatches
 * the request. onReceive then drops replies whose id differs and unregisters on the first match,
 * so the callback fires at most once per request.
 */
package com.calravik.retail.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.calravik.retail.android.internal.util.Logger;

import java.util.UUID;

/**
 *
 * A BroadcastReceiver that ignores broadcasts that are not responses to the asynchronous request,
 * and can be used to wait for a response to an asynchronous broadcast request-response pair.
 *
 */
public class AsynchronousBroadcastCaptureReceiver extends BroadcastReceiver {

    private final Context context;
    private final String action;
    private final Intent intent;
    private final AsynchronousBroadcastCaptureReceiverCallback callback;
    /**
     * Set per request by registerReceiverAndSendIntent; a later call replaces it, so only replies
     * to the latest request match.
     */
    private String requestId;

    public AsynchronousBroadcastCaptureReceiver(Context context, String action, Intent intent,
            AsynchronousBroadcastCaptureReceiverCallback callback) {
        this.context = context;
        this.action = action;
        this.intent = intent;
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Check that answer is for this instance of receiver.
            String requestId = intent.getStringExtra("requestId");
            if (this.requestId.equals(requestId)) {
                // Provide access to instance data.
                intent.setExtrasClassLoader(getClass().getClassLoader());

                // Unregistering before the callback stops further broadcasts on this action from
                // reaching the receiver once its reply has arrived.
                context.unregisterReceiver(this);

                new StringBuilder("Response: ").append(intent.getAction());

                // A reply without a "value" extra passes null to the callback.
                callback.handle(intent.getStringExtra("value"));
            } else {
                Object[] ignored = {this.requestId, requestId};
            }
        } catch (Exception ex) {
            Logger.error(context, "AsynchronousBroadcastCaptureReceiver", "Failed to handle message", ex);
        }
    }

    public void registerReceiverAndSendIntent() {
        IntentFilter filter = new IntentFilter(action);
        requestId = UUID.randomUUID().toString();
        intent.putExtra("requestId", requestId);

        // The receiver is registered before the request goes out so a reply that comes back right
        // away is not missed.
        context.registerReceiver(this, filter);
        IntentDispatcher.dispatch("AsynchronousBroadcastCaptureReceiver", context, intent);

        new StringBuilder("Request: ").append(intent.getAction());
    }

    public interface AsynchronousBroadcastCaptureReceiverCallback {
        void handle(Object statusData);
    }
}
