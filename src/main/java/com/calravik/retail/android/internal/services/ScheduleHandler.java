package com.calravik.retail.android.internal.services;

import com.calravik.retail.android.internal.CallTracker;

/**
 * Handler that is set on a {@link MonitoringService}.
 */
public interface ScheduleHandler {
    /**
     * Receives the call tracker of the call that caused the trigger.
     */
    void onTriggered(CallTracker callTracker);
}
