// Stand-in for Login with Amazon's InteractiveListener (com.amazon.identity.auth.device.interactive).
package com.amazon.identity.auth.device.interactive;

import com.amazon.identity.auth.device.api.Listener;

/** A listener that a RequestContext keeps; it can also be told of a cancel. */
public interface InteractiveListener<S, U, V> extends Listener<S, V>, InteractiveAPI {
    void onCancel(U cancellation);
}
