// Stand-in for Amazon Pay's Price (com.amazon.payments.mobile.api.request).
package com.amazon.payments.mobile.api.request;

import java.math.BigDecimal;
import java.util.Currency;

/** An amount in a currency. */
public final class Price {
    public final BigDecimal amount;
    public final Currency currencyCode;

    public Price(BigDecimal amount, Currency currencyCode) {
        this.amount = amount;
        this.currencyCode = currencyCode;
    }
}
