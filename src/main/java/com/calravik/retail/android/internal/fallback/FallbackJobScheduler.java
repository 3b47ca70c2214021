/*
 * Runs three alarm-driven broadcasts aimed at PlotBroadcastHandler: a recurring data update armed
 * by start, a dwell timer armed by setInterval and a half-hour retry armed by setEnabled. Every
 * PendingIntent uses request code 0 and the same component, so each one is told apart only by its
 * action. When a broadcast comes back, handleIntent sends data update and retry to the inherited
 * jobListener's onStop, and dwell to its onStart.
 */
package com.calravik.retail.android.internal.fallback;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.calravik.retail.android.PlotBroadcastHandler;
import com.calravik.retail.android.internal.BeaconComponent;
import com.calravik.retail.android.internal.CallTracker;
import com.calravik.retail.android.internal.services.BaseJobScheduler;
import com.calravik.retail.android.internal.storage.AlarmScheduler;

import java.util.Arrays;
import java.util.Collection;

public final class FallbackJobScheduler extends BaseJobScheduler implements BeaconComponent {
  private final Context context;
  private final AlarmScheduler alarms;
  private final String tag;
  private final int intervalSeconds;

  public FallbackJobScheduler(Context context, AlarmScheduler alarms) {
    this.tag = "FallbackJobScheduler";
    // 60 * 60 * 4 = 14400, passed to reschedule as the data update period; that is four hours if
    // the unit is seconds, as the field name says.
    this.intervalSeconds = 60 * 60 * 4;
    this.context = context;
    this.alarms = alarms;
  }

  @Override
  public final void start() {
    // Because the lookup returns null while the data update PendingIntent still exists, repeated
    // start calls do nothing. The alarm is set only on the first start after construction or after
    // stop.
    PendingIntent pendingIntent = getPendingIntentIfAbsent("com.calravik.job.dataupdate");
    if (pendingIntent != null) {
      alarms.reschedule(intervalSeconds, pendingIntent);
    }
  }

  @Override
  public final void setInterval(long dwellDelay) {
    PendingIntent pendingIntent = getPendingIntent("com.calravik.job.dwell");
    // Any earlier dwell alarm is dropped first, so a new delay replaces it. A zero or negative
    // delay only cancels.
    alarms.cancel(pendingIntent);
    if (dwellDelay > 0) {
      alarms.schedule(dwellDelay, pendingIntent);
    }
  }

  @Override
  public final void setEnabled(boolean shouldRetry) {
    PendingIntent pendingIntent = getPendingIntent("com.calravik.job.dataupdate-retry");
    // Same cancel-then-set pattern: true arms a single retry 30 * 60 = 1800 units ahead, and false
    // just clears it.
    alarms.cancel(pendingIntent);
    if (shouldRetry) {
      alarms.schedule(30 * 60, pendingIntent);
    }
  }

  @Override
  public final void stop() {
    // The data update's intent is cancelled too, so that start sets its alarm again. The retry
    // action is never cancelled.
    PendingIntent dataUpdate = getPendingIntent("com.calravik.job.dataupdate");
    alarms.cancel(dataUpdate);
    dataUpdate.cancel();
    alarms.cancel(getPendingIntent("com.calravik.job.dwell"));
  }

  private Intent buildIntent(String action) {
    return new Intent(action, null, context, PlotBroadcastHandler.class);
  }

  // Returns null when a matching PendingIntent already exists.
  private PendingIntent getPendingIntentIfAbsent(String action) {
    Intent intent = buildIntent(action);
    // With FLAG_NO_CREATE, getBroadcast returns null instead of creating an intent when none
    // matches. Matching compares the action, the component and request code 0.
    if (PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE) == null) {
      return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    } else {
      return null;
    }
  }

  private PendingIntent getPendingIntent(String action) {
    // FLAG_UPDATE_CURRENT returns the live PendingIntent for this action or creates one, so a
    // cancel and a later schedule both address the same alarm.
    return PendingIntent.getBroadcast(context, 0, buildIntent(action), PendingIntent.FLAG_UPDATE_CURRENT);
  }

  @Override
  public final Collection<String> getActions() {
    return Arrays.asList(
            "com.calravik.job.dataupdate",
            "com.calravik.job.dwell",
            "com.calravik.job.dataupdate-retry");
  }

  @Override
  public final void handleIntent(Intent intent, CallTracker callTracker) {
    String action = intent.getAction();
    if ("com.calravik.job.dataupdate".equals(action) ||
            "com.calravik.job.dataupdate-retry".equals(action)) {
      jobListener.onStop(callTracker);
    } else if ("com.calravik.job.dwell".equals(action)) {
      jobListener.onStart(callTracker);
    }
  }
}
