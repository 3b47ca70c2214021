// Stand-in for Amazon Pay's SellerOrderAttributes (com.amazon.payments.mobile.api.request).
package com.amazon.payments.mobile.api.request;

/** The seller's own data about an order. */
public final class SellerOrderAttributes {
    public String sellerOrderId;
    public String sellerStoreName;
    public String customInformation;
    public String sellerNote;
}
