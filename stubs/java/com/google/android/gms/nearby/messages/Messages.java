// Stand-in for Google Play services' com.google.android.gms.nearby.messages.Messages (AAR only).
package com.google.android.gms.nearby.messages;

import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

/**
 * Nearby Messages, a plain stand-in: the BLE scan is a device, so subscribing succeeds and no beacon
 * is seen by itself. A beacon report is an intent sent through the subscribed PendingIntent with the
 * messages found and lost as ArrayList extras {@link #EXTRA_FOUND} and {@link #EXTRA_LOST}.
 */
public class Messages {
    public static final String EXTRA_FOUND = "com.google.android.gms.nearby.messages.FOUND";
    public static final String EXTRA_LOST = "com.google.android.gms.nearby.messages.LOST";

    public PendingResult<Status> subscribe(GoogleApiClient client, PendingIntent intent, SubscribeOptions options) {
        return new PendingResult<>(new Status(CommonStatusCodes.SUCCESS));
    }

    public PendingResult<Status> unsubscribe(GoogleApiClient client, PendingIntent intent) {
        return new PendingResult<>(new Status(CommonStatusCodes.SUCCESS));
    }

    /**
     * Hands the messages of a beacon report to the listener.
     */
    public void handleIntent(Intent intent, MessageListener listener) {
        for (Message message : messages(intent, EXTRA_FOUND)) {
            listener.onFound(message);
        }
        for (Message message : messages(intent, EXTRA_LOST)) {
            listener.onLost(message);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Message> messages(Intent intent, String key) {
        List<Message> messages = (List<Message>) intent.getSerializableExtra(key);
        return messages == null ? new ArrayList<Message>() : messages;
    }
}
