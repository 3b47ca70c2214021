/*
 * Event carrying a list of ProductItem entries and a source string, with the session type, params
 * and meta; the list and the maps are stored by reference as passed.
 */
package com.telbero.android.tracking.event;

import com.telbero.android.tracking.TrackingConfig.EventType;
import java.util.List;
import java.util.Map;

public final class ItemListEvent extends BaseEvent {
    public final List<ProductItem> items;

    private final String source;

    public ItemListEvent(
            EventType session,
            List<ProductItem> items,
            String source,
            Map<String, Object> params,
            Map<String, Object> meta) {
        super(session, params, meta);
        this.items = items;
        this.source = source;
    }
}
