/*
 * Geofence contract: refresh all geofences, register one at a location for a TriggerType,
 * optionally resetting geofence ends, remove one per TriggerType, and test a Root with matches.
 * Refresh, register and remove report their outcome through a BooleanCallback.
 */
package com.calravik.retail.android.internal.state;

import com.calravik.retail.android.internal.CallTracker;
import com.calravik.retail.android.internal.model.LocationWithAccuracy;
import com.calravik.retail.android.internal.model.TriggerType;
import com.calravik.retail.android.internal.result.Root;

public interface GeofenceController {
    public static interface BooleanCallback {
        public void onResult(boolean success);
    }

	public void refreshGeofences(BooleanCallback callback, CallTracker callTracker);
	public void registerGeofence(LocationWithAccuracy location, boolean resetGeofenceEnds,
			BooleanCallback status, TriggerType recipe);
	public void removeGeofence(TriggerType recipe, BooleanCallback callback);
	public boolean matches(Root root);
}
