/*
 * Listener contract whose one method receives two IBeacon collections, named notified and sent,
 * along with a CallTracker and a LocationWithAccuracy.
 */
package com.calravik.retail.android.internal.state;

import com.calravik.retail.android.internal.CallTracker;
import com.calravik.retail.android.internal.model.IBeacon;
import com.calravik.retail.android.internal.model.LocationWithAccuracy;

import java.util.Collection;

public interface NotificationResultListener {
	void onResults(Collection<IBeacon> notified, Collection<IBeacon> sentBeacons,
			CallTracker callTracker, LocationWithAccuracy location);
}
