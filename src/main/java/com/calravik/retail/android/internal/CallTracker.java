/*
 * Brackets a tracked call with begin and end; getStatus reports an int status.
 */
package com.calravik.retail.android.internal;

public interface CallTracker {
    void begin();

    void end();

    int getStatus();
}
