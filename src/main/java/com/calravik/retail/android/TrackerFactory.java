package com.calravik.retail.android;

import android.content.Context;
import android.os.PowerManager;

import com.calravik.retail.android.internal.CallTracker;
import com.calravik.retail.android.internal.util.Logger;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Creates call trackers: counters of work still running for one call, holding a partial wake lock
 * while the count is above zero.
 */
public final class TrackerFactory {
    /**
     * Caps each wake lock at 10 minutes (600,000 ms), so a tracker that is never ended still lets
     * the lock expire.
     */
    private static final long MAX_LOCK_MILLIS = 10 * 60 * 1000L;
    /**
     * Shared by all factories, so indices are unique within the process and start at 1.
     */
    private static final AtomicInteger lastIndex = new AtomicInteger();

    private final Context context;

    private TrackerFactory(Context context) {
        this.context = context;
    }

    public static TrackerFactory forContext(Context context) {
        // Keeps only the application context, so trackers hold no reference to a shorter-lived
        // context.
        return new TrackerFactory(context.getApplicationContext());
    }

    /**
     * The tracker starts begun once; the caller ends that with {@link CallTracker#end()}.
     */
    public CallTracker create(String name) {
        return create(name, null);
    }

    /**
     * Like {@link #create(String)}; onDone runs when the count drops back to zero.
     */
    public CallTracker create(String name, Runnable onDone) {
        return new Tracker(context, name, lastIndex.incrementAndGet(), onDone);
    }

    private static final class Tracker implements CallTracker {
        private final Context context;
        private final String name;
        private final int index;
        private final Runnable onDone;
        private PowerManager.WakeLock wakeLock;
        private int count;

        Tracker(Context context, String name, int index, Runnable onDone) {
            this.context = context;
            this.name = name;
            this.index = index;
            this.onDone = onDone;
            // Starts with count 1, so the creator owns one end() call.
            begin();
        }

        @Override
        public synchronized void begin() {
            // Only the move from 0 to 1 acquires a lock; nested begins just count. A failed
            // acquire still counts, so later end calls stay balanced.
            if (count++ == 0) {
                try {
                    PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                    wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Plot:" + name);
                    wakeLock.acquire(MAX_LOCK_MILLIS);
                } catch (Exception e) {
                    Logger.log(context, "CallTracker", "Failed to acquire wake lock", e);
                }
            }
        }

        @Override
        public void end() {
            synchronized (this) {
                // An end without a matching begin is ignored, and only the end that brings the
                // count to 0 releases.
                if (count <= 0 || --count > 0) {
                    return;
                }
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }
                wakeLock = null;
            }
            // onDone runs after the monitor is released. It runs again each time the count returns
            // to 0 after a new begin.
            if (onDone != null) {
                onDone.run();
            }
        }

        /**
         * The index of this tracker among all created in the process.
         */
        @Override
        public int getStatus() {
            return index;
        }
    }
}
