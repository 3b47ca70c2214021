// Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessaging (AAR only).
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;

/**
 * Topic subscriptions of Firebase Cloud Messaging; without a push service they are only logged.
 */
public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> subscribeToTopic(String topic) {
        Log.i("FirebaseMessaging", "Subscribed to topic " + topic);
        return new Task<Void>(null, null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        Log.i("FirebaseMessaging", "Unsubscribed from topic " + topic);
        return new Task<Void>(null, null);
    }
}
