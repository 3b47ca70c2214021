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
     * Subclasses must supply finish; its behaviour is not defined at this level.
     */
    public abstract void finish();
}
