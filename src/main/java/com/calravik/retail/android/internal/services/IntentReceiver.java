package com.calravik.retail.android.internal.services;

import com.calravik.retail.android.internal.CallTracker;
import com.calravik.retail.android.internal.location.GeofenceChangeListener;

import java.util.Collection;
import java.util.UUID;

/**
 * Starts and stops monitoring of beacon regions by their proximity UUIDs and reports changes to a
 * listener.
 */
public interface IntentReceiver {
    void startMonitoring(Collection<UUID> regions, CallTracker callTracker);

    void stopMonitoring(CallTracker callTracker);

    void setListener(GeofenceChangeListener geofenceChangeListener);
}
