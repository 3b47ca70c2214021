/*
 * Event holding two lists of maps, one of added entries and one of removed entries, alongside the
 * session type and meta.
 */
package com.telbero.android.tracking.event;

import com.telbero.android.tracking.TrackingConfig.EventType;
import java.util.List;
import java.util.Map;

public final class BatchEvent extends BaseEvent {

    public final List<Map<String, Object>> added;
    public final List<Map<String, Object>> removed;

    public BatchEvent(
            EventType session,
            List<Map<String, Object>> added,
            List<Map<String, Object>> removed,
            Map<String, Object> meta) {
        // No params map is accepted, so params is null for every batch event.
        super(session, null, meta);
        this.added = added;
        this.removed = removed;
    }
}
