/*
 * Writes at most one heartbeat event per calendar day, on job start or stop, with the notification
 * and location opt-in states as attributes. The last send date is kept in settings and compared by
 * year and day of year with the clock's calendar.
 */
package com.calravik.retail.android.internal.matching;

import android.support.v4.app.NotificationManagerCompat;

import com.calravik.retail.android.internal.CallTracker;
import com.calravik.retail.android.internal.services.JobListener;
import com.calravik.retail.android.internal.services.LocationSource;
import com.calravik.retail.android.internal.storage.Clock;
import com.calravik.retail.android.internal.storage.EventDatabase;
import com.calravik.retail.android.internal.storage.Settings2;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Optionals;
import com.calravik.retail.android.internal.util.Some;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class HeartbeatReporter implements JobListener {

  private final EventDatabase eventTracker;
  private final Clock clock;
  private final NotificationManagerCompat notificationManager;
  private final Settings2 preferences;
  private final LocationSource locationStatus;

  public HeartbeatReporter(final EventDatabase eventTracker,
                           final Clock clock,
                           final NotificationManagerCompat notificationManager,
                           final Settings2 preferences,
                           LocationSource locationStatus) {
    this.eventTracker = eventTracker;
    this.clock = clock;
    this.notificationManager = notificationManager;
    this.preferences = preferences;
    this.locationStatus = locationStatus;
  }

  @Override
  public void onStart(final CallTracker callTracker) {
    sendHeartbeat();
  }

  @Override
  public void onStop(final CallTracker callTracker) {
    sendHeartbeat();
  }

  private void sendHeartbeat() {

    // With no stored date, a heartbeat is always sent.
    Optional<Date> lastSync = preferences.getLastHeartbeatDate();
    boolean shouldSend = true;

    // send heartbeat if it didn't happen yet on this day
    if( ! lastSync.isEmpty() ) {

      Date lastDate = lastSync.get();
      Calendar calendar = clock.getCalendar();

      // The stored date is read through Calendar.getInstance(), so its year and day use the
      // device's default time zone. Example: stored day 60 and today day 60 of the same year
      // skips; day 61, or day 60 of another year, sends.
      Calendar syncCalendar = Calendar.getInstance();
      syncCalendar.setTime(lastDate);

      shouldSend = !(
          syncCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
              && syncCalendar.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)
      );
    }

    // if we should write the event
    if(shouldSend) {
      eventTracker.addEventWithAttributes("heartbeat", clock.getDate(), getEventAttributes());
      // The date is saved only after the event is added, so if adding throws, the heartbeat stays
      // due on the next job call.
      preferences.setLastHeartbeatDate(clock.getDate());
    }
  }

  /**
   * Any exception while reading the opt-in gives an empty Optional, which is reported as
   * undefined.
   */
  private Optional<Boolean> getNotificationOptIn() {
    try {
      return new Some<>(notificationManager.areNotificationsEnabled());
    } catch (Exception e) {
      // opt-in state is unknown
      return Optionals.empty();
    }
  }

  private Map<String, String> getEventAttributes() {
    Map<String, String> attributes = new HashMap<String, String>();
    Optional<Boolean> notificationOptIn = getNotificationOptIn();
    attributes.put("notification_optin", notificationOptIn.isEmpty() ? "undefined" : notificationOptIn.get() ? "yes" : "no");
    attributes.put("location_optin", locationStatus.isEnabled() ? "yes" : "no");
    return attributes;
  }

}
