/*
 * Records when an id was opened and answers whether that id is throttled at a given date.
 */
package com.calravik.retail.android.internal.storage;

import java.util.Date;

public interface Throttle {
    void clear();

    void addOpened(String id, Date date);

    boolean isThrottled(String id, Date date);
}
