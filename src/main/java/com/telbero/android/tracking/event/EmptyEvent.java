/*
 * Event with no fields of its own, carrying only the session type, params and meta from BaseEvent.
 */
package com.telbero.android.tracking.event;

import com.telbero.android.tracking.TrackingConfig.EventType;
import java.util.Map;

public final class EmptyEvent extends BaseEvent {

    public EmptyEvent(EventType session, Map<String, Object> params, Map<String, Object> meta) {
        super(session, params, meta);
    }
}
