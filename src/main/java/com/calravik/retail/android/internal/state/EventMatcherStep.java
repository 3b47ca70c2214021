/*
 * Step of the event matcher that matches the currently stored events for one trigger type and
 * reports the outcome to a boolean callback.
 */
package com.calravik.retail.android.internal.state;

import com.calravik.retail.android.internal.model.Event;
import com.calravik.retail.android.internal.model.TriggerType;

import java.util.Set;

final class EventMatcherStep implements EventMatcher.Step {
    final EventMatcher matcher;
    final TriggerType triggerType;

    EventMatcherStep(EventMatcher matcher, TriggerType triggerType) {
        this.matcher = matcher;
        this.triggerType = triggerType;
    }

    @Override
    public void execute(final GeofenceController.BooleanCallback callback) {
        Set<Event> events = matcher.events.getEvents();
        // With no stored events the step succeeds at once with true and skips the matcher call.
        if(events.isEmpty()) {
            callback.onResult(true);
        } else {
            EventMatcher.matchEvents(matcher, events, null, null, null, triggerType, callback);
        }
    }
}
