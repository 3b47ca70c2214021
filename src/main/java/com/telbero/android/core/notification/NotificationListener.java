/*
 * Callback that NotificationCenter invokes with each posted Event.
 */
package com.telbero.android.core.notification;

import com.telbero.android.core.notification.event.Event;

public interface NotificationListener {
    void onNotification(Event event);
}
