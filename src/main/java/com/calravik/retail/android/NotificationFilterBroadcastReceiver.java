package com.calravik.retail.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calravik.retail.android.internal.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Extend this BroadcastReceiver to change or drop notifications before the SDK shows them. The
 * notifications returned by {@link #filterNotifications(List)} are shown; the others are not.
 */
public abstract class NotificationFilterBroadcastReceiver extends BroadcastReceiver {

    /**
     * Application context of the last broadcast; null until the first one, for use in
     * filterNotifications.
     */
    protected Context appContext = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            appContext = context.getApplicationContext();
            // Without this class loader the extras cannot unmarshal FilterableNotification.
            intent.setExtrasClassLoader(FilterableNotification.class.getClassLoader());
            ArrayList<FilterableNotification> notifications = intent.getParcelableArrayListExtra("notifications");
            // No list in the intent means no reply is sent.
            if (notifications == null) {
                return;
            }
            // Copied, so the list sent back as "all" stays whole when the filter changes its
            // argument.
            ArrayList<FilterableNotification> all = new ArrayList<FilterableNotification>(notifications);
            List<FilterableNotification> selected = filterNotifications(notifications);

            Intent reply = new Intent("com.calravik.internal.showNotifications", null, context, PlotBroadcastHandler.class);
            // A null result is sent as an empty list, so nothing is shown;
            // putParcelableArrayListExtra needs an ArrayList, hence the copy.
            reply.putParcelableArrayListExtra("notificationsSelected",
                    selected == null ? new ArrayList<FilterableNotification>() : new ArrayList<FilterableNotification>(selected));
            reply.putParcelableArrayListExtra("notificationsAll", all);
            // lockIndex goes back unchanged, or -1 when the request had none.
            reply.putExtra("lockIndex", intent.getIntExtra("lockIndex", -1));
            IntentDispatcher.dispatch("NotificationFilter", context, reply);
        } catch (Exception e) {
            // Any failure, the filter's included, is logged and then no reply is sent.
            Logger.error(context, "NotificationFilterBroadcastReceiver", "Unhandled exception in notification filter", e);
        }
    }

    /**
     * Implement this method to change the notifications, for example with
     * {@link FilterableNotification#setNotification}, and return those to show.
     */
    public abstract List<FilterableNotification> filterNotifications(List<FilterableNotification> notifications);
}
