// Stand-in for Amazon Pay's ProcessPaymentResponse (com.amazon.payments.mobile.api).
package com.amazon.payments.mobile.api;

/** The answer of a processed payment. */
public final class ProcessPaymentResponse {
    private final String amazonOrderReferenceId;

    public ProcessPaymentResponse(String amazonOrderReferenceId) {
        this.amazonOrderReferenceId = amazonOrderReferenceId;
    }

    public String getAmazonOrderReferenceId() {
        return amazonOrderReferenceId;
    }
}
