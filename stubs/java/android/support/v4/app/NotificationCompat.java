// Stand-in for the support library's android.support.v4.app.NotificationCompat (Google Maven only).
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * Notification builder helper; hands on to the framework's {@link Notification.Builder}.
 */
public class NotificationCompat {

    public static final int PRIORITY_LOW = Notification.PRIORITY_LOW;
    public static final int PRIORITY_HIGH = Notification.PRIORITY_HIGH;
    public static final int VISIBILITY_PUBLIC = Notification.VISIBILITY_PUBLIC;

    /**
     * Builds a notification on the given channel.
     */
    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context, String channelId) {
            // This stub calls the framework constructor that takes a channel, which exists only
            // from API 26, unlike the support library, which takes the channel on every API level.
            builder = new Notification.Builder(context, channelId);
        }

        public Builder setContentTitle(CharSequence title) { builder.setContentTitle(title); return this; }

        public Builder setContentText(CharSequence text) { builder.setContentText(text); return this; }

        public Builder setTicker(CharSequence text) { builder.setTicker(text); return this; }

        public Builder setDefaults(int defaults) { builder.setDefaults(defaults); return this; }

        public Builder setAutoCancel(boolean autoCancel) { builder.setAutoCancel(autoCancel); return this; }

        public Builder setLargeIcon(Bitmap icon) { builder.setLargeIcon(icon); return this; }

        public Builder setSmallIcon(int icon) { builder.setSmallIcon(icon); return this; }

        public Builder setColor(int argb) { builder.setColor(argb); return this; }

        public Builder setGroup(String groupKey) { builder.setGroup(groupKey); return this; }

        public Builder setPriority(int priority) { builder.setPriority(priority); return this; }

        public Builder setVisibility(int visibility) { builder.setVisibility(visibility); return this; }

        public Builder setContentIntent(PendingIntent intent) { builder.setContentIntent(intent); return this; }

        /**
         * A null style throws NullPointerException here, unlike the support library, which accepts
         * null.
         */
        public Builder setStyle(Style style) { builder.setStyle(style.style); return this; }

        public Notification build() {
            return builder.build();
        }
    }

    /**
     * A rich notification style.
     */
    public abstract static class Style {
        final Notification.Style style;

        Style(Notification.Style style) {
            this.style = style;
        }
    }

    /**
     * Style showing the whole text when the notification is expanded.
     */
    public static class BigTextStyle extends Style {
        public BigTextStyle() {
            super(new Notification.BigTextStyle());
        }

        public BigTextStyle bigText(CharSequence text) { ((Notification.BigTextStyle) style).bigText(text); return this; }

        public BigTextStyle setSummaryText(CharSequence text) { ((Notification.BigTextStyle) style).setSummaryText(text); return this; }
    }
}
