package com.telbero.android.core.logger.debug.upload;

import com.telbero.android.core.event.Event;

/**
 * Event requesting trigger-based autoupload to be configured.
 */
public final class UploadConfigEvent extends Event {

    /**
     * Passed through untouched; UploadTrigger requires it non-null.
     */
    public final UploadConfig config;

    /**
     * Creates new auto upload request event with the desired configuration.
     *
     * @param config configuration for new upload trigger
     */
    public UploadConfigEvent(UploadConfig config) {
        this.config = config;
    }
}
