/*
 * Event holding a sku, a nullable price and a currency for a session; it takes no params, so
 * params is null.
 */
package com.telbero.android.tracking.event;

import com.telbero.android.tracking.TrackingConfig.EventType;
import java.util.Map;

public final class RatingEvent extends BaseEvent {
    public final String sku;
    public final String currency;
    public final Double price;

    public RatingEvent(
            EventType session, String sku, Double price, String currency, Map<String, Object> meta) {
        super(session, null, meta);
        this.sku = sku;
        this.price = price;
        this.currency = currency;
    }
}
