package com.telbero.android.lib.controller.amazonpay;

import android.app.Activity;
import android.os.CountDownTimer;

import com.amazon.identity.auth.device.api.authorization.AuthCancellation;
import com.amazon.identity.auth.device.api.workflow.RequestContext;
import com.amazon.identity.auth.device.interactive.InteractiveListener;
import com.telbero.android.core.lifecycle.LifecycleListeners;
import com.telbero.android.core.lifecycle.LifecycleManager;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.controller.util.AmazonKeyChecker;

import java.util.HashSet;
import java.util.Set;

/**
 * Owns the shared RequestContext and cancels tracked auth listeners that are still pending 3 s
 * after the activity resumes.
 */
public final class AmazonAuthManager implements LifecycleListeners.StopListener {
    String logTag = this.getClass().getSimpleName();

    public final RequestContext requestContext;

    final Set<AmazonAuthListener> activeListeners;

    private CountDownTimer timeoutTimer;

    public AmazonAuthManager(Activity activity, LifecycleManager lifecycleManager) {
        // Built from the activity once, so every listener registered later shares it.
        this.requestContext = RequestContext.create(activity);
        this.activeListeners = new HashSet<>();

        lifecycleManager.addStopListener(this);
    }

    /**
     * Registers the given listener with the request context. Listeners of type
     * {@link AmazonAuthListener} are tracked until they complete.
     *
     * @param listener the listener to use when responding to auth events
     */
    public final void registerListener(final InteractiveListener<?, ?, ?> listener) {
        requestContext.registerListener(listener);

        // Keep track of active listeners and remove them from the list once they succeed or fail.
        if (listener instanceof AmazonAuthListener) {
            final AmazonAuthListener authListener = (AmazonAuthListener) listener;
            // Adding and setting the callback happen under one lock, so the callback exists before
            // the listener can finish.
            synchronized (activeListeners) { // ensure no other actions are taken on the set while modifying it
                activeListeners.add(authListener);
                setRemovalCallback(authListener);
            }
        }
    }

    /**
     * Ensure that listeners that complete are removed from the active listeners list
     *
     * @param listener listener to remove once it completes
     */
    private void setRemovalCallback(final AmazonAuthListener listener) {
        listener.completionCallback = new Runnable() {
            @Override
            public void run() {
                synchronized (activeListeners) { // be nice and prevent concurrent index changes while removing
                    AppLogger.verbose(logTag, "removing from active listeners: " + String
                            .valueOf(listener));
                    activeListeners.remove(listener);
                }
            }
        };
    }

    @Override
    public void onResume() {
        if (AmazonKeyChecker.isAmazonBuild()) {
            // Let the request context process responses that arrived while paused, before the
            // timeout logic below runs.
            requestContext.onResume();

            if (timeoutTimer != null) {
                // Cancelled on every resume so repeated resumes keep only one running timer.
                timeoutTimer.cancel();
            }
            if (activeListeners.isEmpty()) {
                AppLogger.verbose(logTag, "Timer will not be started since there are no active " +
                        "listeners.");
                return;
            }

            // Millis and interval are equal, so onFinish runs once after about 3000 ms and onTick
            // is unused.
            final int numMillisInFuture = 3000;
            final int numCountDownInterval = 3000;
            timeoutTimer = new CountDownTimer(numMillisInFuture, numCountDownInterval) {
                @Override
                public void onTick(final long i) {
                    // noop
                }

                @Override
                public void onFinish() {
                    // This loop is not locked, while the removal callback removes entries under
                    // the lock. A listener finishing during the loop can cause
                    // ConcurrentModificationException.
                    for (final AmazonAuthListener listener : activeListeners) {
                        AppLogger.verbose(logTag, "Cancelling all Amazon listeners related to " + String.valueOf(listener));
                        for (final AmazonAuthListener listenerToCancel : requestContext.getListeners(listener, AmazonAuthListener.class)) {
                            AppLogger.verbose(logTag, "Cancelling " + String.valueOf(listenerToCancel));
                            requestContext.unregisterListener(listenerToCancel);
                            AppLogger.verbose(AmazonAuthListener.logTag, "Cancelling with timeout message of request " + String.valueOf(listenerToCancel));
                            // Sends a cancellation to the listener directly, which runs its
                            // completion callback.
                            listenerToCancel.onCancel(new AuthCancellation(AuthCancellation.Cause.FAILED_AUTHENTICATION, "Request timed out."));
                        }
                        AppLogger.verbose(logTag, "Cancelling finished for " + String.valueOf(listener));
                    }
                    synchronized (activeListeners) { // prevent concurrent modification
                        AppLogger.verbose(logTag, "Clearing list of active listeners of size ." + activeListeners.size());
                        // Clearing afterwards also drops any listener added while the loop ran.
                        activeListeners.clear();
                    }
                }
            };
            AppLogger.verbose(logTag, "Starting request timer.");
            timeoutTimer.start();
        }
    }
}
