/*
 * Builds ongoing, low-priority notifications that the user cannot swipe away, telling them that
 * fake-location or emulator testing is running. On Android O and later, the first build by each
 * instance creates the channel these notifications use. showFakeLocationNotification posts its
 * notification itself under the fixed id 10000. buildEmulatorNotification only returns the
 * Notification, and the caller posts it.
 */
package com.calravik.retail.android.internal.platform;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.calravik.retail.android.internal.util.Logger;

/**
 * Debug notification
 *
 */
public final class StickyNotificationFactory implements NotificationProvider {
    private final Context context;
    private final NotificationManager notificationManager;

    /**
     * Kept per instance, so each new factory makes one create call. The platform treats a repeated
     * channel id as an update, not a second channel.
     */
    private boolean channelCreated = false;

    public StickyNotificationFactory(Context context, NotificationManager notificationManager) {
        this.context = context;
        this.notificationManager = notificationManager;
    }

    @Override
    public void showFakeLocationNotification() {
        final String message = "You are using fake location testing (uses more battery)";
        final Notification notification = this.buildNotification(message);
        // A fixed id means repeated calls replace the one notification instead of adding more.
        notificationManager.notify(10000, notification);
    }

    @Override
    public Notification buildEmulatorNotification() {
        final String message = "You are using a emulator test (uses more battery)";
        return this.buildNotification(message);
    }

    private Notification buildNotification(String message) {
        // Notification channels exist only from API 26. The flag is set before the channel is
        // created, so a create call that throws is not tried again by this instance.
        if (!channelCreated && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelCreated = true;

            final NotificationServices notificationServices = new NotificationServices(context, notificationManager);
            final NotificationChannel stickyChannel = new NotificationChannel("Plot-sticky-channel",
                    "Geo Notifier Debug Information", NotificationManager.IMPORTANCE_LOW);
            // The channel id must match the one given to the builder below, or on Android O and
            // later the notification is not shown.
            notificationServices.notificationManager.createNotificationChannel(stickyChannel);
        }

        int icon = context.getApplicationInfo().icon;
        // An icon of 0 means the app declares no icon resource. setSmallIcon needs a valid
        // drawable, so a system drawable is used instead.
        if (icon == 0) {
            icon = android.R.drawable.star_on;
        }

        String name = "Geo Notifier";
        try {
            // labelRes is 0 when the app label is a literal string and not a resource. getString
            // then throws, and the title stays "Geo Notifier".
            name = context.getString(context.getApplicationInfo().labelRes);
        } catch (Exception e) {
            Logger.log(context, "STICKY_NOTIFICATION", "App name resource not found, setting Geo Notifier default");
        }

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, "Plot-sticky-channel")
                        .setAutoCancel(false)
                        .setContentTitle(name)
                        .setSmallIcon(icon)
                        .setGroup("plot-sticky")
                        .setContentText(message)
                        .setPriority(NotificationCompat.PRIORITY_LOW)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(message)
                                .setSummaryText(null));

        Notification notification = builder.build();
        // These flags are added after build. FLAG_NO_CLEAR keeps the notification through "clear
        // all", and FLAG_ONGOING_EVENT marks it ongoing. setAutoCancel(false) also keeps it after
        // a tap.
        notification.flags |= Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;

        return notification;
    }
}
