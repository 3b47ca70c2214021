/*
 * Groups the four int codes carried in a ResourceMonitorEvent, which ResourceMonitor posts and
 * ResourceMonitorManager switches on.
 */
package com.telbero.android.core.resourcemonitor;

/**
 * Event types supported by a resource monitor
 */
public final class MonitorEventType {

    public static final class EventType {
        public static final int WEBVIEW_STARTED_LOADING = 1;
        public static final int WEBVIEW_FINISHED_LOADING = 2;
        public static final int RESOURCE_MONITOR_STARTED = 3;
        public static final int RESOURCE_MONITOR_FINISHED = 4;
        private static final int[] VALUES = {WEBVIEW_STARTED_LOADING, WEBVIEW_FINISHED_LOADING,
                RESOURCE_MONITOR_STARTED, RESOURCE_MONITOR_FINISHED};

        public static int[] values() {
            // Returns a clone, so callers cannot change the shared array.
            return VALUES.clone();
        }

        protected EventType() {
        }
    }
}
