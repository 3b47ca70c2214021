package com.calravik.retail.android.internal.core;

import java.util.Set;

/**
 * Result of writing a region update: the notification ids it contained.
 */
public final class RegionState {
    /**
     * Holds the set passed in without copying it, so the caller and this object share one set.
     */
    public final Set<String> notificationIds;

    public RegionState(Set<String> notificationIds) {
        this.notificationIds = notificationIds;
    }
}
