/*
 * Builds a FilterableNotification from a matched campaign through LocationTracker, then copies its
 * fields into a Bundle under fixed keys for query replies. The small icon and accent colour go
 * into the notification but are not written to the Bundle.
 */
package com.calravik.retail.android.internal.util;

import android.os.Bundle;

import com.calravik.retail.android.FilterableNotification;
import com.calravik.retail.android.internal.model.Notification2;

/**
 * Describes a notification as a Bundle for the query replies.
 */
public final class NotificationFormatter {
    private final LocationTracker tracker = new LocationTracker();

    public Bundle format(Notification2 match, String sessionId, int smallIcon, int accentColor) {
        // The session id becomes the match identifier, and the system notification is left null.
        FilterableNotification n = tracker.buildNotification(match, sessionId, smallIcon, accentColor);
        Bundle bundle = new Bundle();
        bundle.putString("identifier", n.getId());
        bundle.putString("matchIdentifier", n.getMatchId());
        bundle.putString("campaignId", n.getCampaignId());
        bundle.putString("regionId", n.getRegionId());
        bundle.putString("message", n.getMessage());
        bundle.putString("data", n.getData());
        bundle.putDouble("geofenceLatitude", n.getGeofenceLatitude());
        bundle.putDouble("geofenceLongitude", n.getGeofenceLongitude());
        bundle.putInt("matchRange", n.getMatchRange());
        // handlerType is one of "landingPage", "applink", "geotrigger" or "default", checked in
        // that order of precedence by LocationTracker.
        bundle.putString("handlerType", n.getHandlerType());
        bundle.putString("regionType", n.getRegionType());
        bundle.putString("trigger", n.getTrigger());
        bundle.putInt("dwellingMinutes", n.getDwellingMinutes());
        return bundle;
    }
}
