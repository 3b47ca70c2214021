// Stand-in for the Facebook SDK's FacebookCallback (com.facebook).
package com.facebook;

/** Receives the outcome of a Facebook dialog such as the login. */
public interface FacebookCallback<R> {
    void onSuccess(R result);

    void onCancel();

    void onError(FacebookException error);
}
