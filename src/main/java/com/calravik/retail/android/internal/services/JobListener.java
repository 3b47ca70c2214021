package com.calravik.retail.android.internal.services;

import com.calravik.retail.android.internal.CallTracker;

import java.util.Collection;

/**
 * Job scheduled listener.
 * Is passed to the initialized JobSchedules and then notified on state changes.
 * Paired to a JobScheduler.
 */

public interface JobListener {
    /**
     * Called on job stop
     *
     * @param callTracker Call tracker.
     */
    void onStop(CallTracker callTracker);

    /**
     * Called on job start.
     *
     * @param callTracker Call tracker.
     */
    void onStart(CallTracker callTracker);

    /**
     * Composite listener, calls each child JobListener one by one.
     */
    final class CompositeJobListener implements JobListener {
        private final String name = "Jobs";
        private final Collection<JobListener> listeners;

        /**
         * The collection is kept as given, not copied, so later changes to it affect who is
         * notified.
         */
        public CompositeJobListener(final Collection<JobListener> listeners) {
            this.listeners = listeners;
        }

        @Override
        public void onStop(final CallTracker callTracker) {
            // Listeners run in the collection's iteration order. An exception from one stops the
            // rest from being called.
            for (final JobListener listener : listeners) {
                listener.onStop(callTracker);
            }
        }

        @Override
        public void onStart(final CallTracker callTracker) {
            for (final JobListener listener : listeners) {
                listener.onStart(callTracker);
            }
        }
    }

}
