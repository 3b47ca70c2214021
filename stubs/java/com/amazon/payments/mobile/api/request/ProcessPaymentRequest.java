// Stand-in for Amazon Pay's ProcessPaymentRequest (com.amazon.payments.mobile.api.request).
package com.amazon.payments.mobile.api.request;

import com.amazon.identity.auth.device.api.workflow.RequestContext;

/** A payment of an order reference, signed by the seller's server. */
public final class ProcessPaymentRequest {
    public final RequestContext requestContext;
    public final String amazonOrderReferenceId;
    public final Price orderTotal;
    public final String awsAccessKeyId;
    public String signature;
    public String paymentAction;
    public SellerOrderAttributes sellerOrderAttributes;
    public AuthorizeAttributes authorizeAttributes;
    public ProviderAttributes providerAttributes;

    public ProcessPaymentRequest(RequestContext requestContext, String amazonOrderReferenceId, Price orderTotal, String awsAccessKeyId) {
        this.requestContext = requestContext;
        this.amazonOrderReferenceId = amazonOrderReferenceId;
        this.orderTotal = orderTotal;
        this.awsAccessKeyId = awsAccessKeyId;
    }

    public void setPaymentAction(String paymentAction) {
        this.paymentAction = paymentAction;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
