package com.telbero.android.core.resourcemonitor;

/**
 * Encapsulates stopping conditions for a resource monitor, this condition must be satisfied in order
 * to terminate a monitor
 */
public interface StopCondition {
    /**
     * Called at most once per finish, only when isDone returned false.
     */
    void stop();

    /**
     * Should return true after stop so later finish calls skip stop.
     */
    boolean isDone();
}
