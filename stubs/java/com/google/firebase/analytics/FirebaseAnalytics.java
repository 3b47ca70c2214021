// Stand-in for Firebase's com.google.firebase.analytics.FirebaseAnalytics (AAR only).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Firebase Analytics without a collection server: each event is recorded in {@link #events} and
 * logged under the tag "FA".
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** The events logged (name and parameters), oldest first. */
    public final List<Pair<String, Bundle>> events = Collections.synchronizedList(new ArrayList<Pair<String, Bundle>>());
    private volatile String userId;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Bundle copy = params == null ? new Bundle() : new Bundle(params);
        events.add(new Pair<>(name, copy));
        Log.i("FA", "Logging event: " + name + ", params: " + copy + ", user id: " + userId);
    }

    public void setUserId(String id) {
        userId = id;
        Log.i("FA", "Setting user id: " + id);
    }
}
