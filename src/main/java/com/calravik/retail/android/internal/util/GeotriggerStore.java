package com.calravik.retail.android.internal.util;

import com.calravik.retail.android.Geotrigger;
import com.calravik.retail.android.internal.model.Notification2;

/**
 * Turns matched geotrigger campaigns into the Geotriggers handed to the app.
 */
public final class GeotriggerStore {

    /**
     * The campaign message is the geotrigger's name; the session id becomes the match id.
     */
    public Geotrigger createGeotrigger(Notification2 match, String sessionId) {
        return new Geotrigger(match.getId(), sessionId, match.primaryId, match.secondaryId, match.message, match.data,
                LocationTracker.latitude(match), LocationTracker.longitude(match), match.matchRange,
                LocationTracker.regionType(match), LocationTracker.trigger(match), match.dwellingMinutes, match.priority);
    }

    /**
     * A geotrigger the app returned with neither a name nor data has nothing to handle.
     */
    public boolean isHandled(Geotrigger geotrigger) {
        // An empty name or empty data still counts as present here, unlike the empty message in
        // LocationTracker.isDismissed.
        return geotrigger.getName() == null && geotrigger.getData() == null;
    }
}
