/*
 * Base for schedulers that turn location updates into completion callbacks. It holds a Context and
 * Settings2, both checked for null at construction, and a CompletionListener given later through
 * setCallback. onLocationUpdate compares each new fix with the stored notifications location and
 * passes the CallTracker on only for a significant move. Both public methods are final, so
 * subclasses cannot change this filtering.
 */
package com.calravik.retail.android.internal.services;

import android.content.Context;

import com.calravik.retail.android.internal.BeaconComponent;
import com.calravik.retail.android.internal.CallTracker;
import com.calravik.retail.android.internal.model.Location2;
import com.calravik.retail.android.internal.model.LocationWithAccuracy;
import com.calravik.retail.android.internal.storage.Settings2;
import com.calravik.retail.android.internal.util.GeoUtils;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Preconditions;

/**
 * Base {@code Scheduler}.
 */
public abstract class BaseScheduler implements BeaconComponent, Scheduler {
    public final Context context;
    protected final Settings2 settings;

    /**
     * Null until setCallback runs. setCallback rejects null, so once set it stays non-null.
     */
    protected CompletionListener callback;

    public BaseScheduler(Context context, Settings2 settings) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(settings);
        this.context = context;
        this.settings = settings;
    }

    /**
     * Reports completion only on significant movement. With no stored notifications location every
     * update counts; otherwise the GeoUtils.distance from it must exceed 50. An empty update is
     * ignored. setCallback must have run first, since callback is used unchecked.
     */
    public final void onLocationUpdate(final Optional<LocationWithAccuracy> locationWithAccuracyOptional, final CallTracker callTracker) {
        if (!locationWithAccuracyOptional.isEmpty()) {
            final LocationWithAccuracy location = locationWithAccuracyOptional.get();

            // Starts as true, so an update that arrives before any notifications location is
            // stored always counts as movement.
            boolean searchNearby = true;

            // This method only reads the stored location and never updates it. What counts as
            // movement therefore depends on the code that updates it.
            final Optional<Location2> lastKnownLocationOpt = settings.getNotificationsLocation();
            if (!lastKnownLocationOpt.isEmpty()) {
                final Location2 lastKnownLocation = lastKnownLocationOpt.get();

                final double lastKnownLatitude = lastKnownLocation.getLatitude();
                final double lastKnownLongitude = lastKnownLocation.getLongitude();

                final double df = GeoUtils.distance(location.getLatitude(), location.getLongitude(), lastKnownLatitude, lastKnownLongitude);
                // The comparison is strict: a distance of exactly 50 is ignored, while 50.1
                // triggers the callback.
                searchNearby = df > 50;
            }

            if (searchNearby) {
                Logger.log(context, "SlcTrigger", "Detected significant movement - %.4f,%.4f (%d)",
                        location.getLatitude(), location.getLongitude(), (int) location.accuracy);
                callback.onComplete(callTracker);
            } else {
                Logger.log(context, "SlcTrigger", "Ignoring SLC location update, movement not significant - %.4f,%.4f (%d)",
                        location.getLatitude(), location.getLongitude(), (int) location.accuracy);
            }
        }
    }

    @Override
    public final void setCallback(CompletionListener callback) {
        Preconditions.checkNotNull(callback);
        this.callback = callback;
    }
}
