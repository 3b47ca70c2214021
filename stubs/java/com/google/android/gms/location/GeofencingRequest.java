// Stand-in for Google Play services' com.google.android.gms.location.GeofencingRequest (AAR only).
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

/**
 * Geofences to monitor, and which transitions to report for the device's position when they are added.
 */
public final class GeofencingRequest {
    public static final int INITIAL_TRIGGER_ENTER = 1;
    public static final int INITIAL_TRIGGER_EXIT = 2;

    final List<Geofence> geofences;
    final int initialTrigger;

    private GeofencingRequest(List<Geofence> geofences, int initialTrigger) {
        this.geofences = geofences;
        this.initialTrigger = initialTrigger;
    }

    public static final class Builder {
        private final List<Geofence> geofences = new ArrayList<>();
        private int initialTrigger = INITIAL_TRIGGER_ENTER;

        public Builder addGeofences(List<Geofence> geofences) {
            this.geofences.addAll(geofences);
            return this;
        }

        public Builder setInitialTrigger(int initialTrigger) {
            this.initialTrigger = initialTrigger;
            return this;
        }

        public GeofencingRequest build() {
            // An empty list is accepted here, where Play services throws IllegalArgumentException.
            return new GeofencingRequest(new ArrayList<>(geofences), initialTrigger);
        }
    }
}
