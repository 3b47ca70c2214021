/*
 * Runs a task repeatedly on a Handler's thread and posts each run offsetMillis after the previous
 * run finishes. The timer itself is the message token, so scheduleRepeating replaces any earlier
 * chain and stop() cancels the pending post.
 */
package com.telbero.android.core.app.timer;

import android.os.Handler;
import android.os.SystemClock;

public final class RepeatingHandlerTimer {
    final  Handler handler;
    private long    offsetMillis = 0L;
    boolean running      = true;

    public RepeatingHandlerTimer(final Handler handler) {
        if (handler == null) {
            throw new IllegalArgumentException("Handler cannot be null");
        }

        this.handler = handler;
    }

    public final void scheduleRepeating(long offsetMillis, final Runnable task) {
        this.offsetMillis = offsetMillis;

        // Clearing pending posts first means a second call leaves one chain, not two. running is
        // set true only afterwards because stop() clears it.
        stop();
        running = true;

        final Runnable wrappedTask = wrapTask(task);
        final long targetTime = currentTargetTime();
        handler.postAtTime(wrappedTask, this, targetTime);
    }

    final long currentTargetTime() {
        return SystemClock.uptimeMillis() + offsetMillis;
    }

    private Runnable wrapTask(final Runnable task) {
        return new Runnable() {
            @Override
            public final void run() {
                task.run();
                // Checked after the task, so stop() called from inside the task ends the chain. If
                // the task throws, no repost happens.
                if (running) {
                    final long targetTime = currentTargetTime();
                    handler.postAtTime(this, RepeatingHandlerTimer.this, targetTime);
                }
            }
        };
    }

    public final void stop() {
        running = false;
        handler.removeCallbacksAndMessages(this);
    }
}
