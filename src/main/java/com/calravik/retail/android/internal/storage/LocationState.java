package com.calravik.retail.android.internal.storage;

import com.calravik.retail.android.internal.model.LocationWithAccuracy;

/*
 * Tracks the current movement state based on location updates.
 */
public interface LocationState {
    /**
     * Allow location state to be updated based on latest known location.
     */
    void updateState(LocationWithAccuracy location);

    /**
     * Reflects the state from the latest updateState call.
     */
    boolean isMoving();

    double getSpeed();

    /**
     * Whether the last location's accuracy is considered good enough.
     */
    boolean isAccurate();
}
