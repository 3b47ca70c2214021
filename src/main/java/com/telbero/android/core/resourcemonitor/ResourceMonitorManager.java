package com.telbero.android.core.resourcemonitor;

import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.core.notification.NotificationCenter;
import com.telbero.android.core.notification.NotificationListener;
import com.telbero.android.core.notification.event.Event;
import com.telbero.android.core.notification.event.ResourceMonitorEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * ResourceMonitorManager is responsible for creating ResourceMonitor instances,
 * it listens to ResourceMonitor events and updates resource structure accordingly
 *
 */

public final class ResourceMonitorManager implements NotificationListener {
    /**
     * Static and unsynchronized; ids are unique only when monitors are created from one thread.
     */
    private static long nextId = 1000;
    private String tag = getClass().getSimpleName();
    private NotificationCenter notificationCenter;
    private MonitorConfig config;
    //use a stack to track nested start/end
    private Stack<ResourceMonitor> stack;
    //use a list to track all resources
    private List<ResourceMonitor> monitors;

    /**
     * Create a new ResourceMonitorManager
     *
     * @param notificationCenter NotificationCenter to register for events for this monitor
     * @param config             the MonitorConfig; currently has no function
     */
    public ResourceMonitorManager(NotificationCenter notificationCenter, MonitorConfig config) {
        this.notificationCenter = notificationCenter;
        this.stack = new Stack<>();
        // Copy-on-write lets onNotification snapshot and remove entries while finishing monitors
        // modify the list.
        this.monitors = new CopyOnWriteArrayList<>(new ArrayList<ResourceMonitor>());
        this.config = config;
    }

    static long allocateId() {
        return (nextId++);
    }

    /**
     * Start a basic resource monitor
     * @param callback the callback to execute when finished
     * @return the new resource monitor
     */
    public final ResourceMonitor startMonitor(MonitorCallback callback) {
        // Registering every time is harmless because NotificationCenter ignores duplicate
        // listeners.
        notificationCenter.registerListener("sgResourceMonitor", this);
        ResourceMonitor monitor = new ResourceMonitor(callback, this, notificationCenter);
        // A monitor started while another is open nests under the innermost one.
        if (stack.size() > 0) {
            //Add monitor to parent as child
            stack.lastElement().addChild(monitor);
        }
        pushMonitor(monitor);
        return monitor;
    }

    /**
     * Adds a resource monitor to the run set
     * @param monitor the monitor to push
     */
    final void pushMonitor(ResourceMonitor monitor) {
        stack.add(monitor);
        monitors.add(monitor);
    }

    /**
     * Immediately stop an active resource monitor
     * @param stopCondition condition that must be met to stop monitoring
     */
    public final void stopMonitor(StopCondition stopCondition) {
        // Stopping with no open monitor is a no-op and the stop condition is never called.
        if (stack.size() == 0) {
            return;
        }
        // Pops the innermost monitor; stops therefore pair with starts in reverse order.
        ResourceMonitor stackMonitor = stack.pop();
        AppLogger.info(tag, "StopMonitoringResources for monitor: " + stackMonitor.entryId);
        stackMonitor.stopCondition = stopCondition;

        // The stop condition runs only once the monitor's children are gone.
        stackMonitor.disable();
    }

    /**
     * Remove a resource monitor from being tracked
     * @param resourceEntry the resource monitor to remove
     * @return whether the removal was successful
     */
    final boolean removeMonitor(ResourceEntry resourceEntry) {
        // Returns false for webview entries and for monitors already removed.
        boolean rc = monitors.remove(resourceEntry);
        if (rc) {
            // The cast runs only when removal succeeded, which implies the entry was a
            // ResourceMonitor.
            AppLogger.debug(tag, "Remove monitor: " + ((ResourceMonitor) resourceEntry).entryId);
        }
        return rc;
    }

    /**
     * This listener is reentrant: finishing monitors post further notifications.
     *
     * @param event the Event which triggered this listener
     */
    @Override
    public final void onNotification(Event event) {
        // Assumes every event on this identifier is a ResourceMonitorEvent; anything else throws
        // ClassCastException.
        ResourceMonitorEvent resourceMonitorEvent = ((ResourceMonitorEvent) event);
        switch( resourceMonitorEvent.eventType ) {
            case MonitorEventType.EventType.WEBVIEW_STARTED_LOADING:
                /**
                 * WebView started loading: add its entry as child to the current active monitor
                 */
                ResourceEntry resourceEntry = resourceMonitorEvent.monitor;
                ResourceMonitor current = null;
                if (stack.size() > 0) {
                    current = stack.lastElement();
                }
                // Entries arriving while no monitor is open, or the top one is disabled, are not
                // tracked.
                if (current != null && current.active) {
                    current.addChild(resourceEntry);
                }
                break;
            case MonitorEventType.EventType.WEBVIEW_FINISHED_LOADING:
            case MonitorEventType.EventType.RESOURCE_MONITOR_FINISHED:
                resourceEntry = resourceMonitorEvent.monitor;
                // Snapshot taken before removal, so the finished monitor itself is still searched
                // as a parent.
                List<ResourceMonitor> snapshot = new ArrayList<>(monitors);
                // The listener is dropped once the last tracked monitor finishes; the next
                // startMonitor registers again.
                if ((removeMonitor(resourceEntry)) && (monitors.isEmpty())){
                    notificationCenter.unregisterListener("sgResourceMonitor", this);
                }

                for (ResourceMonitor monitor : snapshot) {
                    // An entry is removed from every monitor that holds it, and each monitor
                    // losing a child checks whether it is now done.
                    if (monitor.children.remove(resourceEntry)) {
                        monitor.logEntry(resourceEntry, "removed");
                        // Finishing here posts nested events that re-enter this method before the
                        // loop ends.
                        monitor.finishIfEmpty();
                    }
                }

                break;
        }
    }


}
