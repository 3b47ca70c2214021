/*
 * Event carrying a query string with the session type, params and meta from BaseEvent.
 */
package com.telbero.android.tracking.event;

import com.telbero.android.tracking.TrackingConfig.EventType;
import java.util.Map;

public final class QueryEvent extends BaseEvent {
    public final String query;

    public QueryEvent(
            EventType session, String query, Map<String, Object> params, Map<String, Object> meta) {
        super(session, params, meta);
        this.query = query;
    }
}
