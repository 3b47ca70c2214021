/*
 * Registers for fused location updates delivered to PlotBroadcastHandler and feeds the received
 * fixes into BaseScheduler's onLocationUpdate. schedule builds a LocationRequest whose smallest
 * displacement grows with the requested area and submits at most one registration per minute.
 * cancel removes the registration through an identical pending intent. handleIntent serves
 * fused-location broadcasts, where a stored test location takes precedence when debug is enabled,
 * and a test-location action that reports the stored location only when debug is enabled. Both
 * Play Services requests begin the CallTracker and end it in a finally block of their result
 * callback.
 */
package com.calravik.retail.android.internal.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.calravik.retail.android.PlotBroadcastHandler;
import com.calravik.retail.android.internal.CallTracker;
import com.calravik.retail.android.internal.services.BaseScheduler;
import com.calravik.retail.android.internal.services.LocationFilter;
import com.calravik.retail.android.internal.model.LocationWithAccuracy;
import com.calravik.retail.android.internal.storage.Clock;
import com.calravik.retail.android.internal.storage.Settings2;
import com.calravik.retail.android.internal.storage.DatabaseHelper;
import com.calravik.retail.android.internal.util.Config;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Preconditions;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Requests passive fused location updates through a broadcast and reports significant movement
 * from the received fixes to the callback.
 */
public final class SlcTrigger extends BaseScheduler {
    private static final String GOOGLE_SLC_ACTION_STRING = "com.calravik.google-slc";
    private static final String INTENT_ACTION_TEST_LOCATION = "plot.testLocation";

    private final GoogleApiConnection apiClient;
    private final LocationFilter locationFilter;
    private final ResultHandler resultHandler;
    private final DatabaseHelper scheduler;

    private final Config permissions;
    private final Settings2 settings;
    private final Clock clock;
    /**
     * Elapsed-clock time of the last submitted registration, used only for the one-minute
     * throttle.
     */
    private long lastCheckTime;

    public SlcTrigger(Context context, GoogleApiConnection apiClient, Settings2 settings, LocationFilter locationFilter,
                      ResultHandler resultHandler, Clock clock, Config permissions, DatabaseHelper scheduler) {
        super(context, settings);
        Preconditions.checkNotNull(apiClient);
        Preconditions.checkNotNull(locationFilter);
        Preconditions.checkNotNull(resultHandler);
        Preconditions.checkNotNull(clock);
        Preconditions.checkNotNull(permissions);

        this.apiClient = apiClient;
        this.locationFilter = locationFilter;
        this.resultHandler = resultHandler;
        this.permissions = permissions;
        this.settings = settings;
        this.clock = clock;
        // Starts one minute in the past so the first schedule call passes the throttle; e.g.
        // created at 1,000,000 ms it holds 940,000, a difference of exactly 60000, which is not
        // below the limit.
        this.lastCheckTime = clock.getElapsedMillis() - 60000L;
        this.scheduler = scheduler;
    }

    @Override
    public void schedule(final int area, final CallTracker callTracker) {
        // at most one registration per minute
        if (clock.getElapsedMillis() - lastCheckTime < 60000L) {
            return;
        }

        final LocationRequest request = LocationRequest.create();

        // Example values: fastest 6 min, interval 2 h, expiry 1 min; emulator testing uses high
        // accuracy, others low power.
        request.setFastestInterval(360000L);
        request.setInterval(7200000L);
        if (settings.isEmulatorTesting().getOrElse(false)) {
            request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        } else {
            request.setPriority(LocationRequest.PRIORITY_LOW_POWER);
        }
        request.setExpirationDuration(60000L);
        // Displacement is half the area value with a floor of 250: area 800 gives 400, area 300
        // gives 250.
        final float displacement = Math.max(0.5f * area, 250.0f);
        request.setSmallestDisplacement(displacement);

        // Returning here or on a missing client leaves lastCheckTime unchanged, so the next call
        // can try again at once.
        if (!permissions.hasLocationPermission()) {
            Logger.log(context, "GoogleSlcTrigger", "Cannot register for location updates, because no permission has been granted");
            return;
        }

        Optional<GoogleApiClient> client = apiClient.getClient();
        if (client.isEmpty()) {
            return;
        }

        PendingResult<Status> result = LocationServices.FusedLocationApi.requestLocationUpdates(client.get(), request, createPendingIntent());

        // The tracker begins only after a request has been submitted, and finally ends it even if
        // logging throws.
        callTracker.begin();
        resultHandler.handle(result, new ResultHandler.Callback<Status>() {
            @Override
            public void onResult(final Status status) {
                try {
                    if (!status.isSuccess()) {
                        Logger.logError(context, "GoogleSlcTrigger", "Failed to start SLC monitoring: %s", status.getStatusMessage());
                    }
                } finally {
                    callTracker.end();
                }
            }
        });

        // The throttle time is set once the request is submitted, not when it succeeds, so a
        // failed request still blocks new registrations for a minute.
        lastCheckTime = clock.getElapsedMillis();
    }

    @Override
    public void cancel(final CallTracker callTracker) {
        // Without location permission cancel does nothing and never touches the tracker.
        if (permissions.hasLocationPermission()) {
            Optional<GoogleApiClient> client = apiClient.getClient();
            if (client.isEmpty()) {
                return;
            }

            // createPendingIntent rebuilds an equal PendingIntent (same action, component and
            // request code), which identifies the registration made by schedule.
            PendingResult<Status> stop = LocationServices.FusedLocationApi.removeLocationUpdates(client.get(), createPendingIntent());
            callTracker.begin();
            resultHandler.handle(stop, new ResultHandler.Callback<Status>() {
                @Override
                public void onResult(final Status status) {
                    try {
                        if (!status.isSuccess()) {
                            Logger.logError(context, "GoogleSlcTrigger", "Failed to stop SLC monitoring: %s", status.getStatusMessage());
                        }
                    } finally {
                        callTracker.end();
                    }
                }
            });
        }
    }

    private PendingIntent createPendingIntent() {
        Intent intent = new Intent(GOOGLE_SLC_ACTION_STRING, null, context, PlotBroadcastHandler.class);
        // Request code 0 with FLAG_UPDATE_CURRENT returns the existing matching PendingIntent when
        // there is one.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public Collection<String> getActions() {
        return Arrays.asList(GOOGLE_SLC_ACTION_STRING, INTENT_ACTION_TEST_LOCATION);
    }

    private void handleLocationResult(LocationResult res, CallTracker callTracker) {
        List<Location> locations = res.getLocations();

        // Float.MAX_VALUE accepts fixes of any accuracy.
        onLocationUpdate(locationFilter.filterLocationsByAccuracy(locations, Float.MAX_VALUE), callTracker);
    }

    @Override
    public void handleIntent(Intent intent, CallTracker callTracker) {
        String action = intent.getAction();
        // The database is opened for every intent routed here, before the action is checked.
        scheduler.getDatabase();
        if (GOOGLE_SLC_ACTION_STRING.equals(action)) {
            boolean testLocations = settings.isDebugEnabled().getOrElse(false);

            // In test-location mode a stored test location replaces real fixes: it is reported, and
            // the fused result is ignored.
            if (testLocations) {
                Optional<LocationWithAccuracy> loc = settings.getTestLocation();
                if (!loc.isEmpty()) {
                    onLocationUpdate(loc, callTracker);
                    return;
                }
            }

            // Broadcasts without a LocationResult extra are ignored.
            if (LocationResult.hasResult(intent)) {
                LocationResult res = LocationResult.extractResult(intent);
                handleLocationResult(res, callTracker);
            }
        } else if (INTENT_ACTION_TEST_LOCATION.equals(action) && settings.isDebugEnabled().getOrElse(false)) {
            Optional<LocationWithAccuracy> loc = settings.getTestLocation();
            if (!loc.isEmpty()) {
                onLocationUpdate(loc, callTracker);
            }
        }
    }
}
