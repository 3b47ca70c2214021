/*
 * Called by the Plot SDK with the notifications it is about to show, this receiver gives each one
 * a notification that opens the app through a launch intent carrying the original under the
 * "notification" extra, which CalraVikManager.accept later reads. The same list is returned, so no
 * notification is removed.
 */
package com.telbero.android.lib.controller.geofencing.calravik;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calravik.retail.android.FilterableNotification;
import com.calravik.retail.android.NotificationFilterBroadcastReceiver;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.AppResources;
import com.telbero.android.lib.controller.push.PushNotifications;

import java.util.List;

public class SGPlotNotificationFilterReceiver extends NotificationFilterBroadcastReceiver {
	private String logTag = getClass().getSimpleName();

	@Override
	public List<FilterableNotification> filterNotifications(List<FilterableNotification> notifications) {
		Context context = this.appContext;
		// The channel is created before any notification is built on it; this runs on every call,
		// even when the list is empty.
		PushNotifications.createChannel(context, "shopping_notification_channel", "Shopping");
		String appName = context.getString(AppResources.AmazonResourceIds.app_name);

		AppLogger.verbose(this.logTag, "got filterable notifications.");

		for (FilterableNotification notification : notifications) {
			AppLogger.verbose(this.logTag, "filterable notification: " + notification.toString());
			String tag = notification.getId();
			Bundle extras = new Bundle();
			extras.putParcelable("notification", notification);
			Intent launchIntent = PushNotifications.buildLaunchIntentWithId(context, "calraVik", extras);

			// When no launch intent can be built, the notification is left without a custom
			// notification and is still returned.
			if (launchIntent != null) {
				PendingIntent pIntent = PushNotifications.buildContentIntent(context, tag, launchIntent);
				notification.setNotification(PushNotifications.buildNotification(context, "shopping_notification_channel", appName, notification.getMessage(), pIntent));
			}
		}

		return notifications;
	}
}
