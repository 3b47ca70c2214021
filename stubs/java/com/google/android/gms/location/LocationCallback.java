// Stand-in for Google Play services' com.google.android.gms.location.LocationCallback (AAR only).
package com.google.android.gms.location;

/**
 * Receives location updates requested through {@link FusedLocationProviderApi}.
 */
public abstract class LocationCallback {
    /**
     * Play services' class also has onLocationAvailability, which this stub lacks.
     */
    public void onLocationResult(LocationResult result) {
    }
}
