/*
 * Declares one callback that receives two beacon collections, named actual and relevant regions,
 * along with a call tracker.
 */
package com.calravik.retail.android.internal.location;

import com.calravik.retail.android.internal.CallTracker;
import com.calravik.retail.android.internal.model.IBeacon;

import java.util.Collection;

public interface GeofenceChangeListener {
    void onGeofencesChanged(Collection<IBeacon> actualRegions, Collection<IBeacon> relevantRegions, CallTracker callTracker);
}
