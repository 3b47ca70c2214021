package com.calravik.retail.android.internal.state;

import com.calravik.retail.android.internal.CallTracker;
import com.calravik.retail.android.internal.model.NotificationEntry;

import java.util.List;
import java.util.Set;

/**
 * Persists notifications and filters out those already notified.
 */
public interface NotificationStore {
	void saveNotifications(List<NotificationEntry> notifications, CallTracker callTracker);
	/**
	 * The geotriggers flag selects which notified set to filter against.
	 */
	Set<NotificationEntry> filterNotified(Set<NotificationEntry> nearestNotifications, boolean geotriggers);
	void clear();	
}
