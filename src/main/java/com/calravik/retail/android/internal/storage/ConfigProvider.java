package com.calravik.retail.android.internal.storage;

/**
 * The id this installation is known by on the server.
 */
public interface ConfigProvider {
    /**
     * Returns the installation id, creating it on first use.
     */
    String getConfiguration();

    /**
     * Forgets the installation id.
     */
    void clear();
}
