package com.calravik.retail.android.internal.platform;

import android.app.Notification;

/**
 * Supplies a built system notification and a way to cancel it.
 */
public interface NotificationProvider {

    Notification build();

    void cancel();
}
