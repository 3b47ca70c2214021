// Stand-in for an Amazon Pay SDK internal missing from this piece: when a request started.
package com.amazon.payments.mobile;

/**
 * Start time of a request, in milliseconds.
 */
public final class RequestTiming {
    /**
     * Zero until a caller sets it; nothing in this class updates it.
     */
    public long startTime;
}
