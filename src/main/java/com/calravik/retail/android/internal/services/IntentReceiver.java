package com.calravik.retail.android.internal.services;

import com.calravik.retail.android.internal.CallTracker;
import com.calravik.retail.android.internal.location.GeofenceChangeListener;

import java.util.Collection;
import java.util.UUID;

/**
 * Takes listener and region registrations; regions are removed by their UUIDs together with a call
 * tracker.
 */
public interface IntentReceiver {
    void addListener(CallTracker callTracker);

    void addRegionListener(GeofenceChangeListener geofenceChangeListener);

    void removeRegions(Collection<UUID> regions, CallTracker callTracker);
}
