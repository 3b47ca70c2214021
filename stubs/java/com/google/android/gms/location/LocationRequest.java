// Stand-in for Google Play services' com.google.android.gms.location.LocationRequest (AAR only).
package com.google.android.gms.location;

import android.os.SystemClock;

/**
 * What location updates are wanted: priority, intervals, expiry and least displacement.
 */
public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
    public static final int PRIORITY_LOW_POWER = 104;

    int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    long interval = 3600000L;
    long fastestInterval = 600000L;
    /** Elapsed-realtime millis after which no update is delivered. */
    long expirationTime = Long.MAX_VALUE;
    float smallestDisplacement;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        // Play services rejects a negative interval and, unless the fastest interval was set,
        // keeps it at a sixth of this one; this stub does neither.
        this.interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        this.fastestInterval = millis;
        return this;
    }

    /**
     * Expires the request this long from now; a sum past Long.MAX_VALUE is capped.
     */
    public LocationRequest setExpirationDuration(long millis) {
        long now = SystemClock.elapsedRealtime();
        return setExpirationTime(millis > Long.MAX_VALUE - now ? Long.MAX_VALUE : now + millis);
    }

    public LocationRequest setExpirationTime(long elapsedRealtimeMillis) {
        this.expirationTime = Math.max(0L, elapsedRealtimeMillis);
        return this;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public LocationRequest setSmallestDisplacement(float meters) {
        this.smallestDisplacement = meters;
        return this;
    }
}
