// Stand-in for Google Play services' com.google.android.gms.location.LocationAvailability (AAR only).
package com.google.android.gms.location;

/**
 * Whether locations can be had at the moment.
 */
public final class LocationAvailability {
    private final boolean available;

    LocationAvailability(boolean available) {
        this.available = available;
    }

    public boolean isLocationAvailable() {
        return available;
    }
}
