// Stand-in for the support library's android.support.v4.app.NotificationManagerCompat (Google Maven only).
package android.support.v4.app;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Notification manager helper; hands on to the framework's NotificationManager.
 */
public final class NotificationManagerCompat {

    private final NotificationManager manager;

    private NotificationManagerCompat(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationManagerCompat from(Context context) {
        return new NotificationManagerCompat(context);
    }

    public boolean areNotificationsEnabled() {
        // This call needs API 24 here; the support library also answers on older versions.
        return manager.areNotificationsEnabled();
    }
}
