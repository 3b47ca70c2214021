package com.telbero.android.core.resourcemonitor;

/**
 * Callback that is executed when execution has finished
 */
public interface MonitorCallback {
    /**
     * Runs once per finish of a root monitor, on the thread that removed its last child or
     * disabled it.
     */
    void onFinished();
}
