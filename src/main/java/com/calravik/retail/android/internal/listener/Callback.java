/*
 * Declares a single action with no arguments and no result, for callers to run.
 */
package com.calravik.retail.android.internal.listener;

public interface Callback {
    void run();
}
