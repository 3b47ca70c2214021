// Stand-in for Amazon Pay's CreateOrderReferenceRequest (com.amazon.payments.mobile.api.request).
package com.amazon.payments.mobile.api.request;

import java.util.Currency;
import java.util.Locale;

/** Asks for a new order reference. */
public final class CreateOrderReferenceRequest {
    public Region region;
    public Currency currency;
    public Locale locale;
}
