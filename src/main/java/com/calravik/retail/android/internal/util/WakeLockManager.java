package com.calravik.retail.android.internal.util;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the device awake for a short while, for example until an app receiver has run.
 */
public final class WakeLockManager {
    /**
     * Ten seconds: 10 × 1000 ms.
     */
    private static final long TIMEOUT_MILLIS = 10 * 1000L;

    private final Context context;

    public WakeLockManager(Context context) {
        this.context = context;
    }

    /**
     * The lock is released by its timeout of 10 seconds.
     */
    public void acquire(String tag) {
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // Each call creates a new lock and keeps no reference to it, so only the timeout ends
            // it.
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Plot:" + tag).acquire(TIMEOUT_MILLIS);
        } catch (Exception e) {
            // Failures such as a SecurityException for a missing WAKE_LOCK permission are logged,
            // not thrown.
            Logger.log(context, "WakeLockManager", "Failed to acquire wake lock", e);
        }
    }
}
