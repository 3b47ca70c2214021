package com.telbero.android.core.logger.debug.upload;

import com.telbero.android.core.logger.LogUrls;
import com.telbero.android.core.network.ApiClient;

import java.io.File;

/**
 * SGUploader holds the client and the message state used to upload debug log files to the endpoint.
 */
public class Uploader {
    /**
     * Every archive is posted to this single fixed endpoint.
     */
    public final static String endpoint = LogUrls.debugUrl;
    public final static String TAG = Uploader.class.getSimpleName();

    public final UploadState state;
    public final ApiClient client;

    /**
     * Each uploader owns a fresh state, so message counting never leaks between instances.
     */
    public Uploader(ApiClient client) {
        this.client = client;
        this.state = new UploadState();
    }

    /**
     * Verifies the presence of files in the specified array.
     *
     * @param files list of {@link java.io.File} instances
     * @return {@code true} if there are more than 0 {@link java.io.File} instances
     */
    public static boolean hasFiles(File... files) {
        // A null array throws here rather than returning false.
        return files.length != 0;
    }
}
