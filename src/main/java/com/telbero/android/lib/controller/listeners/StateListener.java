package com.telbero.android.lib.controller.listeners;

/**
 * Interface to implement and add to the registry
 */
public interface StateListener {
    /**
     * Both callbacks take no arguments.
     */
    void onDeactivated();
    void onActivated();
}
