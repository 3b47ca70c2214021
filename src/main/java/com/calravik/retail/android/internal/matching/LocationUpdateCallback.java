/*
 * Finishes a match run after the geofence controller reports back. It splits matches for the given
 * location into enter and exit lists and hands them to the monitoring service. runMatches creates
 * it only when no location was obtained, so both lists are then empty Optionals; with a location,
 * exit-triggered matches get a widened copy. It closes the call tracker opened before the geofence
 * request.
 */
package com.calravik.retail.android.internal.matching;

import com.calravik.retail.android.internal.CallTracker;
import com.calravik.retail.android.internal.model.LocationWithAccuracy;
import com.calravik.retail.android.internal.model.Notification2;
import com.calravik.retail.android.internal.state.GeofenceController;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Optionals;
import com.calravik.retail.android.internal.util.Some;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

final class LocationUpdateCallback implements GeofenceController.BooleanCallback {
  /**
   * Raw Optional holding a LocationWithAccuracy when present, cast on use.
   */
  final Optional location;
  final GeofenceMatchService service;
  final CallTracker callTracker;
  final VoidAction voidAction;

  LocationUpdateCallback(GeofenceMatchService matchService,
                         Optional location,
                         CallTracker callTracker,
                         VoidAction voidAction) {
    this.service = matchService;
    this.location = location;
    this.callTracker = callTracker;
    this.voidAction = voidAction;
  }

  @Override
  public void onResult(boolean changed) {
    // voidAction runs only if applyMatches returns, while callTracker.end runs in any case.
    try {

      Optional<Collection<Notification2>> enterList;
      Optional<Collection<Notification2>> exitList;

      if (location.isEmpty()) {
        enterList = Optionals.empty();
        exitList = Optionals.empty();
      } else {
        LocationWithAccuracy location_ = (LocationWithAccuracy)location.get();

        // handleMatches runs first, then the expired tags are read and matches found for the same
        // location.
        service.matcher.handleMatches(location_, callTracker);

        Set<String> expiredTags = service.settings.getExpiredTags(false);

        Collection<Notification2> presentNotifications
                = service.matcher.findMatches(location_, expiredTags);

        List<Notification2> enterNotifications = new ArrayList<Notification2>();
        List<Notification2> exitNotifications = new ArrayList<Notification2>();

        // prepare entered and exited geofences differently
        for (Notification2 notification : presentNotifications) {
          // Notifications whose id is in the expired-tag set go to the exit list unchanged; the
          // rest split by triggerOnExit.
          if (expiredTags.contains(notification.getId())) {
            exitNotifications.add(notification);
          } else {
            if (notification.triggerOnExit) {
              // Range grows by a tenth of itself, clamped between 50 and 250. Example: 200 becomes
              // 250, 1000 becomes 1100, and 5000 becomes 5250; integer division drops fractions.
              int size = notification.matchRange + Math.max(50, Math.min(notification.matchRange / 10, 250));

              // widen the match range of exit-triggered notifications
              exitNotifications.add(new Notification2(
                  notification.primaryId,
                  notification.secondaryId,
                  notification.location,
                  notification.majorId,
                  notification.minorId,
                  notification.message,
                  notification.timespans,
                  notification.data,
                  notification.regionLabel,
                  size,
                  notification.triggerOnExit,
                  notification.dwellingMinutes,
                  notification.cooldownGroups,
                  notification.landingPageNotification,
                  notification.geotrigger,
                  notification.isAppLinkNotification,
                  notification.isContextualPage,
                  notification.segmentationIds,
                  notification.segmentationProperties,
                  notification.priority,
                  notification.extraId,
                  notification.extraNumericId,
                  notification.metadata
              ));
            } else {
              enterNotifications.add(notification);
            }
          }
        }

        enterList = new Some<>((Collection<Notification2>) enterNotifications);
        exitList = new Some<>((Collection<Notification2>) exitNotifications);

        // sessionStore runs only when a location was present.
        service.sessionStore.run();
      }

      service.geofenceHandler.applyMatches(location, enterList, exitList, callTracker);
      voidAction.run();
    } finally {
      callTracker.end();
    }
  }
}
