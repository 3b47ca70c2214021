package com.calravik.retail.android.internal.storage;

/**
 * State of the active network, sent with data updates.
 */
public interface NetworkState {
    /**
     * Read-only view: callers only query these three values, never change them.
     */
    String getNetworkType();

    boolean isMetered();

    boolean isRoaming();
}
