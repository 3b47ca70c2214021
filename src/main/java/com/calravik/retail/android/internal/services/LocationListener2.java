package com.calravik.retail.android.internal.services;

/**
 * Location listener that reports a requested location to a {@link ResultCallback}.
 */
public interface LocationListener2 {
    /**
     * The result is delivered through the callback rather than returned.
     */
    void onLocationRequest(ResultCallback callback);
}
