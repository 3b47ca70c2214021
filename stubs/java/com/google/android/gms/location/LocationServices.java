// Stand-in for Google Play services' com.google.android.gms.location.LocationServices (AAR only).
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.Api;

/**
 * Entry point of the location APIs. Locations come from Android's {@link LocationManager}.
 */
public final class LocationServices {
    public static final Api<Void> API = new Api<>("LocationServices.API");
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
    public static final GeofencingApi GeofencingApi = new GeofencingApi();

    private LocationServices() {
    }

    static LocationManager locationManager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Hands the fixes of each of the providers that the device has to the listener, on the looper.
     */
    static void listen(Context context, String[] providers, long minTimeMs, float minDistanceM,
                       android.location.LocationListener listener, Looper looper) {
        LocationManager manager = locationManager(context);
        for (String provider : providers) {
            if (manager.getAllProviders().contains(provider)) {
                manager.requestLocationUpdates(provider, minTimeMs, minDistanceM, listener, looper);
            }
        }
    }
}
