/*
 * Matches stored beacon notifications against one scan's entered and exited beacons, then offers
 * the survivors through the notification store. onResults reads two tag sets from the tag store
 * and asks the match store for nearby candidates. isInside then sorts each candidate by whether an
 * entered or an exited beacon matches it. Entered candidates are split by BeaconSupport, and
 * remembered out-of-range candidates feed selectRemainingBeacons. The merged result is filtered by
 * the tag store before it is saved, and a Firebase Performance trace wraps the run when the tracer
 * is enabled.
 */
package com.calravik.retail.android.internal.matching;

import android.content.Context;

import com.google.firebase.perf.FirebasePerformance;
import com.calravik.retail.android.internal.CallTracker;
import com.calravik.retail.android.internal.location.PerformanceTracer;
import com.calravik.retail.android.internal.model.IBeacon;
import com.calravik.retail.android.internal.model.LocationWithAccuracy;
import com.calravik.retail.android.internal.model.Notification2;
import com.calravik.retail.android.internal.state.NotificationResultListener;
import com.calravik.retail.android.internal.state.NotificationStore;
import com.calravik.retail.android.internal.storage.TagStore;
import com.calravik.retail.android.internal.storage.ContextualPageStore;
import com.calravik.retail.android.internal.storage.MatchStore;
import com.calravik.retail.android.internal.util.BeaconSupport;
import com.calravik.retail.android.internal.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Filters notifications by beacon, shows resulting notifications to the user.
 */
public class BeaconMatchService implements NotificationResultListener {

  private static final String TAG = BeaconMatchService.class.getName();

  private final MatchStore nearestFinder;
  private final TagStore beaconPrefs;
  private final NotificationStore notifier;
  private final Context context;
  private final ContextualPageStore beaconHandler;
  private final PerformanceTracer traceRecorder;

  public BeaconMatchService(MatchStore nearestFinder, TagStore beaconPrefs, NotificationStore notifier,
                            Context context, ContextualPageStore beaconHandler,
                            PerformanceTracer performanceTracer) {
    this.nearestFinder = nearestFinder;
    this.beaconPrefs = beaconPrefs;
    this.notifier = notifier;
    this.context = context;
    this.beaconHandler = beaconHandler;
    this.traceRecorder = performanceTracer;
  }

  /**
   * Returns the exit-triggered candidates whose ids are in the tag store's set but not among the
   * given notifications, then adds the given notifications' ids as tags. Example: tags {A, B, C},
   * notifications {B}, and nearest holding A (exit-triggered) and C (not) gives [A] and adds B.
   * Several candidates sharing one id are all added.
   */
  private List<Notification2> selectRemainingBeacons(Set<? extends Notification2> notifications,
                                                     Set<? extends Notification2> nearest) {
    Set<String> remainingBeaconIds = new HashSet<String>(beaconPrefs.getTags(true));
    Set<String> notifiedBeaconIds = new HashSet<String>();

    // do not reselect notifications that will be offered anyway.
    for (Notification2 notification : notifications) {
      remainingBeaconIds.remove(notification.getId());
      notifiedBeaconIds.add(notification.getId());
    }

    List<Notification2> remainingNotifications = new ArrayList<Notification2>();

    for (String id : remainingBeaconIds) {
      for (Notification2 notification : nearest) {
        if (notification.getId().equals(id)) {
          if (notification.triggerOnExit) {
            remainingNotifications.add(notification);
          }
        }
      }
    }

    beaconPrefs.addTags(notifiedBeaconIds, true);

    return remainingNotifications;
  }


  @Override
  public void onResults(Collection<IBeacon> inBeacons,
                        Collection<IBeacon> outBeacons,
                        CallTracker callTracker,
                        LocationWithAccuracy location) {

    Logger.log(context, TAG, "Found %d beacons entered, %d exited",
      inBeacons.size(), outBeacons.size());

    // Exceptions from tracing are caught and dropped, so a tracing failure does not stop matching.
    try {
      if (traceRecorder.enabled) {
        traceRecorder.trace = FirebasePerformance.getInstance().newTrace("beacon_match_run_trace");
        traceRecorder.trace.start();
      }
    } catch (Exception e) {
      // tracing failures are ignored
      e.getMessage();
    }

    // Both sets are read once before matching. The first also narrows the nearest query, and
    // together they decide which out-of-range candidates are kept.
    final Set<String> oldNotifiedNotExits = beaconPrefs.getExpiredTags(true);
    final Set<String> oldNotifiedExits = beaconPrefs.getActiveTags(true);

    Logger.log(this.context, TAG, "Checking for beacon matches.");

    // find all the possible beacon notifications
    long startTime = System.currentTimeMillis();
    // The lookup is timed in milliseconds, and the time is reported as a trace metric only when
    // tracing is on.
    Collection<? extends Notification2> nearest = nearestFinder.findNearest(location, oldNotifiedNotExits);
    long queryMs = System.currentTimeMillis() - startTime;
    try {
      if (traceRecorder.enabled) {
        traceRecorder.trace.putMetric("find_nearest_query_ms", queryMs);
      }
    } catch (Exception e) {
      e.getMessage();
    }
    (new Object[1])[0] = nearest;


    Set<Notification2> inBeaconNotifications = new HashSet<Notification2>();
    HashSet<Notification2> applicableInBeaconNotifications = new HashSet<Notification2>();
    HashSet<Notification2> immediateNotifications = new HashSet<Notification2>();

    Set<Notification2> nearbyOutBeaconIds = new HashSet<Notification2>();

    // An entered-beacon match wins: a candidate matching both an entered and an exited beacon is
    // handled only as entered.
    for (Notification2 notification : nearest) {

      final boolean isInBeacon = isInside(notification, inBeacons);
      final boolean isOutBeacon = isInside(notification, outBeacons);

      if (isInBeacon) {
        // Contextual pages are stored through the page store and are not offered as notifications
        // here.
        if (notification.isContextualPage) {
          beaconHandler.savePage(notification);
        } else {
          BeaconSupport.classify(notification,
            inBeaconNotifications, applicableInBeaconNotifications, immediateNotifications);
        }
      }
      else if(isOutBeacon) {

        // An exit-triggered candidate is kept only if its id is in the first tag set, and any
        // other only if its id is in the second. A candidate meeting neither rule is dropped.
        boolean notified = oldNotifiedNotExits.contains(notification.getId());
        if(notification.triggerOnExit && notified) {
          nearbyOutBeaconIds.add(notification);
        }

        boolean exited = oldNotifiedExits.contains(notification.getId());
        if(!notification.triggerOnExit && exited) {
          nearbyOutBeaconIds.add(notification);
        }
      }
      // beacons out of range that are still remembered
      else {
        // Candidates near no scanned beacon are kept when their id is in either tag set, whatever
        // their triggerOnExit.
        boolean wasOut = oldNotifiedNotExits.contains(notification.getId());
        boolean wasIn = oldNotifiedExits.contains(notification.getId());

        if(wasOut || wasIn) {
          nearbyOutBeaconIds.add(notification);
        }
      }
    }

    // Only the applicable set from classify is used to pick remaining exit notifications; the
    // immediate set is filtered separately by the notification store.
    final List<Notification2> remainingInNotifications = selectRemainingBeacons(
      applicableInBeaconNotifications, nearbyOutBeaconIds);

    final Set<Notification2> filteredImmediateNotifications = notifier.filterNotified(immediateNotifications, true);

    inBeaconNotifications.addAll(remainingInNotifications);
    inBeaconNotifications.addAll(filteredImmediateNotifications);

    // The set the tag store returns is removed, and only the rest is offered. Example: five merged
    // notifications with two returned leaves three saved.
    final Set<Notification2> untouchedInNotifications = beaconPrefs.filterTags(inBeaconNotifications, true);

    inBeaconNotifications.removeAll(untouchedInNotifications);

    if (!inBeaconNotifications.isEmpty()) {
      List<Notification2> list = BeaconSupport.toList(inBeaconNotifications);
      Logger.log(context, TAG, "Offering %s beacon notifications", list.size());
      // The count is set on both branches, zero when nothing is offered, even when tracing is off.
      traceRecorder.setNotificationCount(list.size());
      notifier.saveNotifications(list, callTracker);
    } else {
      traceRecorder.setNotificationCount(0);
    }

    try {
      if (traceRecorder.enabled) {
        traceRecorder.trace.stop();
      }
    } catch (Exception e) {
      e.getMessage();
    }
  }

  /**
   * A scan result matches when the notification has a major id equal to the result's, and either
   * no minor id, which acts as a wildcard, or an equal one. Example: major 7 with no minor matches
   * a result (7, 3); a notification with no major id never matches.
   */
  private static boolean isInside(Notification2 beacon, Collection<IBeacon> results) {
    for (IBeacon beaconResult : results) {

      int majorId = beaconResult.majorId;
      int minorId = beaconResult.minorId;

      if (beacon.majorId.isEmpty() || beacon.majorId.get() != majorId) {
        continue;
      }

      if (beacon.minorId.isEmpty() || beacon.minorId.get() == minorId) {
        return true;
      }
    }

    return false;
  }
}
