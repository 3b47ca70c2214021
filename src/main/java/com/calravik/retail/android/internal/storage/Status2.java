/*
 * Reports whether something is active and how many retries it has had.
 */
package com.calravik.retail.android.internal.storage;

public interface Status2 {
    boolean isActive();

    int getRetryCount();
}
