// Stand-in for Google Play services' com.google.android.gms.location.FusedLocationProviderApi (AAR only).
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Fused location provider handed on to Android's LocationManager: high accuracy listens to GPS and
 * network, balanced and low power to network, anything else to the passive provider. Each update
 * goes to the listener, callback or PendingIntent it was requested for, until removed or expired.
 */
public class FusedLocationProviderApi {
    /** The LocationManager listener registered for each listener, callback or PendingIntent. */
    private final Map<Object, android.location.LocationListener> registrations = new ConcurrentHashMap<>();

    FusedLocationProviderApi() {
    }

    /**
     * The newest last-known fix of the enabled providers, or null.
     */
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = LocationServices.locationManager(client.getContext());
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    public LocationAvailability getLocationAvailability(GoogleApiClient client) {
        LocationManager manager = LocationServices.locationManager(client.getContext());
        return new LocationAvailability(manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        return request(client, request, listener, looper, new Sink() {
            @Override
            public void deliver(Context context, Location location) {
                listener.onLocationChanged(location);
            }
        });
    }

    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationCallback callback, Looper looper) {
        return request(client, request, callback, looper, new Sink() {
            @Override
            public void deliver(Context context, Location location) {
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }
        });
    }

    public PendingResult<Status> requestLocationUpdates(final GoogleApiClient client, LocationRequest request, final PendingIntent intent) {
        return request(client, request, intent, Looper.getMainLooper(), new Sink() {
            @Override
            public void deliver(Context context, Location location) {
                ArrayList<Location> locations = new ArrayList<>(Collections.singletonList(location));
                try {
                    intent.send(context, 0, new Intent().putParcelableArrayListExtra(LocationResult.EXTRA_LOCATIONS, locations));
                } catch (PendingIntent.CanceledException e) {
                    removeLocationUpdates(client, intent);
                }
            }
        });
    }

    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        return remove(client, listener);
    }

    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationCallback callback) {
        return remove(client, callback);
    }

    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, PendingIntent intent) {
        return remove(client, intent);
    }

    /**
     * Registers one LocationManager listener for the key, replacing an earlier one for the same key.
     */
    private PendingResult<Status> request(final GoogleApiClient client, LocationRequest request, final Object key,
                                          Looper looper, final Sink sink) {
        remove(client, key);
        final long expirationTime = request.expirationTime;
        android.location.LocationListener listener = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Expiry is checked only when a fix arrives, so an expired request stays
                // registered until its next fix, while Play services ends updates at the
                // expiration time.
                if (SystemClock.elapsedRealtime() > expirationTime) {
                    remove(client, key);
                } else {
                    sink.deliver(client.getContext(), location);
                }
            }
        };
        String[] providers;
        if (request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY) {
            providers = new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        } else if (request.priority <= LocationRequest.PRIORITY_LOW_POWER) {
            providers = new String[] {LocationManager.NETWORK_PROVIDER};
        } else {
            providers = new String[] {LocationManager.PASSIVE_PROVIDER};
        }
        // Updates are asked for at the smaller of interval and fastest interval, so with the
        // defaults of 3600000 and 600000 ms fixes may come every 600000 ms, while Play services
        // aims at the interval and uses the fastest interval only as a cap.
        LocationServices.listen(client.getContext(), providers, Math.min(request.interval, request.fastestInterval),
                request.smallestDisplacement, listener, looper);
        registrations.put(key, listener);
        return new PendingResult<>(new Status(CommonStatusCodes.SUCCESS));
    }

    private PendingResult<Status> remove(GoogleApiClient client, Object key) {
        android.location.LocationListener listener = registrations.remove(key);
        if (listener != null) {
            LocationServices.locationManager(client.getContext()).removeUpdates(listener);
        }
        return new PendingResult<>(new Status(CommonStatusCodes.SUCCESS));
    }

    /** Where one registration's fixes go. */
    private interface Sink {
        void deliver(Context context, Location location);
    }
}
