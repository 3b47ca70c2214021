/*
 * Event recording a payment attempt: a transaction id, a nullable success flag, a message and an
 * amount, plus session, params and meta.
 */
package com.telbero.android.tracking.event;

import com.telbero.android.tracking.TrackingConfig.EventType;
import java.util.Map;

public final class PaymentEvent extends BaseEvent {
    private final Double amount;

    public final String transactionId;
    public final Boolean success;
    public final String message;

    /**
     * The constructor takes transId for transactionId and places amount after message, which is
     * not the field order.
     */
    public PaymentEvent(
            EventType session,
            String transId,
            Boolean success,
            String message,
            Double amount,
            Map<String, Object> params,
            Map<String, Object> meta) {
        super(session, params, meta);
        this.transactionId = transId;
        this.success = success;
        this.message = message;
        this.amount = amount;
    }
}
