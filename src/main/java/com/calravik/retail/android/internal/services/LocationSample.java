/*
 * Takes events that carry a ScheduleListener, and plain text messages.
 */
package com.calravik.retail.android.internal.services;

public interface LocationSample {
    void onEvent(ScheduleListener scheduleListener);

    void onMessage(String message);
}
