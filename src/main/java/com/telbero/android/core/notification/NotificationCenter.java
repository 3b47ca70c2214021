/*
 * Keeps, per string identifier, a list of listeners and delivers an Event to the listeners
 * registered under that identifier. Callers register and unregister a listener under an
 * identifier, and postNotification calls onNotification on that identifier's listeners in
 * registration order, on the calling thread.
 */
package com.telbero.android.core.notification;

import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.core.notification.event.Event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper class to dispatch notifications to all registered listeners
 */
public final class NotificationCenter {
    protected String tag = getClass().getSimpleName();
    /**
     * Both the map and each per-identifier list are synchronized wrappers, so a single get, put,
     * add, remove or contains call is atomic.
     */
    private final Map<String, List<NotificationListener>> listeners = Collections.synchronizedMap(new HashMap<String, List<NotificationListener>>());

    public final void registerListener(final String identifier, final NotificationListener listener) {
        List<NotificationListener> list = listeners.get(identifier);

        // The first registration for an identifier creates its list, and later registrations reuse
        // it.
        if (list == null) {
            list = Collections.synchronizedList(new ArrayList<NotificationListener>());
            listeners.put(identifier, list);
        }

        // Duplicates are found by equals, so registering the same listener twice under one
        // identifier still gives one delivery per post.
        if (!list.contains(listener)) {
            AppLogger.verbose(tag, "registerForNotification = " + identifier);
            list.add(listener);
        } else {
            AppLogger.info(tag, String.format("notification listener %s is already in the list.", identifier));
        }
    }

    public final void unregisterListener(final String identifier, final NotificationListener listener) {
        AppLogger.info(tag, "unregisterForNotification = " + identifier);

        final List<NotificationListener> list = listeners.get(identifier);
        // An identifier that was never registered has no list, so unregistering it does nothing; a
        // list emptied here stays in the map.
        if (list != null) {
            list.remove(listener);
        }
    }

    /**
     * Calls {@link NotificationListener#onNotification(Event)}
     * on all registered listeners for a given identifier
     *
     * @param identifier the identifier to notify listeners with
     * @param params     additional parameters
     */
    public final void postNotification(final String identifier, final Event params) {
        List<NotificationListener> list = listeners.get(identifier);

        // With no listeners, nothing is logged or delivered.
        if (list == null || list.isEmpty()) {
            return;
        }

        AppLogger.verbose(tag, "notify for identifier: " + identifier);
        // Changes a listener makes to this list during delivery take effect from the next post.
        List<NotificationListener> listCopy = new ArrayList<NotificationListener>(list);

        // Avoid ConcurrentModificationExceptions
        for (NotificationListener listener : listCopy) {
            listener.onNotification(params);
        }
    }
}
