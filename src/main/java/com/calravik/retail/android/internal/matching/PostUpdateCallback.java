/*
 * Finishes a match run once geofences are registered around a known location; the flag it receives
 * tells whether the device is in the launch region. It switches the data updater, splits matches
 * into enter and exit lists as LocationUpdateCallback does, and applies them. It then records OK
 * and re-registers distance scheduling, or records DATA_UPDATE_FAILED, and closes the call tracker
 * opened before the geofence request.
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

final class PostUpdateCallback implements GeofenceController.BooleanCallback {

    final Optional location;
    final GeofenceMatchService service;
    final CallTracker callTracker;
    final VoidAction voidAction;

    PostUpdateCallback(GeofenceMatchService service, Optional location, CallTracker callTracker, VoidAction voidAction) {
        this.location = location;
        this.service = service;
        this.callTracker = callTracker;
        this.voidAction = voidAction;
    }

    @Override
    public void onResult(boolean inLaunchRegion) {

        try {

            // Set first, so the data updater is off in the launch region and on outside it even if
            // matching below throws.
            service.dataUpdater.setEnabled(!inLaunchRegion);

            Optional<Collection<Notification2>> enterList;
            Optional<Collection<Notification2>> exitList;

      // runMatches passes a present location here, so it takes the else branch.
      if (location.isEmpty()) {
        enterList = Optionals.empty();
        exitList = Optionals.empty();
      } else {
        LocationWithAccuracy location_ = (LocationWithAccuracy)location.get();

        service.matcher.handleMatches(location_, callTracker);

        Set<String> expiredTags = service.settings.getExpiredTags(false);
        Collection<Notification2> presentNotifications = service.matcher.findMatches(location_, expiredTags);

        List<Notification2> enterNotifications = new ArrayList<Notification2>();
        List<Notification2> exitNotifications = new ArrayList<Notification2>();

        // prepare entered and exited geofences differently
        for(Notification2 notification : presentNotifications) {
          // Expired-tag ids exit unchanged, exit-triggered ones exit as a widened copy, and the
          // rest enter.
          if(expiredTags.contains(notification.getId())) {
            exitNotifications.add(notification);
          } else if(notification.triggerOnExit) {

            // Example: range 300 gives 300 + max(50, min(30, 250)) = 350, and range 4000 gives
            // 4250.
            int size = notification.matchRange + Math.max(50, Math.min(notification.matchRange / 10, 250));

            // widen the match range of exit-triggered notifications
            Notification2 expanded = new Notification2(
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
                notification.metadata);
            exitNotifications.add(expanded);
          } else {
            enterNotifications.add(notification);
          }
        }

        enterList = new Some<Collection<Notification2>>((Collection<Notification2>)enterNotifications);
        exitList = new Some<Collection<Notification2>>((Collection<Notification2>)exitNotifications);

        // sessionStore runs only when a location was present.
        service.sessionStore.run();
      }

            service.geofenceHandler.applyMatches(location, enterList, exitList, callTracker);
            // voidAction runs before the status changes, so it sees the status from before this
            // result.
            voidAction.run();

            // Status is written only after matches are applied. statusReporter must be assigned
            // before an in-region result arrives.
            if (inLaunchRegion) {
                service.status.status = "OK";
                service.registerSlc(callTracker);
                service.statusReporter.handleAction(callTracker);
            } else {
                service.status.status = "DATA_UPDATE_FAILED";
            }
        } finally {
            callTracker.end();
        }
    }
}
