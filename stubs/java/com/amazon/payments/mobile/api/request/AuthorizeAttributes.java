// Stand-in for Amazon Pay's AuthorizeAttributes (com.amazon.payments.mobile.api.request).
package com.amazon.payments.mobile.api.request;

/** The authorization part of a payment. */
public final class AuthorizeAttributes {
    public Price authorizationAmount;
    public String sellerAuthorizationNote;
    public String sellerSoftDescriptor;
}
