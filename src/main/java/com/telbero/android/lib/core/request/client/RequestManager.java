package com.telbero.android.lib.core.request.client;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands the answers of HTTP requests over to the main thread, where the pages are reached.
 */
public final class RequestManager {

    /**
     * Bound to the main looper at construction, so this object may be built on any thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final void deliver(final Runnable answer) {
        mainHandler.post(answer);
    }
}
