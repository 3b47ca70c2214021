// Stand-in for Amazon Pay's ProcessPaymentListener (com.amazon.payments.mobile.api.listener).
package com.amazon.payments.mobile.api.listener;

import com.amazon.payments.mobile.api.PWAException;
import com.amazon.payments.mobile.api.ProcessPaymentResponse;

/** Receives the answer of a payment. */
public interface ProcessPaymentListener extends PaymentResponseListener<ProcessPaymentResponse, PWAException> {
}
