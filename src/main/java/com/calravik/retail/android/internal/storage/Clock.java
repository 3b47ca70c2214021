package com.calravik.retail.android.internal.storage;

import java.util.Calendar;
import java.util.Date;

/*
 * Source of current time readings.
 */
public interface Clock {
    /**
     * Get the current time.
     *
     * @return Date representing current time.
     */
    Date getDate();

    /**
     * Same current time as getDate, as a Calendar.
     */
    Calendar getCalendar();

    /**
     * Get the current time in milliseconds.
     *
     * @return long representing epoch millisecond.
     */
    long getTimeMillis();

    /**
     * Get the number of milliseconds that have elapsed since system boot.
     *
     * @return the number of milliseconds that have elapsed since system boot.
     */
    long getElapsedMillis();
}
