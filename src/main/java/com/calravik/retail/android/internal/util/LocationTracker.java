package com.calravik.retail.android.internal.util;

import com.calravik.retail.android.FilterableNotification;
import com.calravik.retail.android.internal.model.Notification2;

/**
 * Turns matched notifications into the FilterableNotifications handed to the app and shown.
 */
public final class LocationTracker {

    /**
     * The session id becomes the match id, which is unique per send.
     */
    public FilterableNotification buildNotification(Notification2 match, String sessionId, int smallIcon, int accentColor) {
        // The final null means no system notification is attached yet.
        return new FilterableNotification(match.getId(), sessionId, match.primaryId, match.secondaryId, match.message,
                match.data, latitude(match), longitude(match), match.matchRange, handlerType(match),
                regionType(match), trigger(match), match.dwellingMinutes, match.priority, smallIcon, accentColor, null);
    }

    /**
     * A notification the filter left with neither a message nor a system notification has nothing
     * to show.
     */
    public boolean isDismissed(FilterableNotification notification) {
        // An empty message counts the same as a missing one.
        return notification.getNotification() == null
                && (notification.getMessage() == null || notification.getMessage().isEmpty());
    }

    static double latitude(Notification2 match) {
        // NaN marks a missing location. Test it with Double.isNaN, because NaN never equals
        // itself.
        return match.location == null ? Double.NaN : match.location.getLatitude();
    }

    static double longitude(Notification2 match) {
        return match.location == null ? Double.NaN : match.location.getLongitude();
    }

    /**
     * "beacon" for notifications with a beacon major id, otherwise "geofence".
     */
    static String regionType(Notification2 match) {
        return match.majorId.isDefined() ? "beacon" : "geofence";
    }

    /**
     * "exit", "dwelling" or "enter".
     */
    static String trigger(Notification2 match) {
        // Exit takes precedence over dwelling, matching BeaconSupport.classify.
        if (match.triggerOnExit) {
            return "exit";
        }
        return match.dwellingMinutes > 0 ? "dwelling" : "enter";
    }

    /**
     * "landingPage", "applink", "geotrigger" or "default".
     */
    static String handlerType(Notification2 match) {
        // The first flag that is set wins, in the order landing page, app link, geotrigger.
        if (match.landingPageNotification) {
            return "landingPage";
        } else if (match.isAppLinkNotification) {
            return "applink";
        } else if (match.geotrigger) {
            return "geotrigger";
        }
        return "default";
    }
}
