package com.telbero.android.core.logger.debug.upload;

/**
 * Listener for {@link UploadTrigger} events.
 */
public interface UploadListener {
    /**
     * The tag is null when the trigger came from the timer or the log count limit.
     */
    void onTrigger(String tag);
}
