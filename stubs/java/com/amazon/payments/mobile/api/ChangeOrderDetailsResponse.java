// Stand-in for Amazon Pay's ChangeOrderDetailsResponse (com.amazon.payments.mobile.api).
package com.amazon.payments.mobile.api;

/** The answer of a change of order details. */
public final class ChangeOrderDetailsResponse {
    private final String amazonOrderReferenceId;

    public ChangeOrderDetailsResponse(String amazonOrderReferenceId) {
        this.amazonOrderReferenceId = amazonOrderReferenceId;
    }

    public String getAmazonOrderReferenceId() {
        return amazonOrderReferenceId;
    }
}
