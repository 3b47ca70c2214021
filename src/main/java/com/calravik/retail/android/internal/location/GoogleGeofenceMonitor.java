/*
 * Registers Google Play Services geofences around the current location and turns geofence
 * broadcasts into listener triggers. applyMatches merges primary and secondary notifications and
 * caps their count. It then removes every geofence tied to the shared pending intent and, once
 * that succeeds, adds two loaded-area circles centred on the location plus one circle per
 * notification. The circles are sized from the farthest notification, and the small radius is
 * saved to settings. updateMonitoring removes the fences and discards the pending intent, and
 * handleIntent reports enter and exit events to the ScheduleHandler set through setListener.
 */
package com.calravik.retail.android.internal.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingApi;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.calravik.retail.android.PlotBroadcastHandler;
import com.calravik.retail.android.internal.CallTracker;
import com.calravik.retail.android.internal.services.MonitoringService;
import com.calravik.retail.android.internal.services.ScheduleHandler;
import com.calravik.retail.android.internal.model.Location2;
import com.calravik.retail.android.internal.model.LocationWithAccuracy;
import com.calravik.retail.android.internal.model.Notification2;
import com.calravik.retail.android.internal.storage.Settings2;
import com.calravik.retail.android.internal.storage.DatabaseHelper;
import com.calravik.retail.android.internal.util.Config;
import com.calravik.retail.android.internal.util.GeoUtils;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.Optional;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class GoogleGeofenceMonitor implements MonitoringService {
    private static final String APP_TAG = "BasicGoogleMonitoringService";
    private static final String GEOFENCE_ACTION = "plot.GeofenceIntentHandler.geofenceTrigger";
    private static final String AREA_ID_SMALL = "loaded_area_small";
    private static final String AREA_ID_BIG = "loaded_area_big";
    /**
     * Floor for the small loaded-area radius, in meters as passed to setCircularRegion.
     */
    private static final int SIZE_TO_LOAD_SMALL = 250;
    /**
     * The big loaded-area radius is three times the small one, but at least
     * LOADED_AREA_BIG_MINIMUM meters.
     */
    private static final int LOADED_AREA_BIG_MULTIPLIER = 3;
    private static final int LOADED_AREA_BIG_MINIMUM = 2000;

    final Context context;

    private ClientProvider clientProvider;
    private ScheduleHandler listener;
    private Settings2 settings;
    /**
     * Delivers PendingResult outcomes to callbacks; used for both the remove step and the add
     * step.
     */
    ResultHandler resultHandler;
    private Config permissions;
    private final DatabaseHelper scheduler;
    /**
     * Cached broadcast intent shared by add and remove calls, so a removal targets every fence
     * added through it; updateMonitoring cancels and clears it.
     */
    private PendingIntent pendingIntent;
    private GeofencingApi geofencingApi;

    public GoogleGeofenceMonitor(Context context, ClientProvider clientProvider, Settings2 settings, ResultHandler resultHandler, Config permissions, DatabaseHelper scheduler) {
        this.context = context;
        this.clientProvider = clientProvider;
        this.settings = settings;
        this.resultHandler = resultHandler;
        this.permissions = permissions;
        this.scheduler = scheduler;
    }

    /**
     * Returns the field when it is set, otherwise the LocationServices geofencing API; this class
     * never assigns the field.
     */
    GeofencingApi getGeofencingApi() {
        if (geofencingApi != null) {
            return geofencingApi;
        }

        return LocationServices.GeofencingApi;
    }

    @Override
    public void applyMatches(Optional<LocationWithAccuracy> currentLocation, Optional<Collection<Notification2>> primary,
                             Optional<Collection<Notification2>> secondary, final CallTracker callTracker) {
        // All three inputs must be present; if any is empty, the existing geofences are left
        // untouched.
        if (currentLocation.isEmpty() || primary.isEmpty() || secondary.isEmpty()) {
            return;
        }

        List<Notification2> all = new ArrayList<>(primary.get());
        final HashMap<String, Integer> notificationToPriority = new HashMap<>();
        // primary notifications trigger on both enter and exit, secondary ones only on exit
        for (final Notification2 n : primary.get()) {
            notificationToPriority.put(n.getId(), Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT);
        }

        for (final Notification2 n : secondary.get()) {
            // An id present in both lists ends up exit-only, because this loop runs second and
            // overwrites the primary entry.
            notificationToPriority.put(n.getId(), Geofence.GEOFENCE_TRANSITION_EXIT);
        }
        all.addAll(secondary.get());
        // Caps the geofence count at the monitored maximum minus two, to leave room for the two
        // loaded-area fences; with no setting this is 98, and never below 2.
        int limit = Math.max(settings.getMaxGeofencesMonitored().getOrElse(100) - 2, 2);
        // Primary entries come first in the list, so truncation drops secondary notifications
        // before primary ones; e.g. 120 primary notifications with the default limit keep the
        // first 98 primary and no secondary.
        all = all.subList(0, Math.min(all.size(), limit));
        final Location2 geofenceLocation = currentLocation.get();

        // The permission check comes before any client call, so without permission no fence is
        // removed or added.
        if (!permissions.hasLocationPermission()) {
            Logger.log(context, APP_TAG, "No permission granted for using location services. Not monitoring geofences.");
            return;
        }

        Optional<GoogleApiClient> client = clientProvider.getClient();
        if (client.isEmpty()) {
            Logger.logError(context, APP_TAG, "Failed to monitor geofences. Google Play Services not available");
            return;
        }

        final GoogleApiClient apiClient = client.get();
        final List<Geofence> geofences = buildGeofences(geofenceLocation, all, notificationToPriority);
        // The tracker is begun once here and ended once: in handleResult after the add, or in the
        // failure branch below when the removal fails.
        callTracker.begin();
        final ResultHandler.Callback<Status> handleResult = new ResultHandler.Callback<Status>() {
            @Override
            public void onResult(final Status status) {
                callTracker.end();
                if (!status.isSuccess()) {
                    Logger.logError(context, APP_TAG, "Failed to start monitoring for geofences: %s", status.getStatusMessage());
                }
            }
        };

        // Old fences are removed first and the new ones are added only in the removal callback, so
        // a failed removal registers no new fences.
        applyGeofences(apiClient, new ResultHandler.Callback<Status>() {
            @Override
            public void onResult(final Status status) {
                if (status.isSuccess()) {
                    if (geofences.isEmpty()) {
                        handleResult.onResult(new Status(CommonStatusCodes.SUCCESS));
                        return;
                    }

                    // An initial trigger of zero sets no initial-trigger flags, so fences that
                    // already contain the device do not fire on registration; only later
                    // transitions do.
                    GeofencingRequest request = new GeofencingRequest.Builder()
                            .addGeofences(geofences)
                            .setInitialTrigger(0)
                            .build();
                    PendingResult<Status> monitoring = getGeofencingApi().addGeofences(apiClient, request, getPendingIntent());
                    resultHandler.handle(monitoring, handleResult);
                } else {
                    callTracker.end();
                    Logger.logError(context, APP_TAG, "Failed to remove geofences: %s", status.getStatusMessage());
                }
            }
        });
    }

    @Override
    public void setListener(ScheduleHandler listener) {
        this.listener = listener;
    }

    /**
     * Both loaded-area circles use the exit value, so leaving either one produces an exit event
     * that handleIntent passes to the listener; the request id tells the small circle from the big
     * one.
     */
    private static Geofence createGeofence(Location2 location, int radius, boolean big) {
        String type = big ? AREA_ID_BIG : AREA_ID_SMALL;
        return new Geofence.Builder()
                .setRequestId(type)
                .setCircularRegion(location.getLatitude(), location.getLongitude(), radius)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(GeofencingRequest.INITIAL_TRIGGER_EXIT)
                .build();
    }

    // Removes all geofences registered with the pending intent.
    private void applyGeofences(GoogleApiClient client, ResultHandler.Callback<Status> callback) {
        PendingResult<Status> clear = getGeofencingApi().removeGeofences(client, getPendingIntent());

        resultHandler.handle(clear, callback);
    }

    private List<Geofence> buildGeofences(Location2 location, List<Notification2> notifications, HashMap<String, Integer> notificationToPriority) {
        List<Geofence> r = new ArrayList<>();

        // With no notifications the small circle falls back to 100000 meters and the big one to
        // 300000.
        int farthestDistance = notifications.isEmpty() ? 100000 : farthestDistance(location, notifications);
        int mininumDistance = Math.max(SIZE_TO_LOAD_SMALL, farthestDistance);
        // The small radius is also stored as the notifications distance trigger.
        settings.setNotificationsDistanceTrigger(mininumDistance);
        // Example: a farthest notification at 400 gives small 400 and big max(1200, 2000) = 2000;
        // 900 gives small 900 and big 2700; 100 gives small 250 and big 2000.
        int mininumDistanceBig = Math.max(LOADED_AREA_BIG_MULTIPLIER * mininumDistance, LOADED_AREA_BIG_MINIMUM);

        r.add(createGeofence(location, mininumDistance, false));
        r.add(createGeofence(location, mininumDistanceBig, true));

        for (Notification2 notification : notifications) {
            // Ids missing from the map get both enter and exit transitions.
            int level = notificationToPriority.containsKey(notification.getId()) ? notificationToPriority.get(notification.getId()) : Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT;
            // Each notification fence uses the notification id as its request id and is centred on
            // the notification's location, with its match range as the radius.
            r.add(new Geofence.Builder()
                    .setRequestId(notification.getId())
                    .setCircularRegion(notification.location.getLatitude(), notification.location.getLongitude(), notification.matchRange)
                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                    .setTransitionTypes(level)
                    .build());
        }

        return r;
    }

    /**
     * Returns the largest distance from the location to any notification, truncated by the cast
     * (812.7 becomes 812); callers use it as a geofence radius in meters.
     */
    private static int farthestDistance(Location2 location, List<Notification2> notifications) {
        double r = 0;

        for (Notification2 notification : notifications) {
            double distance = GeoUtils.distance(location, notification.location);
            if (distance > r) {
                r = distance;
            }
        }

        return (int) r;
    }

    PendingIntent getPendingIntent() {
        if (pendingIntent != null) {
            return pendingIntent;
        }

        // The same action, component and request code 0 identify the same PendingIntent, and
        // FLAG_UPDATE_CURRENT keeps an existing one instead of creating another.
        Intent intent = new Intent(GEOFENCE_ACTION, null, context, PlotBroadcastHandler.class);
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    @Override
    public void updateMonitoring(final CallTracker callTracker) {
        Optional<GoogleApiClient> client = clientProvider.getClient();
        if (client.isEmpty()) {
            Logger.logError(context, APP_TAG, "Failed to stop monitoring geofences. Google Play Services not available");
            return;
        }

        callTracker.begin();
        applyGeofences(client.get(), new ResultHandler.Callback<Status>() {
            @Override
            public void onResult(final Status status) {
                callTracker.end();
                if (!status.isSuccess()) {
                    Logger.logError(context, APP_TAG, "Failed to clear geofences: %s", status.getStatusMessage());
                }
            }
        });

        // applyGeofences has just filled the cache through getPendingIntent, so the field is
        // non-null here; it is cancelled right after the removal is requested, without waiting for
        // the result, and the next applyMatches creates a new one.
        pendingIntent.cancel();
        pendingIntent = null;
    }

    @Override
    public Collection<String> getActions() {
        return Collections.singleton(GEOFENCE_ACTION);
    }

    @Override
    public void handleIntent(Intent intent, CallTracker callTracker) {
        String action = intent.getAction();

        if (GEOFENCE_ACTION.equals(action)) {
            // The database is opened for every geofence broadcast, before the event is parsed.
            scheduler.getDatabase();
            GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
            // Errors are mapped to readable messages and logged, and the listener is not called
            // for them.
            if (geofencingEvent.hasError()) {
                String message;
                switch (geofencingEvent.getErrorCode()) {
                    case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
                        message = "Geofence is not available.";
                        break;
                    case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
                        message = "Monitoring too many geofences with google play services.";
                        break;
                    case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS:
                        message = "Too many pending intents for geofencing service.";
                        break;
                    default:
                        message = "Unknown google play services geofencing error.";
                }

                Logger.logError(context, APP_TAG, "%s", message);
            } else {
                int transitionType = geofencingEvent.getGeofenceTransition();
                // These initial-trigger constants share their values with the enter and exit
                // transitions, so dwell transitions never reach the listener.
                if (transitionType == GeofencingRequest.INITIAL_TRIGGER_ENTER || transitionType == GeofencingRequest.INITIAL_TRIGGER_EXIT) {
                    List<Geofence> geofences = geofencingEvent.getTriggeringGeofences();
                    Set<String> actualRegions = new HashSet<>();

                    for (Geofence geofence : geofences) {
                        String id = geofence.getRequestId();
                        if (!AREA_ID_SMALL.equals(id) && !AREA_ID_BIG.equals(id)) {
                            actualRegions.add(id);
                        }
                    }

                    // The listener set through setListener must exist before a geofence broadcast
                    // arrives; it is called once per event, whichever fences triggered.
                    listener.onTriggered(callTracker);
                }
            }

        }
    }
}
