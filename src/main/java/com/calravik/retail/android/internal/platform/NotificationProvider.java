package com.calravik.retail.android.internal.platform;

import android.app.Notification;

/**
 * Supplies the emulator-testing notification and shows the fake-location notice.
 */
public interface NotificationProvider {

    Notification buildEmulatorNotification();

    void showFakeLocationNotification();
}
