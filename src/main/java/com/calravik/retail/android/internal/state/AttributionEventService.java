/*
 * Turns the internal attribution intent into an "attribution" event in the event database. The
 * component advertises one action, and handleIntent ignores every other action. The intent's
 * action name and optional extras become the event attributes, stamped with the current time.
 */
package com.calravik.retail.android.internal.state;

import android.content.Intent;

import com.calravik.retail.android.internal.BeaconComponent;
import com.calravik.retail.android.internal.CallTracker;
import com.calravik.retail.android.internal.storage.EventDatabase;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class AttributionEventService implements BeaconComponent {
    private final EventDatabase tracker;

    public AttributionEventService(EventDatabase tracker) {
        this.tracker = tracker;
    }

    private void trackAction(String actionName, Map<String, String> extra) {
        // The extras are copied so that adding action_name never changes the caller's map; an
        // extra already keyed action_name is overwritten by the intent's name.
        Map<String, String> attrs = new HashMap<String, String>(extra);
        attrs.put("action_name", actionName);
        tracker.addEventWithAttributes("attribution", new Date(), attrs);
    }

    @Override
    public Collection<String> getActions() {
        return Collections.singletonList("com.calravik.internal.send_attribution_event");
    }

    @Override
    public void handleIntent(Intent intent, CallTracker callTracker) {
        if("com.calravik.internal.send_attribution_event".equals(intent.getAction())) {
            String name = intent.getStringExtra("actionName");
            // The event may contain extra data.
            @SuppressWarnings("unchecked") HashMap<String, String> extra = (HashMap<String, String>) intent.getSerializableExtra("extra");
            // A missing extra falls back to an empty map, so the event then carries only
            // action_name.
            if(extra != null) {
                trackAction(name, extra);
            } else {
                trackAction(name, (Map) Collections.emptyMap());
            }
        }
    }
}
