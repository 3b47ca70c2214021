/*
 * Event carrying four final strings (title, subtitle, url, extra) plus the session type and the
 * params and meta maps from BaseEvent.
 */
package com.telbero.android.tracking.event;

import com.telbero.android.tracking.TrackingConfig.EventType;
import java.util.Map;

public final class LinkEvent extends BaseEvent {
    public final String title;
    public final String subtitle;
    public final String url;
    public final String extra;

    public LinkEvent(
            EventType session,
            String title,
            String subtitle,
            String url,
            String extra,
            Map<String, Object> params,
            Map<String, Object> meta) {
        // The base fields are set first, then the strings; nulls are accepted and nothing is
        // copied.
        super(session, params, meta);
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
        this.extra = extra;
    }
}
