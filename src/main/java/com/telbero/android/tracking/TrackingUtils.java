package com.telbero.android.tracking;

import android.os.Bundle;

import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.tracking.event.ProductItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Auxiliary functions for several purposes.
 */
public final class TrackingUtils {

    /**
     * Returns a list of ProductItem objects built from the given maps.
     *
     * @param data maps containing the product data.
     * @return List of ProductItem objects.
     */
    public static List<ProductItem> toEventList(List<Map<String, Object>> data) {
        // A null data list throws NullPointerException in the loop below.
        List<ProductItem> list = new ArrayList<>();

        for (Map<String, Object> item : data) {
            list.add(new ProductItem(item));
        }

        return list;
    }

    /**
     * Checks if event should be tracked like defined in given configuration.
     *
     * @param event    key
     * @param tracker  key
     * @param trackers configuration with "blacklist" and "trackers"
     * @return should track current event or not
     */
    public static boolean shouldTrack(TrackingConfig.EventType event, final String tracker, Map<String, Object> trackers) {
        // With no configuration the event is tracked, as filterTrackers keeps every tracker.
        boolean trackEvent = trackers == null;
        if (trackers != null) {
            Boolean blackList = (Boolean) trackers.get("blacklist");
            List<?> trackerList = (List<?>) trackers.get("trackers");
            // A missing "blacklist" flag throws NullPointerException on unboxing; a missing
            // "trackers" list throws on contains.
            if (blackList) {
                // Blacklist mode tracks everything not listed; for example list [a] with tracker b
                // returns true.
                trackEvent = !trackerList.contains(tracker);
            } else {
                trackEvent = trackerList.contains(tracker);
            }
        }

        // Only accepted events are logged.
        if (trackEvent) {
            logBufferedEvent(event, tracker);
        }
        return trackEvent;
    }

    /**
     * Filter all trackers according to given parameters.
     *
     * @param event           key
     * @param trackersSet     map with trackerName: tracker
     * @param trackExcludeSet configuration with "blacklist" and "trackers"
     * @return list of remaining trackers due to filtering
     */
    public static List<TrackerBase> filterTrackers(TrackingConfig.EventType event, Map<String, TrackerBase> trackersSet, Map<String, Object> trackExcludeSet) {
        // A null configuration keeps every tracker, in the map's iteration order.
        List<TrackerBase> filtered = new ArrayList<>();
        if (trackExcludeSet != null) {
            Boolean blackList = (Boolean) trackExcludeSet.get("blacklist");
            List<?> trackerList = (List<?>) trackExcludeSet.get("trackers");
            // The same blacklist and whitelist rule as shouldTrack, applied per tracker name.
            if (blackList) {
                for (Map.Entry<String, TrackerBase> tracker : trackersSet.entrySet()) {
                    if (!trackerList.contains(tracker.getKey())) {
                        filtered.add(tracker.getValue());
                    }
                }
            } else {
                for (Map.Entry<String, TrackerBase> tracker : trackersSet.entrySet()) {
                    if (trackerList.contains(tracker.getKey())) {
                        filtered.add(tracker.getValue());
                    }
                }
            }
        } else {
            for (Map.Entry<String, TrackerBase> tracker : trackersSet.entrySet()) {
                filtered.add(tracker.getValue());
            }
        }

        /* debug */
        logEvent(event, filtered);
        return filtered;
    }

    /**
     * Debug event buffer log.
     */
    private static void logBufferedEvent(TrackingConfig.EventType event, final String tracker) {
        AppLogger.verbose("SGTrackingUtil", "Log buffered event: " + event + " -> " + tracker);
    }

    /**
     * Debug finally used filters and events log.
     */
    private static void logEvent(TrackingConfig.EventType event, List<TrackerBase> trackers) {
        // Reads the package-private trackerName, so this needs to stay in the same package as
        // TrackerBase.
        List<String> trackerNames = new ArrayList<>();
        for (TrackerBase tracker : trackers) {
            trackerNames.add(tracker.trackerName);
        }
        AppLogger.verbose("SGTrackingUtil", "Log event: " + event + " -> " + trackerNames);
    }

    /**
     * Copies the entries of the "customParams" map inside the given map into the bundle.
     * Keys already present in the bundle are not overwritten.
     *
     * @param bundle already present and to be sent bundle.
     * @return bundle containing the inserted custom params.
     */
    public static Bundle addCustomParams(Bundle bundle, Map<String, Object> customParams) {
        // Takes the nested "customParams" map; anything else in the given map is ignored.
        Map<?, ?> map = (customParams != null ? (Map<?, ?>) customParams.get("customParams") : null);

        if (map != null) {
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                // A non-String key throws ClassCastException here.
                if (!bundle.containsKey((String) entry.getKey())) {
                    // Only Integer and String values are copied; other types are dropped without a
                    // log.
                    if (entry.getValue() instanceof Integer) {
                        bundle.putInt((String) entry.getKey(), (Integer) entry.getValue());
                    } else if (entry.getValue() instanceof String) {
                        bundle.putString((String) entry.getKey(), (String) entry.getValue());
                    }
                } else {
                    // Existing bundle keys win; a clash is only logged as a warning.
                    String temp = "key: " + entry.getKey() + " is already in bundle with value: " + entry.getValue();
                    AppLogger.warning("SGTrackingUtil", temp, true);
                }
            }
        }

        // The same bundle is changed in place and returned.
        return bundle;
    }

    /**
     * Joins path1 and path2, separated by a slash, if both are given.
     *
     * @param path1 prefix of path e.g. /hits
     * @param path2 ending of path e.g. /page
     * @return the joined path, e.g the mixed example will be /hits/page
     */
    public static String joinPath(String path1, String path2) {
        String path;
        // Only null counts as missing; an empty string still adds a slash, so "" and "page" give
        // "/page".
        final boolean isPath1Empty = (path1 == null);
        final boolean isPath2Empty = (path2 == null);

        if (!isPath1Empty && !isPath2Empty) {
            // No slashes are trimmed, so "/hits/" and "page" give "/hits//page".
            path = path1 + "/" + path2;
        } else if (isPath1Empty && !isPath2Empty) {
            path = path2;
        } else if (!isPath1Empty && isPath2Empty) {
            path = path1;
        } else {
            // Both null gives an empty string, never null.
            path = "";
        }

        return path;
    }
}
