// Stand-in for the AppsFlyer SDK's AppsFlyerLib (com.appsflyer).
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AppsFlyer attribution: the stand-in takes the calls and logs them; each event is recorded in
 * {@link #events}.
 */
public final class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    /** The events tracked (name and values), oldest first. */
    public final List<Pair<String, Map<String, Object>>> events = Collections.synchronizedList(new ArrayList<Pair<String, Map<String, Object>>>());

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void trackAppLaunch(Context context, String devKey) {
        Log.d(TAG, "trackAppLaunch " + devKey);
    }

    public void startTracking(Application application, String devKey) {
        Log.d(TAG, "startTracking " + devKey);
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        events.add(new Pair<String, Map<String, Object>>(eventName, eventValues == null ? new HashMap<String, Object>() : new HashMap<>(eventValues)));
        Log.d(TAG, "trackEvent " + eventName + " " + eventValues);
    }
}
