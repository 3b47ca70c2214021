package com.calravik.retail.android.internal.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calravik.retail.android.FilterableNotification;
import com.calravik.retail.android.internal.launch.IntentLauncher;
import com.calravik.retail.android.internal.storage.Settings2;

/**
 * Default handling of a tapped notification when the app has no receiver for it: data that is a
 * URI with a scheme is viewed, otherwise the app is launched.
 */
public final class NotificationOpener {
    private NotificationOpener() {
    }

    public static void openNotification(Context context, FilterableNotification notification, Settings2 settings) {
        IntentLauncher launcher = new IntentLauncher(context, settings);
        // A null notification or null data skips the view attempt and launches the app.
        String data = notification == null ? null : notification.getData();
        Uri uri = data == null ? null : Uri.parse(data);
        // Text without a scheme, such as a plain word, parses to a null scheme and so launches the
        // app.
        if (uri != null && uri.getScheme() != null) {
            Intent view = new Intent(Intent.ACTION_VIEW, uri);
            // When no activity can view the URI, the app is launched instead.
            if (view.resolveActivity(context.getPackageManager()) != null) {
                launcher.launchIntent(view);
                return;
            }
        }
        Intent launch = launcher.getLaunchIntent();
        if (launch != null) {
            // NEW_TASK is needed to start an activity from a context that is not an activity.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        } else {
            // With no launch intent nothing is opened; this is only logged.
            Logger.log(context, "NotificationOpener", "No launch intent for %s", context.getPackageName());
        }
    }
}
