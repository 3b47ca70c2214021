/*
 * Contract to save a Notification2 list with a CallTracker, filter a set of nearest notifications
 * or, by flag, geotriggers, and clear stored state.
 */
package com.calravik.retail.android.internal.state;

import com.calravik.retail.android.internal.CallTracker;
import com.calravik.retail.android.internal.model.Notification2;

import java.util.List;
import java.util.Set;

public interface NotificationStore {
	void saveNotifications(List<Notification2> notifications, CallTracker callTracker);
	Set<Notification2> filterNotified(Set<Notification2> nearestNotifications, boolean geotriggers);
	void clear();	
}
