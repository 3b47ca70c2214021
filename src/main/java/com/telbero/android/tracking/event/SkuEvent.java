/*
 * Event naming a single sku for a session, with meta only; params is left null.
 */
package com.telbero.android.tracking.event;

import com.telbero.android.tracking.TrackingConfig.EventType;
import java.util.Map;

public final class SkuEvent extends BaseEvent {
    public final String sku;

    public SkuEvent(EventType session, String sku, Map<String, Object> meta) {
        super(session, null, meta);
        this.sku = sku;
    }
}
