/*
 * Holds the Context and NotificationManager pair that NotificationPoster reads while creating its
 * default channel; TargetApi marks this as Android O code.
 */
package com.calravik.retail.android.internal.platform;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.O)
final class NotificationServices {

    final Context context;

    final NotificationManager notificationManager;

    public NotificationServices(Context context, NotificationManager notificationManager) {
        this.context = context;
        this.notificationManager = notificationManager;
    }

}
