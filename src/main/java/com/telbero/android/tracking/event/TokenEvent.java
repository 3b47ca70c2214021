/*
 * Event naming one productId for a session, with meta only; params is left null by the
 * constructor.
 */
package com.telbero.android.tracking.event;

import com.telbero.android.tracking.TrackingConfig.EventType;
import java.util.Map;

public final class TokenEvent extends BaseEvent {

    public final String productId;

    public TokenEvent(EventType session, String productId, Map<String, Object> meta) {
        super(session, null, meta);
        this.productId = productId;
    }
}
