package com.telbero.android.lib.controller.menubar;

import android.app.Activity;

/**
 * Holds an reference to the activity
 */
public final class ActivityHolder {
    public Activity activity;

    /**
     * Instantiates a new Activity holder.
     *
     * @param activity the activity
     */
    public ActivityHolder(final Activity activity) {
        // Holds a strong reference to the activity for as long as this holder is kept.
        this.activity = activity;
    }
}
