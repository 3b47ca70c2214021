package com.telbero.android.lib.core.request.apiconnection.new_engine.queue;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs API requests one after the other, in the order they were added, on one background thread.
 */
public final class RequestQueue {

    /**
     * One thread runs the requests strictly in order. A request that blocks holds back all later
     * ones.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(final Runnable runnable) {
            Thread thread = new Thread(runnable, "sg-api-requests");
            // Daemon, so a waiting queue never keeps the process alive.
            thread.setDaemon(true);
            return thread;
        }
    });

    public final void add(final Runnable request) {
        executor.execute(request);
    }
}
