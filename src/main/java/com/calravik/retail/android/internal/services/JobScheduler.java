package com.calravik.retail.android.internal.services;

/**
 * Job scheduler that notifies a JobListener.
 *
 */

public interface JobScheduler {
    /**
     * Updates the scheduling interval
     *
     * @param intervalMs Interval.
     */
    void setInterval(final long intervalMs);

    /**
     * Sets the JobListener
     *
     * @param jobListener Implemented JobListener.
     */
    void setJobListener(final JobListener jobListener);

    /**
     * Enables or disables the scheduling
     *
     * @param enabled If the scheduling is enabled.
     */
    void setEnabled(final boolean enabled);

    /**
     * Starts the JobScheduler
     */
    void start();

    /**
     * Stop the JobScheduler
     */
    void stop();
}
