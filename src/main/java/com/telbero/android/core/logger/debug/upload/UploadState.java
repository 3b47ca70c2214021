package com.telbero.android.core.logger.debug.upload;

import java.util.Objects;

/**
 * Mutable message state shared across the uploads of one trigger; only LogUploader resets and
 * updates it.
 */
public final class UploadState {
    public String message = "";

    /**
     * Consecutive upload count.
     */
    public int consecutiveCount;

    UploadState() { }

    /**
     * @return {@code true} if the state has custom message text
     */
    public final boolean hasMessage () {
        // A null or empty message both count as no message.
        return (message != null && !Objects.equals(message, ""));
    }
}
