// Stand-in for Amazon Pay's ChangeOrderDetailsListener (com.amazon.payments.mobile.api.listener).
package com.amazon.payments.mobile.api.listener;

import com.amazon.payments.mobile.api.ChangeOrderDetailsResponse;
import com.amazon.payments.mobile.api.PWAException;

/** Receives the answer of a change of order details. */
public interface ChangeOrderDetailsListener extends PaymentResponseListener<ChangeOrderDetailsResponse, PWAException> {
}
