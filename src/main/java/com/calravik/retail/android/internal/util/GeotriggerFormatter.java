/*
 * Builds a Geotrigger from a matched campaign and session id through a GeotriggerStore, then
 * copies its fields into a Bundle under fixed string keys, so a reply carries plain values rather
 * than the object.
 */
package com.calravik.retail.android.internal.util;

import android.os.Bundle;

import com.calravik.retail.android.Geotrigger;
import com.calravik.retail.android.internal.model.Notification2;

/**
 * Describes a geotrigger as a Bundle for the query replies.
 */
public final class GeotriggerFormatter {
    /**
     * GeotriggerStore has no fields, so one instance serves every format call and the calls do not
     * affect each other.
     */
    private final GeotriggerStore store = new GeotriggerStore();

    public Bundle format(Notification2 match, String sessionId) {
        Geotrigger g = store.createGeotrigger(match, sessionId);
        Bundle bundle = new Bundle();
        bundle.putString("identifier", g.getId());
        bundle.putString("matchIdentifier", g.getMatchId());
        bundle.putString("campaignId", g.getCampaignId());
        bundle.putString("regionId", g.getRegionId());
        bundle.putString("name", g.getName());
        bundle.putString("data", g.getData());
        // The geofence coordinates are NaN when the match has no location, which is what
        // LocationTracker returns for a null location.
        bundle.putDouble("geofenceLatitude", g.getGeofenceLatitude());
        bundle.putDouble("geofenceLongitude", g.getGeofenceLongitude());
        bundle.putInt("matchRange", g.getMatchRange());
        bundle.putString("regionType", g.getRegionType());
        bundle.putString("trigger", g.getTrigger());
        bundle.putInt("dwellingMinutes", g.getDwellingMinutes());
        return bundle;
    }
}
