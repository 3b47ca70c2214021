package com.calravik.retail.android.internal.util;

import android.os.AsyncTask;

/**
 * Runs AsyncTasks on the shared thread pool rather than the serial executor.
 */
public final class AsyncTasks {
    private AsyncTasks() {
    }

    @SafeVarargs
    public static <P, Q, R> void execute(AsyncTask<P, Q, R> task, P... params) {
        // Tasks run in parallel, so nothing orders one task after another.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
