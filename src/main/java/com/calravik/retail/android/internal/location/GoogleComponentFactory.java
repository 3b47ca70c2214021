/*
 * Builds the Google Play Services implementations of the location, scheduling and monitoring
 * components. Each is created on first request and cached in a field, so later calls return the
 * same object. All of them share one GoogleApiConnection, made lazily by getApiClientBuilder, and
 * one ResultHandler made in the constructor around the given EventSink. createBeacons forces the
 * five beacon components into existence and returns them together, while the location source and
 * the listener are built by their own methods.
 */
package com.calravik.retail.android.internal.location;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;
import com.calravik.retail.android.internal.BeaconComponent;
import com.calravik.retail.android.internal.EventSink;
import com.calravik.retail.android.internal.services.ComponentFactory;
import com.calravik.retail.android.internal.services.IntentReceiver;
import com.calravik.retail.android.internal.services.JobScheduler;
import com.calravik.retail.android.internal.services.LocationFilter;
import com.calravik.retail.android.internal.services.LocationListener2;
import com.calravik.retail.android.internal.services.LocationSample;
import com.calravik.retail.android.internal.services.LocationSource;
import com.calravik.retail.android.internal.services.MonitoringService;
import com.calravik.retail.android.internal.services.Scheduler;
import com.calravik.retail.android.internal.storage.Clock;
import com.calravik.retail.android.internal.storage.Settings2;
import com.calravik.retail.android.internal.storage.DatabaseHelper;
import com.calravik.retail.android.internal.util.Config;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Some;

import java.util.Arrays;
import java.util.Collection;

public final class GoogleComponentFactory implements ComponentFactory {
    private final Context context;
    private final EventSink dispatcher;
    private final Clock clock;
    private final Settings2 settings;
    private final LocationFilter locationFilter;
    private final ResultHandler runner;
    private final PerformanceTracer tracer;
    private final int mode;
    private SlcTrigger slcTrigger;
    private BeaconMonitor beaconMonitor;
    private GoogleLocationDao locationDao;
    private GcmJobScheduler jobScheduler;
    private GcmTokenRefresher tokenRefresher;
    private GoogleGeofenceMonitor geofenceMonitor;
    private DeviceLocationAvailability availabilityChecker;
    private GoogleApiConnection apiClientHolder;
    private Config config;

    /**
     * The same EventSink is kept as dispatcher and also wrapped by the ResultHandler, so Play
     * Services results and component work are scheduled on one executor.
     */
    public GoogleComponentFactory(Context context, EventSink apiThreadExecutor, Settings2 settings, Clock systemClock, LocationFilter locationFilter, PerformanceTracer performanceTracer, Config config, int mode) {
        this.context = context;
        this.tracer = performanceTracer;
        this.runner = new ResultHandler(context, apiThreadExecutor);
        this.dispatcher = apiThreadExecutor;
        this.settings = settings;
        this.clock = systemClock;
        this.locationFilter = locationFilter;
        this.config = config;
        this.mode = mode;
    }

    /**
     * Lazily creates the one GoogleApiConnection handed to every component built here, so they all
     * share a single client holder.
     */
    private GoogleApiConnection getApiClientBuilder() {
        if (this.apiClientHolder == null) {
            this.apiClientHolder = new GoogleApiConnection(this.context, this.dispatcher);
        }
        return this.apiClientHolder;
    }

    @Override
    public final Optional<Integer> getSyncInterval() {
        // Returns the Play Services library version code constant, which is always present and is
        // not read from settings.
        return new Some<>(GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
    }

    @Override
    public final Optional<IntentReceiver> getIntentReceiver() {
        if (this.beaconMonitor == null) {
            // Only BeaconMonitor receives mode; the other components do not get it.
            this.beaconMonitor = new BeaconMonitor(this.context, this.runner, getApiClientBuilder(), this.dispatcher, this.config, this.mode);
        }
        return new Some<>(this.beaconMonitor);
    }

    @Override
    public final JobScheduler createJobScheduler() {
        if (this.jobScheduler == null) {
            this.jobScheduler = new GcmJobScheduler(this.context, this.settings);
        }
        return this.jobScheduler;
    }

    @Override
    public final Scheduler createScheduler(DatabaseHelper persistence) {
        // persistence is used only on the first call. Later calls return the cached SlcTrigger,
        // whatever helper they pass.
        if (this.slcTrigger == null) {
            this.slcTrigger = new SlcTrigger(this.context, getApiClientBuilder(), this.settings, this.locationFilter, this.runner, this.clock, this.config, persistence);
        }
        return this.slcTrigger;
    }

    @Override
    public final Optional<LocationSample> getLocationSample() {
        if (this.tokenRefresher == null) {
            // The same GcmTokenRefresher is also the first element returned by createBeacons.
            this.tokenRefresher = new GcmTokenRefresher(this.context, this.settings);
        }
        return new Some<>(this.tokenRefresher);
    }

    @Override
    public final MonitoringService createMonitoringService(DatabaseHelper persistence) {
        // Same as createScheduler: the first DatabaseHelper passed is the one kept.
        if (this.geofenceMonitor == null) {
            this.geofenceMonitor = new GoogleGeofenceMonitor(this.context, getApiClientBuilder(), this.settings, this.runner, this.config, persistence);
        }
        return this.geofenceMonitor;
    }

    @Override
    public final Collection<BeaconComponent> createBeacons(DatabaseHelper persistence) {
        // These calls run for their side effect of filling the cached fields. The list below reads
        // the fields directly, so skipping a call would put null into it.
        getLocationSample();
        getIntentReceiver();
        createScheduler(persistence);
        createJobScheduler();
        createMonitoringService(persistence);
        // The order is fixed: token refresher, beacon monitor, trigger, job scheduler, geofence
        // monitor. Calling this again returns the same five objects.
        return Arrays.asList(this.tokenRefresher, this.beaconMonitor, this.slcTrigger, this.jobScheduler, this.geofenceMonitor);
    }

    @Override
    public final LocationSource createLocationSource() {
        if (this.availabilityChecker == null) {
            this.availabilityChecker = new DeviceLocationAvailability(this.context, getApiClientBuilder(), this.config);
        }
        return this.availabilityChecker;
    }

    @Override
    public final LocationListener2 createLocationListener() {
        if (this.locationDao == null) {
            // The listener is the only component given the PerformanceTracer, which it uses to
            // time location fetches.
            this.locationDao = new GoogleLocationDao(getApiClientBuilder(), this.dispatcher, this.runner, this.locationFilter, this.config, this.settings, this.context, this.tracer);
        }
        return this.locationDao;
    }
}
