/*
 * Event naming one viewed product by productId, with the session type, params and meta kept as
 * passed.
 */
package com.telbero.android.tracking.event;

import com.telbero.android.tracking.TrackingConfig.EventType;
import java.util.Map;

public final class ProductViewEvent extends BaseEvent {
    public final String productId;

    public ProductViewEvent(
            EventType session, String productId, Map<String, Object> params, Map<String, Object> meta) {
        super(session, params, meta);
        this.productId = productId;
    }
}
