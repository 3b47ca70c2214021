/*
 * Schedules or reschedules a PendingIntent to fire at a millisecond trigger time, and cancels it.
 */
package com.calravik.retail.android.internal.storage;

import android.app.PendingIntent;

public interface AlarmScheduler {
    void cancel(PendingIntent pendingIntent);

    void schedule(long triggerAtMillis, PendingIntent intent);

    void reschedule(long triggerAtMillis, PendingIntent intent);
}
