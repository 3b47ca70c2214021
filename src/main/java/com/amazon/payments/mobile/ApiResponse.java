// Stand-in for an Amazon Pay SDK internal missing from this piece: the outcome of a request.
package com.amazon.payments.mobile;

import com.amazon.payments.mobile.api.PWAException;

/**
 * The outcome of a request: the body read, or the error that ended it.
 */
public final class ApiResponse {
    public final String body;
    public final PWAException exception;

    public ApiResponse(final String body) {
        this.body = body;
        this.exception = null;
    }

    public ApiResponse(final PWAException exception) {
        this.body = null;
        this.exception = exception;
    }

    /**
     * Success means only that no exception was set; body may still be null when built with a null
     * body.
     */
    public boolean isSuccessful() {
        return exception == null;
    }
}
