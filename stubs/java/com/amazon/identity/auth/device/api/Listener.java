// Stand-in for Login with Amazon's Listener (com.amazon.identity.auth.device.api).
package com.amazon.identity.auth.device.api;

/** Receives the result of an asynchronous Login with Amazon call. */
public interface Listener<T, U> {
    void onSuccess(T result);

    void onError(U error);
}
