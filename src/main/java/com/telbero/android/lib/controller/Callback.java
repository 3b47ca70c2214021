package com.telbero.android.lib.controller;

/**
 * Callback that runs an action.
 */
public interface Callback {

    /**
     * The action to perform; takes no arguments and returns nothing.
     */
    void run();
}
