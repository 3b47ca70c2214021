/*
 * Common base of the event types here: it holds the session type, a params map and a meta map,
 * each kept by reference exactly as passed.
 */
package com.telbero.android.tracking.event;

import com.telbero.android.tracking.TrackingConfig.EventType;
import java.util.Map;

public abstract class BaseEvent {
    public final Map<String, Object> params;
    public final EventType session;
    public final Map<String, Object> meta;

    public BaseEvent(EventType session, Map<String, Object> params, Map<String, Object> meta) {
        this.session = session;
        this.params = params;
        this.meta = meta;
    }
}
