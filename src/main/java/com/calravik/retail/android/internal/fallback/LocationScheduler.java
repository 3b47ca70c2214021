/*
 * Paces location requests with a single alarm. After each match result, applyMatches stores the
 * current time, asks the DistanceProvider for a delay based on the location and schedules the next
 * update that many seconds out. updateMonitoring does the same but uses the provider's radius as
 * the delay. When the alarm's broadcast arrives, handleIntent passes control to the
 * ScheduleHandler registered through setListener. That handler must therefore be set before the
 * first alarm fires.
 */
package com.calravik.retail.android.internal.fallback;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.calravik.retail.android.PlotBroadcastHandler;
import com.calravik.retail.android.internal.CallTracker;
import com.calravik.retail.android.internal.services.MonitoringService;
import com.calravik.retail.android.internal.services.ScheduleHandler;
import com.calravik.retail.android.internal.model.LocationWithAccuracy;
import com.calravik.retail.android.internal.model.Notification2;
import com.calravik.retail.android.internal.state.DistanceProvider;
import com.calravik.retail.android.internal.storage.AlarmScheduler;
import com.calravik.retail.android.internal.storage.Clock;
import com.calravik.retail.android.internal.storage.PendingIntentFactory;
import com.calravik.retail.android.internal.storage.Settings2;
import com.calravik.retail.android.internal.storage.DatabaseHelper;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Preconditions;

import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;

public final class LocationScheduler implements MonitoringService {
  private final Clock timeSource;
  private final Settings2 settings;
  private final AlarmScheduler alarms;
  private final PendingIntentFactory pendingIntents;
  private final DistanceProvider delayCalculator;
  private final DatabaseHelper request;
  private final Context context;

  /**
   * Assigned only by setListener, and null until then.
   */
  private ScheduleHandler handler;

  public LocationScheduler(Clock timeSource, Settings2 settings,
                           AlarmScheduler alarms, PendingIntentFactory pendingIntents,
                           DistanceProvider delayCalculator, Context context,
                           DatabaseHelper request) {
    Preconditions.checkNotNull(timeSource);
    Preconditions.checkNotNull(settings);
    Preconditions.checkNotNull(alarms);
    Preconditions.checkNotNull(pendingIntents);
    Preconditions.checkNotNull(delayCalculator);
    Preconditions.checkNotNull(context);

    this.request = request;
    this.timeSource = timeSource;
    this.settings = settings;
    this.alarms = alarms;
    this.pendingIntents = pendingIntents;
    this.delayCalculator = delayCalculator;
    this.context = context;
  }

  @Override
  public final void applyMatches(Optional<LocationWithAccuracy> location, Optional<Collection<Notification2>> rangedNotifications, Optional<Collection<Notification2>> zonedNotifications, CallTracker callTracker) {
    Calendar nowCalendar = timeSource.getCalendar();
    // The timestamp is written before scheduling, in epoch milliseconds taken from the clock's
    // Calendar.
    settings.setLocationTimestamp(nowCalendar.getTimeInMillis());
    // Only the location feeds the delay; the ranged and zoned notification arguments and the call
    // tracker are not read.
    double delay = delayCalculator.getDistanceTo(location);
    scheduleNextLocation(delay);
  }

  @Override
  public final void setListener(ScheduleHandler scheduleHandler) {
    this.handler = scheduleHandler;
  }

  private void scheduleNextLocation(double delay) {
    // Math.round rounds half up to a long, so 89.5 becomes 90 and 89.4 becomes 89. That count is
    // logged and passed to the alarm as the delay.
    final long delayInSeconds = Math.round(delay);
    Logger.log(context, "LocationSchedulerService", "Next location will be requested in %d seconds.", delayInSeconds);

    Intent scheduleIntent = new Intent(SCHEDULED_LOCATION_UPDATE_ACTION, null, context, PlotBroadcastHandler.class);
    PendingIntent pending = pendingIntents.create(0, scheduleIntent, PendingIntent.FLAG_UPDATE_CURRENT);

    // Cancelling first means each call replaces any pending scheduled update rather than adding a
    // second alarm for the same action.
    alarms.cancel(pending);
    alarms.schedule(delayInSeconds, pending);
  }

  @Override
  public final void updateMonitoring(CallTracker callTracker) {
    // The radius goes where applyMatches passes a distance, so the same rounding and alarm
    // replacement apply to it.
    scheduleNextLocation(delayCalculator.getRadius());
  }

  private static final String SCHEDULED_LOCATION_UPDATE_ACTION = "com.calravik.scheduled-location-update";

  @Override
  public final Collection<String> getActions() {
    return Collections.singleton(SCHEDULED_LOCATION_UPDATE_ACTION);
  }

  @Override
  public final void handleIntent(Intent intent, CallTracker callTracker) {
    String action = intent.getAction();
    if (SCHEDULED_LOCATION_UPDATE_ACTION.equals(action)) {
      request.getDatabase();
      ScheduleHandler scheduleHandler = handler;
      Collections.emptySet();
      // The handler is used without a check, so setListener must have run before a
      // scheduled-update broadcast is handled.
      scheduleHandler.onTriggered(callTracker);
    }
  }
}
