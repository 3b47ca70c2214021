// Stand-in for the Intercom SDK's Intercom (io.intercom.android.sdk).
package io.intercom.android.sdk;

import android.app.Application;
import android.util.Log;

import io.intercom.android.sdk.identity.Registration;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Intercom messenger: the stand-in takes the calls and logs them; no message comes unless a test
 * reports an unread count with {@link #unreadConversationCountChanged(int)}.
 */
public final class Intercom {
    static final String TAG = "Intercom";
    private static final Intercom CLIENT = new Intercom();
    private final Set<UnreadConversationCountListener> unreadListeners = new LinkedHashSet<>();

    /** Whether in-app messages show. */
    public enum Visibility { GONE, VISIBLE }

    private Intercom() {
    }

    /**
     * Only logs; Intercom's sets up the SDK here.
     */
    public static void initialize(Application application, String apiKey, String appId) {
        Log.d(TAG, "initialize " + appId);
    }

    public static void setLogLevel(int logLevel) {
        Log.d(TAG, "setLogLevel " + logLevel);
    }

    public static Intercom client() {
        return CLIENT;
    }

    public void setInAppMessageVisibility(Visibility visibility) {
        Log.d(TAG, "setInAppMessageVisibility " + visibility);
    }

    public void handlePushMessage() {
        Log.d(TAG, "handlePushMessage");
    }

    public void addUnreadConversationCountListener(UnreadConversationCountListener listener) {
        unreadListeners.add(listener);
    }

    public void removeUnreadConversationCountListener(UnreadConversationCountListener listener) {
        unreadListeners.remove(listener);
    }

    /** Setting: the user's unread conversations are now this many; the listeners hear it, as from the SDK. */
    public void unreadConversationCountChanged(int count) {
        for (UnreadConversationCountListener listener : unreadListeners) {
            listener.onCountUpdate(count);
        }
    }

    public void registerIdentifiedUser(Registration registration) {
        Log.d(TAG, "registerIdentifiedUser " + registration);
    }

    public void registerUnidentifiedUser() {
        Log.d(TAG, "registerUnidentifiedUser");
    }

    public void updateUser(UserAttributes userAttributes) {
        Log.d(TAG, "updateUser " + userAttributes);
    }

    /**
     * Only logs; no messenger opens, unlike Intercom's.
     */
    public void displayMessenger() {
        Log.d(TAG, "displayMessenger");
    }

    public void hideMessenger() {
        Log.d(TAG, "hideMessenger");
    }

    public void reset() {
        Log.d(TAG, "reset");
    }
}
