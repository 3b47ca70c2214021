package com.telbero.android.core.logger.debug.upload;

import java.util.Arrays;

/**
 * Configuration for the periodic upload.
 * <ul>
 * <li>{@link #logCountLimit} - the limit of log entries that triggers an upload once it's been reached</li>
 * <li>{@link #timeIntervalSeconds} - the time limit that periodically triggers an upload</li>
 * <li>{@link #tags} - a list of tags that trigger an upload</li>
 * </ul>
 */
public final class UploadConfig {

    /**
     * Raw configured values; UploadTrigger raises them to its minimums, so these may be below what
     * is used.
     */
    final int logCountLimit;

    final int timeIntervalSeconds;

    /**
     * May be null; UploadTrigger turns null into an empty array.
     */
    final String[] tags;

    /**
     * Creates a new SG upload configuration.
     *
     * @param logCountLimit for cancelling out the upload-counter and triggering the upload
     * @param tags for identifying log events that should trigger log upload (note &ndash; uses contains predicate)
     */
    public UploadConfig(int logCountLimit,
                        int timeIntervalSeconds,
                        String[] tags) {
        this.logCountLimit = logCountLimit;
        this.timeIntervalSeconds = timeIntervalSeconds;
        this.tags = tags;
    }

    @Override
    public final String toString() {
        return super.toString() + " with log count " +
                logCountLimit + ", time interval " + timeIntervalSeconds + " and tags " +
                Arrays.toString(tags);
    }
}
