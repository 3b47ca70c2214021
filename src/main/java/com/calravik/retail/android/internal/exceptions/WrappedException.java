package com.calravik.retail.android.internal.exceptions;

/**
 * A simple exception that allows wrapping checked exceptions.
 */
public final class WrappedException extends RuntimeException {
    public WrappedException() {
    }

    /**
     * Keeps the checked exception as the cause so callers need not declare it.
     */
    public WrappedException(final Throwable t) {
        super(t);
    }
}
