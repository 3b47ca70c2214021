/*
 * Event with no fields of its own that carries the session type and meta, with params null.
 */
package com.telbero.android.tracking.event;

import com.telbero.android.tracking.TrackingConfig.EventType;
import java.util.Map;

public final class StatusEvent extends BaseEvent {

    public StatusEvent(EventType session, Map<String, Object> meta) {
        super(session, null, meta);
    }
}
