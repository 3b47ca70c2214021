package com.calravik.retail.android.internal.platform;

import com.calravik.retail.android.internal.storage.Status2;

/**
 * Activity status for devices without activity recognition: never active, no retries.
 */
public final class StaticActivityStatus implements Status2 {
    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public int getRetryCount() {
        // Zero retries, as there is nothing to retry without activity recognition.
        return 0;
    }
}
