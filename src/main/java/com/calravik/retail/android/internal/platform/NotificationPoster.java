/*
 * Posts system notifications for FilterableNotification objects. A notification that carries a
 * prebuilt Notification and is not a deep link or URL is posted as is, with its content intent
 * wrapped. Otherwise a high-priority big-text notification is built with NotificationCompat,
 * creating the default channel on Android O and later the first time no channel is given. In both
 * paths createClickIntent routes the click to PlotBroadcastHandler with the serialized
 * notification and its link flags. Each post uses a random id, so a new post rarely replaces an
 * earlier one; dismissAll cancels them all.
 */
package com.calravik.retail.android.internal.platform;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.calravik.retail.android.FilterableNotification;
import com.calravik.retail.android.PlotBroadcastHandler;
import com.calravik.retail.android.internal.storage.NotificationPresenter;
import com.calravik.retail.android.internal.storage.PendingIntentFactory;
import com.calravik.retail.android.internal.util.NotificationSerializer;
import com.calravik.retail.android.internal.util.Optional;

import java.util.Random;

public final class NotificationPoster implements NotificationPresenter {

    /**
     * Shared source of both notification ids and PendingIntent request codes.
     */
    private final Random random = new Random();

    private final Context context;

    private final NotificationManager notificationManager;

    private final PendingIntentFactory pendingIntentFactory;

    private final NotificationSerializer serializer;

    /**
     * Per instance and not persisted: a new NotificationPoster tries channel creation again.
     */
    private boolean channelCreated = false;

    public NotificationPoster(
            Context context,
            NotificationManager notificationManager,
            PendingIntentFactory pendingIntentFactory,
            NotificationSerializer serializer
    ) {
        this.context = context;
        this.notificationManager = notificationManager;
        this.pendingIntentFactory = pendingIntentFactory;
        this.serializer = serializer;
    }

    @Override
    public void showNotification(FilterableNotification notification, boolean isDeepLinkOrURL,
                                 boolean isAppLink, final Optional<String> notificationChannel) {

        final Notification systemNotification;

        // Deep links and URLs always take the builder path, even when a prebuilt Notification
        // exists.
        if (notification.getNotification() != null && !isDeepLinkOrURL) {
            final Notification plotNotification = notification.getNotification();
            final PendingIntent pending = plotNotification.contentIntent;
            if (pending != null) {
                // The app's own PendingIntent becomes an extra of the click intent, so a tap first
                // reaches PlotBroadcastHandler, which receives the original.
                plotNotification.contentIntent = createClickIntent(notification, pending, false,
                        false);
            }
            systemNotification = plotNotification;
        } else {
            final NotificationCompat.Builder builder1;
            // A given channel id is used unchanged; without one, posts go to the default
            // Plot-channel.
            String channelId = notificationChannel.getOrElse("Plot-channel");

            // Without a given channel, the default channel is created once.
            if (notificationChannel.isEmpty() && !channelCreated
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                channelCreated = true;
                NotificationServices services = new NotificationServices(this.context,
                        this.notificationManager);
                NotificationChannel channel = new NotificationChannel(
                        "Plot-channel",
                        "Location relevant notification",
                        NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(true);
                if (services.context.checkCallingOrSelfPermission(
                        android.Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
                    // Vibration is enabled on the channel only when the app holds the VIBRATE
                    // permission.
                    channel.enableVibration(true);
                }
                channel.setShowBadge(true);
                channel.setLockscreenVisibility(
                        Notification.VISIBILITY_PUBLIC);
                services.notificationManager.createNotificationChannel(channel);
            }

            PendingIntent clickPendingIntent = createClickIntent(notification, null, isDeepLinkOrURL, isAppLink);

            // Falls back from the notification's icon to the app icon and then to a framework
            // star, so setSmallIcon is never given 0.
            int smallIconId = notification.getNotificationSmallIcon() != 0 ?
                    notification.getNotificationSmallIcon() :
                    context.getApplicationInfo().icon;
            if (smallIconId == 0) {
                smallIconId = android.R.drawable.star_on;
            }

            int color = notification.getNotificationAccentColor();

            boolean appHasVibrationPermission = context.checkCallingOrSelfPermission(android.Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED;
            CharSequence applicationTitle = context.getApplicationInfo().loadLabel(context.getPackageManager());
            // DEFAULT_VIBRATE is included only with the VIBRATE permission. On Android O and
            // later, the channel's settings govern these defaults instead.
            int flags = appHasVibrationPermission
                    ? Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND
                    : Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND;

            String message = notification.getMessage();
            builder1 = new NotificationCompat.Builder(this.context, channelId)
                    .setAutoCancel(true)
                    .setContentIntent(clickPendingIntent)
                    .setContentTitle(applicationTitle)
                    .setContentText(message)
                    .setDefaults(flags)
                    .setSmallIcon(smallIconId)
                    .setTicker(message)
                    .setColor(color)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setStyle(
                            new NotificationCompat.BigTextStyle()
                                    .bigText(message)
                                    .setSummaryText(null));

            systemNotification = builder1.build();
        }

        // A random id means two posts collide only when nextInt repeats a value.
        this.notificationManager.notify(random.nextInt(), systemNotification);
    }

    private PendingIntent createClickIntent(FilterableNotification notification, PendingIntent pendingIntent, boolean isDeepLinkOrURL, boolean isAppLink) {
        final Intent intent = new Intent(
                "com.calravik.internal.clicked",
                null,
                this.context,
                PlotBroadcastHandler.class);
        intent.putExtra("notification", this.serializer.serialize(notification));
        intent.putExtra("isLandingPage", isDeepLinkOrURL);
        intent.putExtra("isAppLink", isAppLink);
        // A fresh click intent is FLAG_ONE_SHOT, so it works once; a wrapping intent keeps flags
        // at 0.
        int flags = 0;
        if (pendingIntent != null) {
            intent.putExtra("pendingIntent", pendingIntent);
        } else {
            flags = PendingIntent.FLAG_ONE_SHOT;
        }
        // Android matches PendingIntents while ignoring extras, so a distinct random non-negative
        // request code keeps each notification's click data from being merged with another's.
        int requestCode = this.random.nextInt(Integer.MAX_VALUE);
        PendingIntent clickPendingIntent = this.pendingIntentFactory.create(requestCode, intent, flags);
        return clickPendingIntent;
    }

    @Override
    public void dismissAll() {
        this.notificationManager.cancelAll();
    }
}
