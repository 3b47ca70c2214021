/*
 * Keeps the app subscribed to a Firebase Messaging topic derived from a stored key, and passes
 * incoming push payloads on as decoded results. onMessage picks a key: the passed token, or the
 * stored public key when the token is null. It returns early unless a sender id resource exists,
 * leaves the stored key's topic when the key differs, then subscribes to the chosen key's topic.
 * handleIntent routes two actions: a refresh intent re-runs onMessage with null, and a service
 * intent decodes the "plot_v2" entry of its data map and hands any result to the handler set
 * through onEvent.
 */
package com.calravik.retail.android.internal.location;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.google.firebase.messaging.FirebaseMessaging;
import com.calravik.retail.android.internal.BeaconComponent;
import com.calravik.retail.android.internal.CallTracker;
import com.calravik.retail.android.internal.services.LocationSample;
import com.calravik.retail.android.internal.services.ScheduleListener;
import com.calravik.retail.android.internal.result.Root;
import com.calravik.retail.android.internal.storage.Settings2;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Optionals;
import com.calravik.retail.android.internal.util.Some;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public final class GcmTokenRefresher implements BeaconComponent, LocationSample {
    private static final String GCM_SERVICE_ACTION = "plot.internal.gcm_service";
    private static final String APP_TAG = "Gcm";
    private static final String GCM_REFRESH_ACTION = "plot.internal.gcm_refresh";
    private final Context context;
    /**
     * Receives decoded payloads; onEvent must set it before a service intent reaches handleIntent.
     */
    private ScheduleListener payloadHandler;
    private Settings2 settings;

    public GcmTokenRefresher(Context context, Settings2 settings) {
        this.context = context;
        this.settings = settings;
    }

    @Override
    public void onMessage(final String token) {
        // The stored key is read first because it is both the fallback id and the topic that may
        // need to be left.
        Optional<String> currentToken = settings.getPublicKey();

        try {
            String searchAppId = token;
            // A null token means refresh: reuse the stored key, or do nothing when no key is
            // stored.
            if (token == null) {
                if (currentToken.isEmpty()) {
                    return;
                }

                searchAppId = currentToken.get();
            }

            // Only the presence of the sender id matters here; without the resource the method
            // returns before touching any topic.
            Optional<String> senderId = getSenderId();

            if (senderId.isEmpty()) {
                return;
            }

            // The old topic is left only when a stored key exists and differs from the new one;
            // e.g. stored "a" and token "b" unsubscribes "a_androidv2" and then subscribes
            // "b_androidv2", while an equal key just subscribes again.
            if (!currentToken.isEmpty() && !currentToken.get().equals(searchAppId)) {
                try {
                    if (!currentToken.isEmpty()) {
                        String oldSenderId = currentToken.get();
                        FirebaseMessaging.getInstance().unsubscribeFromTopic(topicFor(oldSenderId));
                    }
                } catch (Exception e) {
                    Logger.log(context, APP_TAG, "Failed to unsubscribe from topic: %s", e.getMessage());
                }
            }

            // Subscribing has its own try, so a logged unsubscribe failure above does not prevent
            // it.
            try {
                FirebaseMessaging.getInstance().subscribeToTopic(topicFor(searchAppId));
            } catch (Exception e) {
                Logger.log(context, APP_TAG, "Failed to subscribe to topic: %s", e.getMessage());
            }
        } catch (Exception e) {
            Logger.log(context, APP_TAG, "Failed to complete gcm token refresh.", e);
        }
    }

    @Override
    public void onEvent(ScheduleListener payloadHandler) {
        this.payloadHandler = payloadHandler;
    }

    private Optional<String> getSenderId() {
        try {
            Resources resources = context.getResources();
            String idString = "gcm_defaultSenderId";
            // getIdentifier returns 0 when no string resource has this name, and getString(0) then
            // throws NotFoundException, which is handled below.
            int resource = resources.getIdentifier(idString, "string", context.getPackageName());
            String id = resources.getString(resource);
            return new Some<>(id);
        } catch (Resources.NotFoundException e) {
            Logger.log(context, APP_TAG, "No config file found for GCM. QuickSync disabled.");
            return Optionals.empty();
        } catch (Exception e) {
            Logger.log(context, APP_TAG, "Unhandled exception in getting sender id for QuickSync. You might not have a config file for GCM. QuickSync disabled.", e);
            return Optionals.empty();
        }
    }

    /**
     * Builds the topic name by appending a fixed suffix, so key "k1" maps to "k1_androidv2".
     */
    private static String topicFor(String senderId) {
        return senderId + "_androidv2";
    }

    @Override
    public Collection<String> getActions() {
        return Arrays.asList(GCM_REFRESH_ACTION, GCM_SERVICE_ACTION);
    }

    @Override
    public void handleIntent(final Intent intent, CallTracker callTracker) {
        if (GCM_SERVICE_ACTION.equals(intent.getAction())) {
            // The data extra is cast without checks to a String map whose "plot_v2" entry carries
            // the encoded message.
            @SuppressWarnings("unchecked") Map<String, String> payload = (Map) intent.getSerializableExtra("data");
            String messageType = "plot_v2";

            String message = payload.get(messageType);
            // Decoding can yield empty, and then nothing is forwarded.
            Optional<Root> root = MessageMarshaller.decodeMessage(context, message);

            if (!root.isEmpty()) {
                payloadHandler.onResult(root.get(), callTracker);
            }
        } else if (GCM_REFRESH_ACTION.equals(intent.getAction())) {
            // A refresh subscribes again to the stored key's topic, because null makes onMessage
            // fall back to that key.
            onMessage(null);
        }
    }
}
