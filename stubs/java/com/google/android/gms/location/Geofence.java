// Stand-in for Google Play services' com.google.android.gms.location.Geofence (AAR only).
package com.google.android.gms.location;

import android.os.SystemClock;

/**
 * A circular region whose enter and exit transitions are reported.
 */
public final class Geofence {
    public static final int GEOFENCE_TRANSITION_ENTER = 1;
    public static final int GEOFENCE_TRANSITION_EXIT = 2;
    public static final long NEVER_EXPIRE = -1L;

    final String requestId;
    final double latitude;
    final double longitude;
    final float radius;
    final int transitionTypes;
    /** Elapsed-realtime millis after which the geofence is dropped. */
    final long expirationTime;

    private Geofence(Builder builder) {
        this.requestId = builder.requestId;
        this.latitude = builder.latitude;
        this.longitude = builder.longitude;
        this.radius = builder.radius;
        this.transitionTypes = builder.transitionTypes;
        this.expirationTime = builder.expirationTime;
    }

    public String getRequestId() {
        return requestId;
    }

    public static final class Builder {
        private String requestId;
        private double latitude;
        private double longitude;
        private float radius;
        private int transitionTypes;
        private long expirationTime = Long.MAX_VALUE;

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            return this;
        }

        public Builder setExpirationDuration(long durationMillis) {
            this.expirationTime = durationMillis < 0 ? Long.MAX_VALUE : SystemClock.elapsedRealtime() + durationMillis;
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            this.transitionTypes = transitionTypes;
            return this;
        }

        /**
         * build() checks nothing, so an unset expiration means never and an id-only geofence
         * passes, unlike Play services, whose build throws IllegalArgumentException when id,
         * region, transitions or expiration are unset.
         */
        public Geofence build() {
            return new Geofence(this);
        }
    }
}
