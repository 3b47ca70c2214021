/*
 * Shared base for JobScheduler types that holds the listener they notify. The final setter rejects
 * null.
 */
package com.calravik.retail.android.internal.services;

import com.calravik.retail.android.internal.util.Preconditions;

public abstract class BaseJobScheduler implements JobScheduler {

    protected JobListener jobListener;

    @Override
    public final void setJobListener(final JobListener jobListener) {
        Preconditions.checkNotNull(jobListener);
        this.jobListener = jobListener;
    }
}
