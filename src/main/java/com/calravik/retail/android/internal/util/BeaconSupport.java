package com.calravik.retail.android.internal.util;

import com.calravik.retail.android.internal.model.Notification2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Sorting of matched notifications by how they trigger.
 */
public final class BeaconSupport {
    private BeaconSupport() {
    }

    /**
     * Exit-triggered notifications go to exit (they fire once the region is left), dwelling ones to
     * dwell (they fire after the dwelling time), all others to enter (they fire at once).
     */
    public static void classify(Notification2 notification, Set<Notification2> enter,
                                Set<Notification2> exit, Set<Notification2> dwell) {
        // Exit is checked first, so an exit-triggered notification with dwelling minutes goes only
        // to exit. A dwelling time of zero or less counts as enter.
        if (notification.triggerOnExit) {
            exit.add(notification);
        } else if (notification.dwellingMinutes > 0) {
            dwell.add(notification);
        } else {
            enter.add(notification);
        }
    }

    public static List<Notification2> toList(Set<Notification2> notifications) {
        // The list is a copy in the set's iteration order, so changing it leaves the set
        // unchanged.
        return new ArrayList<Notification2>(notifications);
    }
}
