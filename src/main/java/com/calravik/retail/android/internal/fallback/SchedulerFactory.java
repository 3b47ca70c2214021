/*
 * Supplies the fallback set of scheduling components. Each is created lazily on its first request
 * and then reused, so every caller shares one instance of each kind. A single LocationProvider,
 * built from the system LocationManager, backs the location scheduler, the location source and the
 * location listener. The sync interval, intent receiver and location sample are not offered and
 * come back empty. createBeacons forces all three schedulers into existence and returns them
 * together as beacon components.
 */
package com.calravik.retail.android.internal.fallback;

import android.content.Context;
import android.location.LocationManager;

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
import com.calravik.retail.android.internal.state.DistanceProvider;
import com.calravik.retail.android.internal.storage.AlarmScheduler;
import com.calravik.retail.android.internal.storage.Clock;
import com.calravik.retail.android.internal.storage.PendingIntentFactory;
import com.calravik.retail.android.internal.storage.Settings2;
import com.calravik.retail.android.internal.storage.DatabaseHelper;
import com.calravik.retail.android.internal.util.Config;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Optionals;

import java.util.Arrays;
import java.util.Collection;

public final class SchedulerFactory implements ComponentFactory {
  private final Context context;
  private final Clock timeSource;
  private final AlarmScheduler alarms;
  private final PendingIntentFactory pendingIntents;
  private final Settings2 settings;
  private final LocationFilter locationListener;
  private final EventSink eventSink;
  private final DistanceProvider delayCalculator;
  private final Config config;
  /**
   * Both are passed unchanged to the LocationProvider; nothing else in the factory reads them.
   */
  private final boolean enabled;
  private final int priority;
  
  /**
   * Cached instances, each null until its create method first runs; later calls return the same
   * object.
   */
  private FallbackLocationScheduler alarmScheduler;
  private FallbackJobScheduler jobScheduler;
  private LocationScheduler updateScheduler;
  private LocationProvider locationProvider;

  public SchedulerFactory(Context context, Clock timeSource,
                         AlarmScheduler alarms, PendingIntentFactory pendingIntents,
                         Settings2 settings,
                         LocationFilter locationListener, EventSink eventSink,
                         DistanceProvider delayCalculator, Config config,
                         boolean enabled, int priority) {
    this.context = context;
    this.timeSource = timeSource;
    this.alarms = alarms;
    this.pendingIntents = pendingIntents;
    this.settings = settings;
    this.locationListener = locationListener;
    this.eventSink = eventSink;
    this.delayCalculator = delayCalculator;
    this.config = config;
    this.enabled = enabled;
    this.priority = priority;
  }

  /**
   * Builds the LocationProvider once, on first use. createScheduler, createLocationSource and
   * createLocationListener all receive this same object.
   */
  private LocationProvider getLocationProvider() {
    if (locationProvider == null) {
      LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
      locationProvider = new LocationProvider(locationManager, timeSource, context, locationListener, eventSink, config, settings, enabled, priority);
    }
    return locationProvider;
  }

  @Override
  public final Optional<Integer> getSyncInterval() {
    // This fallback set offers no sync interval, intent receiver or location sample, so each of
    // these methods returns an empty Optional.
    return Optionals.empty();
  }

  @Override
  public final Optional<IntentReceiver> getIntentReceiver() {
    return Optionals.empty();
  }

  @Override
  public final JobScheduler createJobScheduler() {
    if (jobScheduler == null) {
      jobScheduler = new FallbackJobScheduler(context, alarms);
    }
    return jobScheduler;
  }

  @Override
  public final Scheduler createScheduler(DatabaseHelper request) {
    // Only the first call's request is kept. A later call with a different DatabaseHelper gets the
    // instance built with the first one.
    if (alarmScheduler == null) {
      alarmScheduler = new FallbackLocationScheduler(context, pendingIntents, settings, alarms, request, getLocationProvider());
    }
    return alarmScheduler;
  }

  @Override
  public final MonitoringService createMonitoringService(DatabaseHelper request) {
    // As with createScheduler, the LocationScheduler keeps the request from the first call, and
    // later arguments are ignored.
    if (updateScheduler == null) {
      updateScheduler = new LocationScheduler(
              timeSource,
              settings,
              alarms,
              pendingIntents,
              delayCalculator,
              context,
              request);
    }
    return updateScheduler;
  }

  @Override
  public final Collection<BeaconComponent> createBeacons(DatabaseHelper request) {
    // All three are created first so the fields are non-null before they are put in the list.
    createScheduler(request);
    createMonitoringService(request);
    createJobScheduler();
    // The list order is location scheduler, monitoring service, then job scheduler. Arrays.asList
    // gives a fixed-size list, so callers cannot add or remove entries.
    return Arrays.<BeaconComponent>asList(alarmScheduler, updateScheduler, jobScheduler);
  }

  @Override
  public final Optional<LocationSample> getLocationSample() {
    return Optionals.empty();
  }

  @Override
  public final LocationSource createLocationSource() {
    // Returns the same object as createLocationListener, typed here as a LocationSource.
    return getLocationProvider();
  }

  @Override
  public final LocationListener2 createLocationListener() {
    return getLocationProvider();
  }
}
