/*
 * Keeps a history of notifications and geotriggers with their times, plus sent records keyed by id
 * and timestamp that can be listed or, for notifications, looked up by id. Notification and
 * geotrigger records are cleared separately.
 */
package com.calravik.retail.android.internal.storage;

import java.util.ArrayList;

import com.calravik.retail.android.FilterableNotification;
import com.calravik.retail.android.Geotrigger;
import com.calravik.retail.android.SentGeotrigger;
import com.calravik.retail.android.SentNotification;
import com.calravik.retail.android.internal.util.Optional;

public interface SentHistory {
    Optional<SentNotification> getSentNotification(String notificationId);

    void clearNotifications();

    void addNotification(FilterableNotification notification, long time);

    void addGeotrigger(Geotrigger trigger, long time);

    void addSentNotification(String notificationId, long timestamp);

    void clearGeotriggers();

    void addSentGeotrigger(String notificationId, long timestamp);

    ArrayList<SentNotification> getSentNotifications();

    ArrayList<SentGeotrigger> getSentGeotriggers();
}
