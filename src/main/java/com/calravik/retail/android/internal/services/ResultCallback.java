/*
 * A one-shot location request runs through LocationUpdateHandler. Building the handler schedules a
 * timeout on the EventSink. Each batch of locations is narrowed by LocationFilter. finish is
 * called either by a fix that is accurate enough or by the timeout. It hands the one result to the
 * ResultCallback and then runs onFinished.
 */
package com.calravik.retail.android.internal.services;

import android.location.Location;

import com.calravik.retail.android.internal.EventSink;
import com.calravik.retail.android.internal.model.LocationWithAccuracy;
import com.calravik.retail.android.internal.state.ActionCallback;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Optionals;
import com.calravik.retail.android.internal.util.Preconditions;

import java.util.List;

/**
 * Receives the result of a one-shot location request.
 * Any finish() call on LocationUpdateHandler will fire an onLocationResult with either the
 * best found location, the fallback location or an empty result.
 *
 */
public interface ResultCallback {
    void onLocationResult(Optional<LocationWithAccuracy> location);

    /**
     * Handler for location updates; finishes once a location is accurate enough or the timeout passes.
     */
    final class LocationUpdateHandler {

        /**
         * Guards the handover of callback, so that when two threads reach finish only one of them
         * takes the callback.
         */
        private final Object lock = new Object();
        private final EventSink eventSink;
        public final LocationFilter locationFilter;
        /**
         * Kept as one instance so that finish can discard exactly the timeout scheduled in the
         * constructor.
         */
        private final ActionCallback actionCallback = new ActionCallback() {
            @Override
            public void onComplete() {
                finish();
            }
        };

        public ResultCallback callback;
        /**
         * Public and mutable so the owner can set it before finish. It is used only when no
         * filtered location was found.
         */
        public Optional<LocationWithAccuracy> fallbackLocation = Optionals.empty();
        private Optional<LocationWithAccuracy> filteredLocation = Optionals.empty();

        private Runnable onFinished;

        public LocationUpdateHandler(LocationFilter locationFilter, EventSink eventSink,
                                     ResultCallback callback,
                                     Runnable onFinished, int timeoutMillis) {
            Preconditions.checkNotNull(locationFilter);
            Preconditions.checkNotNull(callback);
            Preconditions.checkNotNull(onFinished);

            this.locationFilter = locationFilter;
            this.callback = callback;
            this.onFinished = onFinished;

            this.eventSink = eventSink;

            eventSink.schedule(actionCallback, timeoutMillis);
        }

        public void onLocationsReceived(List<Location> locations) {
            // finish sets callback to null, so batches that arrive after the result was delivered
            // are ignored.
            if (callback != null) {
                // The previous best is passed back in, so a new fix must be at least as accurate
                // to replace it. With a current best of 30, a batch whose best is 40 leaves 30 in
                // place.
                filteredLocation = locationFilter.filterLocations(locations, filteredLocation);

                // With the threshold of 100 set in LocationFilter, a fix of 60 finishes at once,
                // while 150 keeps waiting for a better fix or the timeout.
                if (!filteredLocation.isEmpty() && filteredLocation.get().accuracy <= locationFilter.accuracyThreshold) {
                    finish();
                }
            }
        }

        public void finish() {
            if (callback != null) {
                // Cancels the pending timeout so it does not fire after the result has been given.
                eventSink.discard(actionCallback);

                ResultCallback localCallback = null;
                Runnable localFinishCallback = null;
                // The earlier check takes no lock. Re-checking inside it means a second thread
                // that got past that check finds callback null and delivers nothing.
                synchronized (this.lock) {
                    if (callback != null) {
                        localCallback = callback;
                        callback = null;
                    }

                    if (onFinished != null) {
                        localFinishCallback = onFinished;
                    }
                }

                if (localCallback != null) {
                    // The filtered fix is preferred. Otherwise the fallback is used, which may
                    // itself be empty.
                    localCallback.onLocationResult(filteredLocation.orElse(fallbackLocation));
                }

                if (localFinishCallback != null) {
                    // Runs after the result is delivered and outside the lock.
                    localFinishCallback.run();
                }
            }
        }
    }
}
