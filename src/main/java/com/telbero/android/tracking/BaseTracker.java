package com.telbero.android.tracking;

import java.util.Map;

/**
 * Base class for all tracker.
 */
public abstract class BaseTracker extends TrackerBase {

    /**
     * Default constructor for a BaseTracker.
     *
     * @param trackerName defined name of the tracker.
     * @param settings    to apply for this tracker.
     */
    protected BaseTracker(String trackerName, Map<String, Object> settings) {
        // The superclass applies the settings during construction, before subclass fields are set.
        super(trackerName, settings);
    }

    /**
     * Called when the dispatcher removes the tracker; subclasses define what is released.
     */
    public abstract void release();
}
