/*
 * Holds the lower-level services as public final fields in one object, along with fixed tuning
 * values, so other parts can be built from a single argument. The constructor rejects null for
 * every dependency except performanceTracer. isPlayServicesAvailable first checks that the Play
 * Services classes are present, then asks PlayServicesAvailability whether the services are
 * active.
 */
package com.calravik.retail.android.internal.services;

import android.content.Context;

import com.calravik.retail.android.internal.EventSink;
import com.calravik.retail.android.internal.location.PerformanceTracer;
import com.calravik.retail.android.internal.location.PlayServicesAvailability;
import com.calravik.retail.android.internal.state.DistanceProvider;
import com.calravik.retail.android.internal.storage.AlarmScheduler;
import com.calravik.retail.android.internal.storage.Clock;
import com.calravik.retail.android.internal.storage.PendingIntentFactory;
import com.calravik.retail.android.internal.storage.Settings2;
import com.calravik.retail.android.internal.util.Config;
import com.calravik.retail.android.internal.util.Preconditions;

/**
 * Service container that configures the lower layer dependencies
 */
public final class ServiceContainer {

    public final Context context;
    public final Clock clock;
    public final AlarmScheduler alarmScheduler;
    public final PendingIntentFactory pendingIntentFactory;
    public final Settings2 settings;
    public final EventSink eventSink;
    public final LocationFilter locationFilter;
    public final DistanceProvider distanceProvider;
    public final Config config;
    public final PerformanceTracer performanceTracer;

    public final int intervalSeconds;
    public final int timeoutMillis;
    public final boolean debugMode;

    public ServiceContainer(Context context,
                            Clock clock,
                            AlarmScheduler alarmScheduler,
                            PendingIntentFactory pendingIntentFactory,
                            Settings2 settings,
                            EventSink eventSink,
                            LocationFilter locationFilter,
                            DistanceProvider distanceProvider,
                            Config config,
                            PerformanceTracer performanceTracer) {
        // The only argument not passed to Preconditions.checkNotNull, so a null tracer is stored
        // as given.
        this.performanceTracer = performanceTracer;

        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(clock);
        Preconditions.checkNotNull(alarmScheduler);
        Preconditions.checkNotNull(pendingIntentFactory);
        Preconditions.checkNotNull(settings);
        Preconditions.checkNotNull(eventSink);
        Preconditions.checkNotNull(locationFilter);
        Preconditions.checkNotNull(distanceProvider);
        Preconditions.checkNotNull(config);

        this.context = context;
        this.clock = clock;
        this.alarmScheduler = alarmScheduler;
        this.pendingIntentFactory = pendingIntentFactory;
        this.settings = settings;
        this.eventSink = eventSink;
        this.locationFilter = locationFilter;
        this.distanceProvider = distanceProvider;
        this.config = config;

        // These values are fixed here and not set through the constructor: debug mode off, a
        // 15-second interval and a 2000 ms timeout.
        this.debugMode = false;
        this.intervalSeconds = 15;
        this.timeoutMillis = 2 * 1000;
    }

    public boolean isPlayServicesAvailable() {
        // Loading each class by name first means that when the app ships without these libraries
        // the method returns false, instead of failing on classes it cannot link. Only
        // ClassNotFoundException is caught here.
        try {
            Class.forName("com.google.android.gms.common.api.GoogleApiClient");
            Class.forName("com.google.android.gms.gcm.GcmNetworkManager");
            Class.forName("com.google.android.gms.location.LocationServices");
            Class.forName("com.google.android.gms.nearby.Nearby");
        } catch (ClassNotFoundException e) {
            return false;
        }

        // Reached only when all four classes load. A new PlayServicesAvailability is made on each
        // call, so the answer is not cached.
        return new PlayServicesAvailability(context).isActive();
    }
}
