package com.calravik.retail.android.internal.storage;

import java.io.File;

/**
 * Interface for getting platform specific Files.
 */
public interface FileProvider {
    File getDataDir();

    /**
     * Cache files may be removed by the platform; data files are kept.
     */
    File getCacheDir();
}
