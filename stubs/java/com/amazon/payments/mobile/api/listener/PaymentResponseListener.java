// Stand-in for Amazon Pay's PaymentResponseListener (com.amazon.payments.mobile.api.listener).
package com.amazon.payments.mobile.api.listener;

/** Receives the answer of an Amazon Pay call. */
public interface PaymentResponseListener<T, E> {
    void onSuccess(T response);

    void onFailure(E exception);
}
