/*
 * Event recording an integer position for a session.
 */
package com.telbero.android.tracking.event;

import com.telbero.android.tracking.TrackingConfig.EventType;
import java.util.Map;

public final class CountEvent extends BaseEvent {
    public final boolean active;
    public final int position;

    public CountEvent(EventType session, int position, Map<String, Object> meta) {
        super(session, null, meta);
        this.position = position;
        // active is final and set only here, so every CountEvent reports true; params is null.
        this.active = true;
    }
}
