/*
 * Schedules PendingIntents on AlarmManager against elapsed-realtime time read from Clock, so
 * wall-clock changes don't shift them. It turns delays in seconds into milliseconds, and every
 * alarm wakes the device. schedule fires once, while reschedule repeats at an inexact interval.
 */
package com.calravik.retail.android.internal.platform;

import android.app.AlarmManager;
import android.app.PendingIntent;

import com.calravik.retail.android.internal.storage.Clock;

public final class SystemAlarmScheduler implements com.calravik.retail.android.internal.storage.AlarmScheduler {
    private final AlarmManager alarmManager;
    private final Clock clock;

    public SystemAlarmScheduler(AlarmManager alarmManager, Clock clock) {
        this.alarmManager = alarmManager;
        this.clock = clock;
    }

    @Override
    public void cancel(PendingIntent pendingIntent) {
        alarmManager.cancel(pendingIntent);
    }

    @Override
    public void schedule(long seconds, PendingIntent pendingIntent) {
        long ts = clock.getElapsedMillis();

        // With an elapsed time of 5000 ms and seconds of 30, the alarm is set for 35000 ms.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, ts + seconds * 1000, pendingIntent);
    }

    @Override
    public void reschedule(long seconds, PendingIntent pendingIntent) {
        long ts = clock.getElapsedMillis();

        // The first trigger comes one interval from now, then one every interval after that.
        // Because it is inexact, the platform may shift or batch the triggers.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, ts + seconds * 1000, seconds * 1000, pendingIntent);
    }
}
