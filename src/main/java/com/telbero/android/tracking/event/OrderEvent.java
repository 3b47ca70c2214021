/*
 * Event describing one order: its id, currency, monetary amounts, payment and shipping methods, a
 * guest flag, coupon and product lists, and the session, params and meta from BaseEvent.
 */
package com.telbero.android.tracking.event;

import com.telbero.android.tracking.TrackingConfig.EventType;
import java.util.List;
import java.util.Map;

public final class OrderEvent extends BaseEvent {
    public final List<CouponItem> coupons;

    public final List<ProductItem> items;

    public final String orderId;
    public final String currency;
    /**
     * The amounts are boxed Double, so each can be null when absent; the constructor does not
     * check that subtotal, shipping, tax, discount and total agree with one another.
     */
    public final Double subtotal;
    public final Double shipping;
    public final Double tax;
    public final Double total;
    public final Double discount;
    public final String paymentMethod;
    public final String shippingMethod;

    private final Boolean isGuest;

    /**
     * The five Double amounts come in the order subtotal, shipping, tax, total, discount, and
     * because they share a type, passing them in another order still compiles but stores the wrong
     * values.
     */
    public OrderEvent(
            EventType session,
            String orderId,
            String currency,
            Double subtotal,
            Double shipping,
            Double tax,
            Double total,
            Double discount,
            String paymentMethod,
            String shippingMethod,
            Boolean isGuest,
            List<CouponItem> coupons,
            List<ProductItem> items,
            Map<String, Object> params,
            Map<String, Object> meta) {
        super(session, params, meta);
        this.orderId = orderId;
        this.currency = currency;
        this.subtotal = subtotal;
        this.shipping = shipping;
        this.tax = tax;
        this.total = total;
        this.discount = discount;
        this.paymentMethod = paymentMethod;
        this.shippingMethod = shippingMethod;
        this.isGuest = isGuest;
        this.coupons = coupons;
        this.items = items;
    }
}
