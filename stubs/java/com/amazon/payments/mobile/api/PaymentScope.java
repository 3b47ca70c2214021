// Stand-in for Amazon Pay's PaymentScope (com.amazon.payments.mobile.api), a Login with Amazon scope.
package com.amazon.payments.mobile.api;

import com.amazon.identity.auth.device.api.authorization.Scope;

/** The sign-in scopes Amazon Pay asks for. */
public final class PaymentScope implements Scope {
    private final String name;

    private PaymentScope(String name) {
        this.name = name;
    }

    public static Scope initiate() {
        return new PaymentScope("paymentInitiate");
    }

    public static Scope instrument() {
        return new PaymentScope("paymentInstrument");
    }

    public static Scope shippingAddress() {
        return new PaymentScope("paymentShippingAddress");
    }

    public static Scope billingAddress() {
        return new PaymentScope("paymentBillingAddress");
    }

    @Override
    public String getName() {
        return name;
    }
}
