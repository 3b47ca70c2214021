// Stand-in for Amazon Pay's ProviderAttributes (com.amazon.payments.mobile.api.request).
package com.amazon.payments.mobile.api.request;

import java.util.List;

/** The solution provider of a payment and its credits. */
public final class ProviderAttributes {
    public String providerId;
    public List<ProviderCredit> providerCreditList;
}
