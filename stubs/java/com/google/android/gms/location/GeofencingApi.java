// Stand-in for Google Play services' com.google.android.gms.location.GeofencingApi (AAR only).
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Geofence monitoring on the fixes that Android's LocationManager reports (GPS and network). Each
 * fix is checked against the geofences of each PendingIntent; enter and exit transitions are sent
 * through that PendingIntent, and a fix's first check reports what the request's initial trigger asks.
 */
public class GeofencingApi {
    private static final int MAX_GEOFENCES = 100;

    private final Map<PendingIntent, Watch> watches = new HashMap<>();

    GeofencingApi() {
    }

    public synchronized PendingResult<Status> addGeofences(GoogleApiClient client, GeofencingRequest request, PendingIntent intent) {
        int count = request.geofences.size();
        for (Watch watch : watches.values()) {
            count += watch.geofences.size();
        }
        if (count > MAX_GEOFENCES) {
            return new PendingResult<>(new Status(GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES, "Too many geofences"));
        }
        // Each new PendingIntent gets its own Watch here with no limit, while Play services fails
        // with GEOFENCE_TOO_MANY_PENDING_INTENTS past five PendingIntents.
        Watch watch = watches.get(intent);
        if (watch == null) {
            watch = new Watch(client.getContext(), intent);
            LocationServices.listen(client.getContext(), new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER},
                    0L, 0f, watch, Looper.getMainLooper());
            watches.put(intent, watch);
        }
        watch.add(request);
        return new PendingResult<>(new Status(CommonStatusCodes.SUCCESS));
    }

    public synchronized PendingResult<Status> removeGeofences(GoogleApiClient client, PendingIntent intent) {
        Watch watch = watches.remove(intent);
        if (watch != null) {
            LocationServices.locationManager(client.getContext()).removeUpdates(watch);
        }
        return new PendingResult<>(new Status(CommonStatusCodes.SUCCESS));
    }

    /**
     * The geofences of one PendingIntent and whether the device was last inside each.
     */
    private final class Watch implements android.location.LocationListener {
        private final Context context;
        private final PendingIntent intent;
        final Map<String, Geofence> geofences = new LinkedHashMap<>();
        private final Map<String, Boolean> inside = new HashMap<>();
        private int initialTrigger;

        Watch(Context context, PendingIntent intent) {
            this.context = context;
            this.intent = intent;
        }

        void add(GeofencingRequest request) {
            synchronized (GeofencingApi.this) {
                for (Geofence geofence : request.geofences) {
                    geofences.put(geofence.requestId, geofence);
                    inside.remove(geofence.requestId);
                }
                initialTrigger = request.initialTrigger;
            }
        }

        @Override
        public void onLocationChanged(Location location) {
            ArrayList<String> entered = new ArrayList<>();
            ArrayList<String> exited = new ArrayList<>();
            synchronized (GeofencingApi.this) {
                float[] distance = new float[1];
                for (Iterator<Geofence> it = geofences.values().iterator(); it.hasNext(); ) {
                    Geofence geofence = it.next();
                    if (SystemClock.elapsedRealtime() > geofence.expirationTime) {
                        it.remove();
                        continue;
                    }
                    Location.distanceBetween(location.getLatitude(), location.getLongitude(), geofence.latitude, geofence.longitude, distance);
                    boolean in = distance[0] <= geofence.radius;
                    Boolean was = inside.put(geofence.requestId, in);
                    int transition = in ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT;
                    // The first fix reports the position only where the initial trigger asks for it.
                    boolean changed = was == null ? (initialTrigger & transition) != 0 : was != in;
                    if (changed && (geofence.transitionTypes & transition) != 0) {
                        (in ? entered : exited).add(geofence.requestId);
                    }
                }
            }
            send(new Intent().putExtra(GeofencingEvent.EXTRA_TRANSITION, Geofence.GEOFENCE_TRANSITION_ENTER), entered);
            send(new Intent().putExtra(GeofencingEvent.EXTRA_TRANSITION, Geofence.GEOFENCE_TRANSITION_EXIT), exited);
        }

        /**
         * With both GPS and network off, geofencing is not available, which is reported as an error.
         */
        @Override
        public void onProviderDisabled(String provider) {
            LocationManager manager = LocationServices.locationManager(context);
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // The Watch and its geofences stay registered after this error, while Play
                // services removes all of the app's geofences when it reports
                // GEOFENCE_NOT_AVAILABLE.
                send(new Intent().putExtra(GeofencingEvent.EXTRA_ERROR, GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE), null);
            }
        }

        private void send(Intent fillIn, ArrayList<String> ids) {
            if (ids != null && ids.isEmpty()) {
                return;
            }
            try {
                intent.send(context, 0, ids == null ? fillIn : fillIn.putStringArrayListExtra(GeofencingEvent.EXTRA_GEOFENCE_IDS, ids));
            } catch (PendingIntent.CanceledException e) {
                synchronized (GeofencingApi.this) {
                    watches.remove(intent);
                }
                LocationServices.locationManager(context).removeUpdates(this);
            }
        }
    }
}
