/*
 * Event holding a position for a session; params is null.
 */
package com.telbero.android.tracking.event;

import com.telbero.android.tracking.TrackingConfig.EventType;
import java.util.Map;

public final class PollEvent extends BaseEvent {
    public boolean active;
    public int position;

    public PollEvent(EventType session, int position, Map<String, Object> meta) {
        super(session, null, meta);
        this.position = position;
        // active starts out true, but like position it is a public non-final field that can be
        // changed afterwards.
        this.active = true;
    }
}
