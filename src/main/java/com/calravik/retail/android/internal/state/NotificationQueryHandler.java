/*
 * Serves five internal intent actions that list or clear notification history and nearby matches.
 * The nearest-list action asks the location listener for a position and builds its reply in the
 * callback. It merges nearest notifications and nearest geotriggers from the match store, skipping
 * IDs that the tag store reports as expired, and formats each item into a Bundle. The sent-history
 * actions broadcast SentHistory lists directly, and the clear actions send no reply. Each reply
 * goes through broadcastList under the request action name plus _response.
 */
package com.calravik.retail.android.internal.state;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.calravik.retail.android.internal.BeaconComponent;
import com.calravik.retail.android.internal.CallTracker;
import com.calravik.retail.android.internal.services.LocationListener2;
import com.calravik.retail.android.internal.services.ResultCallback;
import com.calravik.retail.android.internal.model.LocationWithAccuracy;
import com.calravik.retail.android.internal.model.Notification2;
import com.calravik.retail.android.internal.storage.SentHistory;
import com.calravik.retail.android.internal.storage.Settings2;
import com.calravik.retail.android.internal.storage.TagStore;
import com.calravik.retail.android.internal.storage.MatchStore;
import com.calravik.retail.android.internal.util.GeotriggerFormatter;
import com.calravik.retail.android.internal.util.NotificationFormatter;
import com.calravik.retail.android.internal.util.Optional;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Set;

public final class NotificationQueryHandler implements BeaconComponent {
	private final Context context;
	final MatchStore notificationRepository;
	final Settings2 settings;
	final NotificationFormatter notificationFormatter;
	final GeotriggerFormatter geotriggerFormatter;
	private final SentHistory sentRecords;
	private final LocationListener2 locationListener;
	final TagStore notificationIdStore;

	public NotificationQueryHandler(Context context,
			MatchStore notificationRepository,
			Settings2 settings,
			NotificationFormatter notificationFormatter,
			GeotriggerFormatter geotriggerFormatter,
			SentHistory sentRecords,
			LocationListener2 locationListener,
			TagStore notificationIdStore) {
		this.context = context;
		this.notificationRepository = notificationRepository;
		this.settings = settings;
		this.notificationFormatter = notificationFormatter;
		this.geotriggerFormatter = geotriggerFormatter;
		this.sentRecords = sentRecords;
		this.locationListener = locationListener;
		this.notificationIdStore = notificationIdStore;
	}

	/**
	 * The list travels under the extra key value, and setPackage limits delivery to receivers in
	 * this app's own package.
	 */
	final void broadcastList(ArrayList<? extends Parcelable> bundleList, String action) {
		Intent intent = new Intent(action);
		intent.setPackage(context.getPackageName());
		intent.putParcelableArrayListExtra("value", bundleList);
		context.sendBroadcast(intent);
	}
	
	@Override
	public Collection<String> getActions() {
		return Arrays.asList(
			"com.calravik.internal.list_nearest_notifications",
			"com.calravik.internal.list_sent_notifications",
			"com.calravik.internal.list_sent_geotriggers",
			"com.calravik.internal.clear_sent_notifications",
			"com.calravik.internal.clear_sent_geotriggers"
		);
	}

	@Override
	public void handleIntent(Intent intent, CallTracker callTracker) {
		String action = intent.getAction();
		
		if("com.calravik.internal.list_nearest_notifications".equals(action)) {
			// The reply is built whenever onLocationResult is invoked, not directly in
			// handleIntent.
			locationListener.onLocationRequest(new ResultCallback() {

				@Override
				public void onLocationResult(Optional<LocationWithAccuracy> location) {
					// Even without a location a reply is sent, holding an empty list under the
					// same response action.
					if (location.isEmpty()) {
						broadcastList(new ArrayList<Bundle>(), "com.calravik.internal.list_nearest_notifications_response");
					} else {
						// The stored small-icon and accent-color settings, each 0 when unset, are
						// passed to the notification formatter for every non-geotrigger item.
						int retryLimit = settings.getSmallIcon().getOrElse(0);
						int batchSize = settings.getAccentColor().getOrElse(0);
						// getExpiredTags(false) gives the IDs to skip among notifications, and
						// getExpiredTags(true) gives those to skip among geotriggers.
						Set<String> ignoredNotificationIds = notificationIdStore.getExpiredTags(false);
						Collection<Notification2> nearestNotifications =
								notificationRepository.getNearestNotifications(location.get(),
										100, true, ignoredNotificationIds);
						Set<String> ignoredGeofenceIds = notificationIdStore.getExpiredTags(true);
						Collection<Notification2> nearestGeofences =
								notificationRepository.getNearestGeotriggers(location.get(), ignoredGeofenceIds);

						// Capacity covers both result sets; for example, 7 notifications and 3
						// geotriggers give room for 10 bundles.
						ArrayList<Bundle> bundleList = new ArrayList<Bundle>(nearestNotifications.size() + nearestGeofences.size());

						for(Notification2 notification : nearestNotifications)  {
							// The formatter is chosen per item by its geotrigger flag, not by
							// which query returned it, and null is passed as the second argument
							// in both branches.
							Bundle bundle = notification.geotrigger ? geotriggerFormatter.format(notification, null)
									: notificationFormatter.format(notification, null, retryLimit, batchSize);
							bundleList.add(bundle);
						}

						// Geotrigger results are appended after notification results, so the
						// broadcast keeps that order.
						for(Notification2 geotrigger : nearestGeofences) {
							Bundle bundle = geotrigger.geotrigger ? geotriggerFormatter.format(geotrigger, null)
									: notificationFormatter.format(geotrigger, null, retryLimit, batchSize);
							bundleList.add(bundle);
						}

						broadcastList(bundleList, "com.calravik.internal.list_nearest_notifications_response");
					}
				}
			});			
			
		}		
		else if("com.calravik.internal.list_sent_notifications".equals(action)) {
			ArrayList<? extends Parcelable> history = sentRecords.getSentNotifications();
			broadcastList(history, "com.calravik.internal.list_sent_notifications_response");
		}
		
		else if("com.calravik.internal.list_sent_geotriggers".equals(action)) {
			ArrayList<? extends Parcelable> history = sentRecords.getSentGeotriggers();
			broadcastList(history, "com.calravik.internal.list_sent_geotriggers_response");
		}
		
		else if("com.calravik.internal.clear_sent_notifications".equals(action)) {
			// Clear actions change stored history only and broadcast nothing back.
			sentRecords.clearNotifications();
		}
		
		else if("com.calravik.internal.clear_sent_geotriggers".equals(action)) {
			sentRecords.clearGeotriggers();
		}
	}
}
