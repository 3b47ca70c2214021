// Stand-in for Amazon Pay's ProviderCredit (com.amazon.payments.mobile.api.request).
package com.amazon.payments.mobile.api.request;

/** A credit given by a solution provider. */
public final class ProviderCredit {
    public final String providerId;
    public final Price credit;

    public ProviderCredit(String providerId, Price credit) {
        this.providerId = providerId;
        this.credit = credit;
    }
}
