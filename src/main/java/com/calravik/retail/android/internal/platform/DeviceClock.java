/*
 * Supplies time readings from the device: realtime elapsed since boot, the current Date, a
 * Calendar set to UTC, and an epoch millisecond value shifted by the local time zone.
 */
package com.calravik.retail.android.internal.platform;

import android.os.SystemClock;

import com.calravik.retail.android.internal.storage.Clock;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class DeviceClock implements Clock {

    @Override
    public long getElapsedMillis() {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public Date getDate() {
        return new Date();
    }

    @Override
    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        calendar.setTime(new Date());
        return calendar;
    }

    @Override
    public long getTimeMillis() {
        Date now = new Date();
        TimeZone tz = TimeZone.getDefault();
        // getOffset includes daylight saving at that instant; in a zone at UTC+2, for example,
        // 7,200,000 ms is added to the epoch time.
        int offset = tz.getOffset(now.getTime());
        return now.getTime() + offset;
    }
}
