package com.telbero.android.lib.controller.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.telbero.android.lib.AppResources;

public final class PushNotifications {

	/**
	 * Below API 26 there are no channels, so this does nothing; creating a channel that already
	 * exists is harmless, so calling it for every message is fine.
	 */
	public static void createChannel(Context context, String channelId, String channelName) {
		NotificationManager notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
			channel.enableVibration(true);
			notifyManager.createNotificationChannel(channel);
		}
	}

	/**
	 * Create an intent for the launcher activity with an id included as parameter
	 * @return Intent
	 */
	public static Intent buildLaunchIntentWithId(Context context, String receiverId, Bundle bundle) {
		Intent i = buildLaunchIntent(context, bundle);
		if (i == null) { return null; }
		i.putExtra("sg-push-receiver-id", receiverId);
		return i;
	}

	/**
	 * Create an intent for the launcher activity with a bundle of extras which will populate the
	 * intent
	 * @return Intent
	 */
	public static Intent buildLaunchIntent(Context context, Bundle bundle) {
		// Returns null when the package has no launcher activity; callers must handle that.
		Intent i = context.
		                  getPackageManager().
		                  getLaunchIntentForPackage(context.getPackageName());
		if (i == null) {
			return null;
		}
		if (bundle != null) {
			i.putExtras(bundle);
		}
		// CLEAR_TOP with SINGLE_TOP brings an existing launcher activity forward and delivers the
		// extras through onNewIntent instead of stacking a new copy.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		return i;
	}

	/**
	 * The request code comes from the notification id, so different notifications keep separate
	 * PendingIntents while a repeat of one id updates its extras.
	 */
	public static PendingIntent buildContentIntent(Context context, String notificationId, Intent launchIntent) {

		return PendingIntent.getActivity(
				context,
				notificationId.hashCode(),
				launchIntent,
				PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * create a Notification with the title and the text as the notification message.
	 * @param title the title of the message
	 * @param text the message itself
	 */
	public static Notification buildNotification(
		Context context, String channelId, String title, String text, PendingIntent contentIntent) {
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);
		notificationBuilder.setContentTitle(title)
			.setContentText(text)
			.setDefaults(-1)
			.setAutoCancel(true);

		// Big text style shows the full body when expanded instead of one cut-off line.
		notificationBuilder.setStyle(new NotificationCompat.BigTextStyle()
										 .bigText(text));

		notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), AppResources.Drawable.telbero_icon));
		notificationBuilder.setSmallIcon(AppResources.Drawable.ic_shopping_cart_white_24dp)
			.setColor( context.getResources().getColor(AppResources.Color.telbero_gray));
		
		notificationBuilder.setContentIntent(contentIntent);

		return notificationBuilder.build();
	}
}
