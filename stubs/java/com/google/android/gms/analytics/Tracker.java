// Stand-in for Google Play services' com.google.android.gms.analytics.Tracker (GA v4, AAR only).
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends hits of one property. There is no collection server: each hit (the tracker's values with
 * the hit's own on top) is recorded in {@link #hits} and logged under the tag "GAv4".
 */
public class Tracker {
    private final Map<String, String> values = new HashMap<>();
    /** The hits sent, oldest first. */
    public final List<Map<String, String>> hits = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    Tracker(String trackingId) {
        values.put("&tid", trackingId);
    }

    public synchronized void set(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public void setAnonymizeIp(boolean anonymize) {
        set("&aip", anonymize ? "1" : "0");
    }

    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(values);
        hit.putAll(params);
        hits.add(hit);
        Log.i("GAv4", "Hit sent: " + hit);
    }
}
