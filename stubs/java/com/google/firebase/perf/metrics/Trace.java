// Stand-in for Firebase's com.google.firebase.perf.metrics.Trace (AAR only).
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Times a piece of work and collects attributes and metrics; stop logs them under the tag "FirebasePerformance".
 */
public class Trace {
    private final String name;
    private final Map<String, String> attributes = new HashMap<>();
    private final Map<String, Long> metrics = new HashMap<>();
    private long startMillis;

    public Trace(String name) {
        this.name = name;
    }

    public synchronized void start() {
        startMillis = SystemClock.elapsedRealtime();
    }

    public synchronized void stop() {
        Log.i("FirebasePerformance", "Trace " + name + ": " + (SystemClock.elapsedRealtime() - startMillis) + " ms, attributes "
                + attributes + ", metrics " + metrics);
    }

    public synchronized void putAttribute(String attribute, String value) {
        // Unlike Firebase, attribute count and lengths are not limited here.
        attributes.put(attribute, value);
    }

    public synchronized void putMetric(String metricName, long value) {
        metrics.put(metricName, value);
    }
}
