/*
 * Event carrying a list of ProductItem entries with the session type, params and meta; the list is
 * stored as passed, so later changes by the caller stay visible here.
 */
package com.telbero.android.tracking.event;

import com.telbero.android.tracking.TrackingConfig.EventType;
import java.util.List;
import java.util.Map;

public final class CartEvent extends BaseEvent {
    public final List<ProductItem> items;

    public CartEvent(
            EventType session,
            List<ProductItem> items,
            Map<String, Object> params,
            Map<String, Object> meta) {
        super(session, params, meta);
        this.items = items;
    }
}
