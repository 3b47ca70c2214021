/*
 * Record of a tracked action with category, action, label, creation time and a mutable extras map.
 * mergeList folds a list of maps from another map into the list under the same key in extras, and
 * upsertItem matches entries by their "index" value.
 */
package com.telbero.android.tracking.event;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class EventRecord {
    public final String className;
    public final String category;
    public final String label;
    public final String action;

    public final long timestamp;
    public Map<String, Object> extras;

    public EventRecord(String category, String action, String label, Map<String, Object> extras) {
        // The class is final, so this is always "EventRecord".
        className = getClass().getSimpleName();
        this.category = category;
        this.label = label;
        this.action = action;
        this.extras = extras;
        // The time is taken at construction, in milliseconds since the epoch.
        this.timestamp = System.currentTimeMillis();
    }

    private static boolean upsertItem(
            Map<String, Object> newItem, List<Map<String, Object>> list) {
        boolean replaced = false;
        final Iterator<Map<String, Object>> iter = list.iterator();
        while (iter.hasNext()) {
            final Map<String, Object> item = iter.next();
            // Objects.equals lets two null indexes match; the loop does not stop at the first
            // match, so every entry with that index gets the new value in place.
            if (Objects.equals(item.get("index"), newItem.get("index"))) {
                item.put("value", newItem.get("value"));
                replaced = true;
            }
        }
        return replaced;
    }

    public final void mergeList(String key, Map<String, Object> newMap) {
        final List<Map<String, Object>> oldList = (List<Map<String, Object>>) extras.get(key);
        final List<Map<String, Object>> newList = (List<Map<String, Object>>) newMap.get(key);

        if (newList == null) {
            return;
        }

        // When there is no old list, a new one is put into extras before it is filled so the added
        // entries end up there; extras itself must not be null.
        List<Map<String, Object>> target =
                oldList != null ? oldList : new ArrayList<Map<String, Object>>();
        if (oldList == null) {
            extras.put(key, target);
        }
        // Example: old [{index:1,value:a}] and new [{index:1,value:b},{index:2,value:c}] give
        // [{index:1,value:b},{index:2,value:c}], and the appended map is the same object that
        // newMap's list holds.
        for (final Map<String, Object> item : newList) {
            if (!upsertItem(item, target)) {
                target.add(item);
            }
        }
    }
}
