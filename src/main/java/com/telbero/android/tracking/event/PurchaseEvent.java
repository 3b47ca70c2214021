/*
 * Event for a completed purchase: an order id, a currency, a payment method and a total amount,
 * plus session, params and meta.
 */
package com.telbero.android.tracking.event;

import com.telbero.android.tracking.TrackingConfig.EventType;
import java.util.Map;

public final class PurchaseEvent extends BaseEvent {
    public final String currency;
    public final String paymentMethod;
    public final String orderId;
    /**
     * totalAmount is a nullable Long, so unlike the Double amounts in OrderEvent it holds no
     * fractional part.
     */
    public final Long totalAmount;

    public PurchaseEvent(
            EventType session,
            String orderId,
            String currency,
            String paymentMethod,
            Long totalAmount,
            Map<String, Object> params,
            Map<String, Object> meta) {
        super(session, params, meta);
        this.orderId = orderId;
        this.currency = currency;
        this.paymentMethod = paymentMethod;
        this.totalAmount = totalAmount;
    }
}
