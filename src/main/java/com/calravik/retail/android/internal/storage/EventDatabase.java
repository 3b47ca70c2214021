/*
 * Stores named, timestamped events, optionally with string attributes, returns them as a set and
 * removes them selectively or all at once.
 */
package com.calravik.retail.android.internal.storage;

import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import com.calravik.retail.android.internal.model.Event;

public interface EventDatabase {
    Set<Event> getEvents();

    void addEvent(String eventName, Date timestamp);

    void addEventWithAttributes(String eventName, Date timestamp, Map<String, String> attributes);

    void removeEvents(Collection<Event> events);

    void clear();
}
