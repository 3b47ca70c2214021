/*
 * Fetches a location for a ResultCallback through the fused location provider. onLocationRequest
 * first answers with an empty result or a stored test location where that applies. Otherwise it
 * builds a short-lived, high-frequency LocationRequest, seeds a fresh LocationUpdateHandler with
 * the last known fix and registers a LocationUpdateCallback on the main looper. Updates from the
 * provider are moved onto the EventSink before the handler sees them. When tracing is enabled on
 * the shared tracer, a Firebase Performance trace brackets the fetch.
 */
package com.calravik.retail.android.internal.location;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.perf.FirebasePerformance;
import com.calravik.retail.android.internal.EventSink;
import com.calravik.retail.android.internal.model.LocationWithAccuracy;
import com.calravik.retail.android.internal.services.LocationFilter;
import com.calravik.retail.android.internal.services.LocationListener2;
import com.calravik.retail.android.internal.services.ResultCallback;
import com.calravik.retail.android.internal.state.ActionCallback;
import com.calravik.retail.android.internal.storage.Settings2;
import com.calravik.retail.android.internal.util.Config;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Optionals;

import java.util.Collections;

public final class GoogleLocationDao implements LocationListener2 {
    private final GoogleApiConnection apiClientProvider;
    /**
     * These fields are package-private so LocationUpdateCallback can reach the dispatcher, runner
     * and filter through GoogleLocationDao.this.
     */
    EventSink dispatcher;
    ResultHandler runner;
    LocationFilter locationProvider;
    private Config settings;
    private Settings2 persistence;
    private Context context;
    final PerformanceTracer tracker;

    public GoogleLocationDao(GoogleApiConnection googleApiConnection, EventSink apiThreadExecutor,
                             ResultHandler resultHandler, LocationFilter locationProvider,
                             Config config, Settings2 persistence, Context context, PerformanceTracer tracer) {
        this.apiClientProvider = googleApiConnection;
        this.dispatcher = apiThreadExecutor;
        this.runner = resultHandler;
        this.locationProvider = locationProvider;
        this.settings = config;
        this.persistence = persistence;
        this.context = context;
        this.tracker = tracer;
    }

    @Override
    public final void onLocationRequest(final ResultCallback callback) {
        // Without location permission, the callback gets an empty result at once and no client is
        // touched.
        if (!this.settings.hasLocationPermission()) {
            callback.onLocationResult(Optionals.empty());
            return;
        }

        Optional<LocationWithAccuracy> lastLocation = this.persistence.getTestLocation();
        // A stored test location is returned only when the debug flag is present and true. An
        // absent or false flag logs a warning and falls through to a real fix.
        if (!lastLocation.isEmpty()) {
            Optional<Boolean> debugFlag = this.persistence.isDebugEnabled();
            if (!debugFlag.isEmpty() && debugFlag.get()) {
                callback.onLocationResult(lastLocation);
                return;
            }
            Logger.warn(this.context, "GoogleLocationDao", "Ignoring test location. Debug flag not set in plotconfig.json.");
        }

        Optional<GoogleApiClient> clientOptional = this.apiClientProvider.getClient();
        // With no client, no request can be made, so the callback is answered empty right away.
        if (clientOptional.isEmpty()) {
            callback.onLocationResult(Optionals.empty());
            return;
        }

        LocationRequest request = LocationRequest.create();
        // A fastest interval of 0 and an interval of 100 ms ask for fixes as often as possible.
        // The 2500 ms expiration has the provider drop the request after 2.5 seconds.
        request.setFastestInterval(0L);
        request.setInterval(100L);
        int priority;
        // Priority is 100 (high accuracy) when emulator testing is on and 102 (balanced power)
        // otherwise. An absent value counts as false.
        if ((Boolean) this.persistence.isEmulatorTesting().getOrElse(Boolean.FALSE)) {
            priority = 100;
            Logger.log(this.context, "GoogleLocationDao", "Running on emulator so using high accuracy location");
        } else {
            priority = 102;
        }
        request.setPriority(priority);
        request.setExpirationDuration(2500L);

        // Each request gets a fresh LocationUpdateHandler, built by the callback around the
        // caller's ResultCallback.
        LocationUpdateCallback locationCallback = new LocationUpdateCallback(clientOptional.get(), request, callback);
        PerformanceTracer startTracer = this.tracker;
        // Tracing failures are swallowed so that Firebase Performance cannot stop the location
        // request. Each new trace replaces the earlier one on the shared tracer.
        try {
            if (startTracer.enabled) {
                startTracer.trace = FirebasePerformance.getInstance().newTrace("get_location_trace");
                startTracer.trace.start();
            }
        } catch (Exception e) {
            e.getMessage();
        }
        // Seed the handler with the last known location before requesting updates
        Location lastKnown = LocationServices.FusedLocationApi.getLastLocation(locationCallback.client);
        ResultCallback.LocationUpdateHandler handler = locationCallback.updateHandler;
        // getLastLocation returns null when no fix is cached. In that case the handler keeps its
        // current fallbackLocation.
        if (lastKnown != null) {
            handler.fallbackLocation = handler.locationFilter.filterLocations(Collections.singletonList(lastKnown), handler.fallbackLocation);
        }
        // Registration comes after seeding, so the cached fix is already in the handler before any
        // update arrives. Updates are delivered on the main looper.
        PendingResult<Status> pendingResult = LocationServices.FusedLocationApi.requestLocationUpdates(locationCallback.client, locationCallback.request, locationCallback, Looper.getMainLooper());
        // The runner only logs a non-success registration status. Locations reach the caller
        // through LocationUpdateCallback.
        this.runner.run(pendingResult);
    }

    /**
     * Receives fused updates for a single request and holds the client and request it needs to
     * unregister itself.
     */
    final class LocationUpdateCallback extends LocationCallback {
        /**
         * Unregisters this callback from the fused provider and logs the outcome through the
         * runner. It is only handed to the handler, which decides when to run it.
         */
        private final Runnable retryRunnable = new Runnable() {
            @Override
            public void run() {
                PendingResult<Status> pendingResult = LocationServices.FusedLocationApi.removeLocationUpdates(LocationUpdateCallback.this.client, LocationUpdateCallback.this);
                GoogleLocationDao.this.runner.run(pendingResult);
            }
        };

        final GoogleApiClient client;
        final LocationRequest request;
        final ResultCallback.LocationUpdateHandler updateHandler;

        LocationUpdateCallback(GoogleApiClient client, LocationRequest request, ResultCallback callback) {
            this.client = client;
            this.updateHandler = new ResultCallback.LocationUpdateHandler(
                    GoogleLocationDao.this.locationProvider, GoogleLocationDao.this.dispatcher,
                    callback, this.retryRunnable, 10000);
            this.request = request;
        }

        @Override
        public final void onLocationResult(final LocationResult locationResult) {
            // Posts each batch to the EventSink instead of handling it on the main looper thread
            // that delivered it.
            GoogleLocationDao.this.dispatcher.schedule(new ActionCallback() {
                @Override
                public void onComplete() {
                    LocationUpdateCallback.this.updateHandler.onLocationsReceived(locationResult.getLocations());
                    PerformanceTracer tr = GoogleLocationDao.this.tracker;
                    try {
                        // The trace is stopped after each delivered batch while tracing is
                        // enabled, and exceptions from stopping are swallowed.
                        if (tr.enabled) {
                            tr.trace.stop();
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });
        }
    }
}
