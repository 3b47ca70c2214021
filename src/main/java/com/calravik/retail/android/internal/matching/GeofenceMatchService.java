/*
 * Drives location-based matching. Job start and stop, monitored geofence triggers, accepted
 * pushes, completion callbacks and forced runs each start a trace, tag the trigger and call
 * startMatching with their own flags. startMatching allows one run at a time through matchRunning
 * and can delay it. runMatches checks the service and background-location settings and a throttle,
 * stores the match time, then requests a location and hands it to the geofence controller, whose
 * callback (LocationUpdateCallback or PostUpdateCallback) finishes matching and updates the shared
 * status. onEnter and onExit switch between geofence monitoring and the data updater with distance
 * scheduling.
 */
package com.calravik.retail.android.internal.matching;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.calravik.retail.android.internal.BeaconComponent;
import com.calravik.retail.android.internal.CallTracker;
import com.calravik.retail.android.internal.EventSink;
import com.calravik.retail.android.internal.listener.Callback;
import com.calravik.retail.android.internal.listener.Listener2;
import com.calravik.retail.android.internal.location.PerformanceTracer;
import com.calravik.retail.android.internal.model.LocationWithAccuracy;
import com.calravik.retail.android.internal.model.TriggerType;
import com.calravik.retail.android.internal.result.Root;
import com.calravik.retail.android.internal.services.CompletionListener;
import com.calravik.retail.android.internal.services.JobListener;
import com.calravik.retail.android.internal.services.JobScheduler;
import com.calravik.retail.android.internal.services.LocationListener2;
import com.calravik.retail.android.internal.services.LocationSample;
import com.calravik.retail.android.internal.services.MonitoringService;
import com.calravik.retail.android.internal.services.ResultCallback;
import com.calravik.retail.android.internal.services.ScheduleHandler;
import com.calravik.retail.android.internal.services.ScheduleListener;
import com.calravik.retail.android.internal.services.Scheduler;
import com.calravik.retail.android.internal.state.ActionCallback;
import com.calravik.retail.android.internal.state.GeofenceController;
import com.calravik.retail.android.internal.state.StatusHolder;
import com.calravik.retail.android.internal.storage.Clock;
import com.calravik.retail.android.internal.storage.ConfigProvider;
import com.calravik.retail.android.internal.storage.EventDatabase;
import com.calravik.retail.android.internal.storage.LocationState;
import com.calravik.retail.android.internal.storage.Settings2;
import com.calravik.retail.android.internal.storage.TagStore;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.Optional;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Filters notifications by geofence, offers resulting notifications.
 */
public final class GeofenceMatchService implements BeaconComponent, ScheduleHandler,
    JobListener, ScheduleListener, CompletionListener, Listener2 {

  final NotificationMatcher matcher;
  final MonitoringService geofenceHandler;
  private final LocationListener2 locationRequester;
  final JobScheduler dataUpdater;
  final TagStore settings;
  final Callback sessionStore;
  final GeofenceController pushFilter;
  final Settings2 preferences;
  final Clock clock;
  final EventDatabase eventTracker;
  final LocationState locationStore;
  final Optional<LocationSample> pendingNotifications;
  private final ConfigProvider scheduler;
  private final Scheduler registrar;
  final EventSink delayedExecutor;
  final Context context;
  /**
   * Public and assigned outside the constructor. PostUpdateCallback calls it on an
   * in-launch-region result, so it must be set before then.
   */
  public IntentRouter statusReporter;
  /**
   * Shared with both geofence callbacks and read by handleIntent. runMatches sets
   * LOCATION_UPDATE_FAILED, and PostUpdateCallback sets OK or DATA_UPDATE_FAILED.
   */
  final StatusHolder status = new StatusHolder();
  final public PerformanceTracer stats;

  public GeofenceMatchService(NotificationMatcher matcher,
                       MonitoringService geofenceHandler,
                       LocationListener2 locationRequester,
                       JobScheduler dataUpdater,
                       TagStore settings,
                       Callback sessionStore,
                       GeofenceController pushFilter,
                       Settings2 preferences,
                       Clock clock,
                       EventDatabase eventTracker,
                       LocationState locationStore,
                       Optional<LocationSample> pendingNotifications,
                       ConfigProvider scheduler,
                       Scheduler registrar,
                       EventSink delayedExecutor,
                       Context context,
                       PerformanceTracer performanceTracer) {
    this.matcher = matcher;
    this.geofenceHandler = geofenceHandler;
    this.locationRequester = locationRequester;
    this.dataUpdater = dataUpdater;
    this.settings = settings;
    this.sessionStore = sessionStore;
    this.pushFilter = pushFilter;
    this.preferences = preferences;
    this.clock = clock;
    this.eventTracker = eventTracker;
    this.locationStore = locationStore;
    this.pendingNotifications = pendingNotifications;
    this.scheduler = scheduler;
    this.registrar = registrar;
    this.delayedExecutor = delayedExecutor;
    this.context = context;
    // Throttle window for unforced runs, 30 s in milliseconds. runMatches uses 1000 ms instead
    // when emulator testing is on.
    this.matchTimeoutMs = 30 * 1000;
    // Wait before a delayed run; only onFailed asks for one.
    this.retryDelayMs = 5 * 1000;
    this.stats = performanceTracer;
  }

  boolean matchRunning = false;

  private final int matchTimeoutMs;
  private final int retryDelayMs;

  @Override
  public void onEnter(final CallTracker callTracker) {

    // initiate monitoring.
    geofenceHandler.updateMonitoring(callTracker);

    // Geofence monitoring takes over, so the data updater and the distance-based schedule are both
    // stopped.
    dataUpdater.stop();

    // don't do SLC
    registrar.cancel(callTracker);
  }

  @Override
  public void onExit(CallTracker callTracker) {

    dataUpdater.start();

    // enable significant location change.
    registerSlc(callTracker);
  }

  void registerSlc(CallTracker callTracker) {
    // When unset, the distance defaults to 100000 and background location to enabled. With
    // background location off nothing is scheduled, and an earlier schedule is not cancelled here.
    int minDistance = preferences.getNotificationsDistanceTrigger().getOrElse(100000);
    boolean silencemode = preferences.isBackgroundLocationEnabled().getOrElse(true);
    if (silencemode) {
      registrar.schedule(minDistance, callTracker);
    } else {
      Logger.log(this.context, "GeofenceMatchService", "Not registering slc. Background location is not enabled.");
    }
  }

  @Override
  public void onDwell(final CallTracker callTracker) {
    // After the refresh, a forced match is scheduled 1000 ms later; because it goes through
    // onFailed, it waits another retryDelayMs before running. The reset calls below are issued
    // right after this request, not inside its callback.
    pushFilter.refreshGeofences(new GeofenceController.BooleanCallback() {
      @Override
      public void onResult(boolean listUpdated) {

        // begin here and end in the delayed action keep the tracker open across the wait.
        callTracker.begin();

        final ActionCallback updater = new ActionCallback() {
          @Override
          public void onComplete() {
            try {
              onFailed(callTracker);
            } finally {
              callTracker.end();
            }
          }
        };

        // run a forced match after a short delay
        delayedExecutor.schedule(updater, 1000);
      }
    }, callTracker);

    scheduler.clear();

    matcher.stop();

    geofenceHandler.updateMonitoring(callTracker);

    preferences.clearNotificationsTimestamp();
    // Clearing the last-match time also lifts the throttle runMatches applies to unforced runs.
    preferences.clearLastMatchTimestamp();
    preferences.clearLocationTimestamp();

    preferences.clearNotificationsMinimumUpdateInterval();
    preferences.clearBeaconNotificationVersion();

    preferences.setNotificationsForceUpdate(true);
    preferences.setNotificationFailureCount(0);
  }

  @Override
  public void onSent(CallTracker callTracker) {
    geofenceHandler.updateMonitoring(callTracker);
  }

  @Override
  public void onFailed(CallTracker callTracker) {
    stats.startMatchRunTrace();
    stats.setTrigger(PerformanceTracer.MatchTrigger.FORCED);
    // Forced and delayed, so it skips the throttle and runs after retryDelayMs.
    startMatching(true, true, false, TriggerType.TRIGGER_ACTION, callTracker);
  }

  @Override
  public void onStart(CallTracker callTracker) {
    stats.startMatchRunTrace();
    stats.setTrigger(PerformanceTracer.MatchTrigger.JOB);
    startMatching(false, false, false, TriggerType.TRIGGER_JOB, callTracker);
  }

  @Override
  public void onStop(CallTracker callTracker) {
    stats.startMatchRunTrace();
    stats.setTrigger(PerformanceTracer.MatchTrigger.JOB);
    // Same as onStart except that the geofence controller is asked to update geofences.
    startMatching(false, false, true, TriggerType.TRIGGER_JOB, callTracker);
  }

  private void startMatching(final boolean forced, final boolean delayed,
                             final boolean updateGeofences, final TriggerType trigger,
                             final CallTracker callTracker) {
    // A request arriving during a run is dropped, not queued, though its trace was already
    // started. Flags used: onFailed forced and delayed, push forced, onStop updateGeofences, all
    // others none.
    if (matchRunning) {
      return;
    }

    matchRunning = true;

    if (delayed) {
      // The tracker stays open until the delayed run finishes; the finally ends it even if
      // runMatches throws.
      callTracker.begin();
      final ActionCallback run = new ActionCallback() {
        @Override
        public void onComplete() {
          try {
            runMatches(forced, updateGeofences, trigger, callTracker, VoidAction.NOOP);
          } finally {
            callTracker.end();
          }
        }
      };

      delayedExecutor.schedule(run, retryDelayMs);
    } else {
      runMatches(forced, updateGeofences, trigger, callTracker, VoidAction.NOOP);
    }
  }

  /**
   * callback runs on every early return; otherwise it goes to the geofence callback, which runs it
   * after applying matches. Every early return also clears matchRunning.
   */
  public void runMatches(final boolean forced, final boolean updateGeofences,
                         final TriggerType trigger, final CallTracker callTracker,
                         final VoidAction callback) {

    boolean enabled = preferences.isServiceEnabled().getOrElse(false);
    if (!enabled) {
      Logger.log(this.context, "GeofenceMatchService", "Not performing matches. Plot is disabled.");
      matchRunning = false;
      callback.run();
      return;
    }

    boolean silentMode = preferences.isBackgroundLocationEnabled().getOrElse(true);
    // With background location off, only foreground triggers go on. The setting defaults to
    // enabled.
    if (!silentMode && !trigger.equals(TriggerType.TRIGGER_FOREGROUND)) {
      Logger.log(this.context, "GeofenceMatchService", "Not performing matches. Background location is not enabled.");
      matchRunning = false;
      callback.run();
      return;
    }

    if (!forced) {

      Optional<Long> maxAge = preferences.getLastMatchTimestamp();

      // skip when the stored time is too close to now
      if (!maxAge.isEmpty()) {
        // Math.abs makes a stored time in the future count as recent too. Example: stored 100000
        // and now 120000 give 20000, below 30000, so the run is skipped.
        long diff = Math.abs(maxAge.get() - clock.getDate().getTime());
        if (diff < (preferences.isEmulatorTesting().getOrElse(false) ? 1000 : matchTimeoutMs)) {
          matchRunning = false;
          callback.run();
          return;
        }
      }
    }

    // Stored before the location request, so later unforced runs inside the window are skipped
    // even if no location arrives.
    preferences.setLastMatchTimestamp(clock.getDate().getTime());

    // Paired with the end in this callback's finally block.
    callTracker.begin();
    final ResultCallback locationCallback = new ResultCallback() {
      @Override
      public void onLocationResult(final Optional<LocationWithAccuracy> location) {
        try {
            if (location.isEmpty()) {
                Logger.log(context, "GeofenceMatchService",
                        "Failed to obtain your current location. To make sure that it is possible to receive a location " +
                                "enable WIFI, enable location services and ensure an internet connection is available."
                );

                Map<String, String> attributes = new HashMap<String, String>(1);
                attributes.put("location", "");
                eventTracker.addEventWithAttributes("location_acquired", clock.getDate(), attributes);

            } else {
                LocationWithAccuracy loc = location.get();

                Logger.log(context, "GeofenceMatchService", "Got location: %.4f,%.4f (%.1f)",
                        loc.getLatitude(),
                        loc.getLongitude(),
                        loc.accuracy);

                // update the state to the latest location
                locationStore.updateState(loc);

                Map<String, String> attributes = new HashMap<String, String>(2);
                attributes.put("location", loc.getLatitude() + "," + loc.getLongitude());
                attributes.put("accuracy", loc.accuracy + "");
                eventTracker.addEventWithAttributes("location_acquired", clock.getDate(), attributes);
            }

            // The pending sample, when present, gets the stored public key; with no key it is not
            // called.
            if (!pendingNotifications.isEmpty()) {
                Optional<String> appId = preferences.getPublicKey();
                if (!appId.isEmpty()) {
                    pendingNotifications.get().onMessage(appId.get());
                }
            }

          // Paired with the end in the finally block of LocationUpdateCallback or
          // PostUpdateCallback.
          callTracker.begin();


          // Without a location, geofences are removed and LocationUpdateCallback gets the empty
          // Optional. With one, geofences are registered around it and PostUpdateCallback finishes
          // the run.
          if (location.isEmpty()) {
            status.status = "LOCATION_UPDATE_FAILED";
            pushFilter.removeGeofence(trigger,
                new LocationUpdateCallback(GeofenceMatchService.this,
                    location,
                    callTracker,
                    callback));
          } else {
            pushFilter.registerGeofence(location.get(), updateGeofences,
                new PostUpdateCallback(GeofenceMatchService.this,
                    location,
                    callTracker,
                    callback),
                trigger);
          }
        } finally {
          // Cleared once the call to the geofence controller returns, not when its callback
          // completes.
          matchRunning = false;
          callTracker.end();
        }
      }
    };

    locationRequester.onLocationRequest(locationCallback);
  }

  @Override
  public void onTriggered(CallTracker callTracker) {
    stats.startMatchRunTrace();
    stats.setTrigger(PerformanceTracer.MatchTrigger.MONITORED_GEOFENCE);
    startMatching(false, false, false, TriggerType.TRIGGER_GEOFENCE, callTracker);
  }

  // push
  @Override
  public void onResult(final Root message, CallTracker callTracker) {

    // Only pushes the controller accepts start a run, and those runs are forced past the throttle.
    if (pushFilter.matches(message)) {
      stats.startMatchRunTrace();
      stats.setTrigger(PerformanceTracer.MatchTrigger.PUSH);
      startMatching(true, false, false, TriggerType.TRIGGER_PUSH, callTracker);
    }
  }

  @Override
  public void onComplete(CallTracker callTracker) {
    stats.startMatchRunTrace();
    stats.setTrigger(PerformanceTracer.MatchTrigger.SLC);
    startMatching(false, false, false, TriggerType.TRIGGER_SLC, callTracker);
  }

  private static final String GET_STATUS_ACTION = "plot.internal.get_status";
  private static final String STATUS_RESPONSE_ACTION = "plot.internal.get_status_response";

  @Override
  public Collection<String> getActions() {
    return Collections.singletonList(GET_STATUS_ACTION);
  }

  @Override
  public void handleIntent(Intent intent, CallTracker callTracker) {
    // Replies with the current status string to the component named by the replyToClass extra;
    // other actions are ignored.
    if (GET_STATUS_ACTION.equals(intent.getAction())) {
      String receiverClass = intent.getStringExtra("replyToClass");

      String status = this.status.status;

      Intent response = new Intent(STATUS_RESPONSE_ACTION);
      response.setComponent(new ComponentName(context, receiverClass));
      response.putExtra("status", status);
      context.sendBroadcast(response);
    }
  }
}
