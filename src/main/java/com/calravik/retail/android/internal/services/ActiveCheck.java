package com.calravik.retail.android.internal.services;

/**
 * Takes no argument, so each implementation decides on its own what counts as active.
 */
public interface ActiveCheck {

    /**
     * Checks if an entity is active.
     *
     * @return true if an entity is active, otherwise false
     */
    boolean isActive();
}
