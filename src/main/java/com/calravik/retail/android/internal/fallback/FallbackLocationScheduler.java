/*
 * Keeps one fallback alarm that each schedule call moves to an hour ahead. When its broadcast
 * fires, the alarm triggers one location request. The LocationProvider answers through a
 * ResultCallback, and a non-empty location is handed to onLocationUpdate from BaseScheduler. The
 * CallTracker is opened before the request and closed inside the callback, so it spans the
 * asynchronous wait for a result.
 */
package com.calravik.retail.android.internal.fallback;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.calravik.retail.android.PlotBroadcastHandler;
import com.calravik.retail.android.internal.CallTracker;
import com.calravik.retail.android.internal.services.BaseScheduler;
import com.calravik.retail.android.internal.services.ResultCallback;
import com.calravik.retail.android.internal.model.LocationWithAccuracy;
import com.calravik.retail.android.internal.storage.AlarmScheduler;
import com.calravik.retail.android.internal.storage.PendingIntentFactory;
import com.calravik.retail.android.internal.storage.Settings2;
import com.calravik.retail.android.internal.storage.DatabaseHelper;
import com.calravik.retail.android.internal.util.Optional;

import java.util.Collection;
import java.util.Collections;

final class FallbackLocationScheduler extends BaseScheduler {
  private final DatabaseHelper request;
  private Context context;
  private PendingIntentFactory pendingIntents;
  private AlarmScheduler alarms;
  private final LocationProvider locationProvider;

  public FallbackLocationScheduler(Context context, PendingIntentFactory pendingIntents,
                                   Settings2 settings2, AlarmScheduler alarms, DatabaseHelper request,
                                   LocationProvider locationProvider) {
    super(context, settings2);
    this.context = context;
    this.pendingIntents = pendingIntents;
    this.alarms = alarms;
    this.request = request;
    this.locationProvider = locationProvider;
  }

  private PendingIntent createFallbackIntent() {
    Intent intent = new Intent(FALLBACK_SLC_ACTION, null, context, PlotBroadcastHandler.class);
    // The action, component, request code and flag are the same on every call. This lets cancel
    // build a PendingIntent that matches the one schedule passed to the alarms.
    return pendingIntents.create(0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
  }

  @Override
  public final void schedule(int accuracy, CallTracker callTracker) {
    // Reschedules the fallback alarm an hour (3600 s) ahead; the accuracy argument is ignored.
    alarms.reschedule(3600L, createFallbackIntent());
  }

  @Override
  public final void cancel(CallTracker callTracker) {
    alarms.cancel(createFallbackIntent());
  }

  private static final String FALLBACK_SLC_ACTION = "com.calravik.fallback-slc";

  @Override
  public final Collection<String> getActions() {
    // Only the fallback action is routed to this scheduler; handleIntent ignores any other action.
    return Collections.singletonList(FALLBACK_SLC_ACTION);
  }

  @Override
  public final void handleIntent(Intent intent, final CallTracker callTracker) {
    String action = intent.getAction();
    if (FALLBACK_SLC_ACTION.equals(action)) {
      SQLiteDatabase db = request.getDatabase();
      // This begin is paired with the end in the callback's finally block. That end runs whether
      // or not a location arrived, and even if onLocationUpdate throws.
      callTracker.begin();

      locationProvider.onLocationRequest(new ResultCallback() {
        @Override
        public void onLocationResult(Optional<LocationWithAccuracy> location) {
          try {
            // An empty result skips the update, but the finally block still closes the tracker.
            if (!(location.isEmpty())) {
              onLocationUpdate(location, callTracker);
            }
          } finally {
            callTracker.end();
          }
        }
      });
    }
  }
}
