// Stand-in for Google Play services' com.google.android.gms.location.LocationListener (AAR only).
package com.google.android.gms.location;

import android.location.Location;

/**
 * Receives location updates requested through {@link FusedLocationProviderApi}.
 */
public interface LocationListener {
    void onLocationChanged(Location location);
}
