// Stand-in for Firebase's com.google.firebase.perf.metrics.HttpMetric (AAR only).
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Times one HTTP request; stop logs it under the tag "FirebasePerformance".
 */
public class HttpMetric {
    private final URL url;
    private final String httpMethod;
    private final Map<String, String> attributes = new HashMap<>();
    private int responseCode;
    private long startMillis;

    public HttpMetric(URL url, String httpMethod) {
        this.url = url;
        this.httpMethod = httpMethod;
    }

    public synchronized void start() {
        startMillis = SystemClock.elapsedRealtime();
    }

    /**
     * This only writes a log line; the library records the metric for upload to Firebase
     * Performance Monitoring.
     */
    public synchronized void stop() {
        Log.i("FirebasePerformance", "HTTP " + httpMethod + " " + url + ": " + responseCode + " in "
                + (SystemClock.elapsedRealtime() - startMillis) + " ms, attributes " + attributes);
    }

    public synchronized void setHttpResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public synchronized void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }
}
