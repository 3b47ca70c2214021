/*
 * Contract for finding notifications that match a location, given a collection of handled ids, for
 * acting on the matches at a location with a CallTracker, and for stopping.
 */
package com.calravik.retail.android.internal.matching;

import com.calravik.retail.android.internal.CallTracker;
import com.calravik.retail.android.internal.model.LocationWithAccuracy;
import com.calravik.retail.android.internal.model.Notification2;

import java.util.Collection;

public interface NotificationMatcher {
    Collection<Notification2> findMatches(LocationWithAccuracy point, Collection<String> handledIds);

    void handleMatches(LocationWithAccuracy point, CallTracker tracker);

    void stop();
}
