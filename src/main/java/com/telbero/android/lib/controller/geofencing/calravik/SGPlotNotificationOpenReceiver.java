/*
 * Handles the broadcast sent when a Plot notification is opened by relaunching the app with the
 * notification in its "notification" extra, where CalraVikManager.accept can forward it. Nothing
 * is launched when the extra is missing, the notification has no data payload, or no launch intent
 * can be built.
 */
package com.telbero.android.lib.controller.geofencing.calravik;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calravik.retail.android.FilterableNotification;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.controller.push.PushNotifications;

public class SGPlotNotificationOpenReceiver extends BroadcastReceiver {
	private String logTag = getClass().getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		AppLogger.verbose(this.logTag, "Notification opened");
		FilterableNotification notification = intent.getParcelableExtra("notification");

		if (notification != null) {
			String payload = notification.getData();

			if (payload != null) {
				Bundle extras = new Bundle();
				extras.putParcelable("notification", notification);
				Intent launcherIntent = PushNotifications.buildLaunchIntentWithId(context, "calraVik", extras);

				if (launcherIntent != null) {
					context.startActivity(launcherIntent);
				}
			}
		}
	}
}
