/*
 * Event pairing a nullable Boolean flag with a text string, plus the session type, params and
 * meta; enabled can be null as well as true or false.
 */
package com.telbero.android.tracking.event;

import com.telbero.android.tracking.TrackingConfig.EventType;
import java.util.Map;

public final class FlagEvent extends BaseEvent {
    public final Boolean enabled;

    public final String text;

    public FlagEvent(
            EventType session,
            Boolean enabled,
            String text,
            Map<String, Object> params,
            Map<String, Object> meta) {
        super(session, params, meta);
        this.text = text;
        this.enabled = enabled;
    }
}
