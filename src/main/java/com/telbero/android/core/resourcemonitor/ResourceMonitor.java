package com.telbero.android.core.resourcemonitor;

import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.core.notification.NotificationCenter;
import com.telbero.android.core.notification.event.ResourceMonitorEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Keeps track of its resources and can then clean up after all
 * resources are done .
 * <p/>
 * resource can be a webview, or another sub resource monitor.
 */
public final class ResourceMonitor implements ResourceEntry {
    private String tag = this.getClass().getSimpleName();
    /**
     * Set by ResourceMonitorManager.stopMonitor before disable, so finish can trigger it.
     */
    StopCondition stopCondition;
    long entryId;
    /**
     * Cleared by disable; the manager adds new webview entries only to an active monitor.
     */
    boolean active = true;
    /**
     * Holds webviews and sub monitors still running; the monitor finishes when this empties after
     * disable.
     */
    List<ResourceEntry> children;
    private ResourceMonitor parent;
    private ResourceMonitorManager manager;
    private NotificationCenter notificationCenter;
    private MonitorCallback callback;

    /**
     * Create a root resource monitor
     *
     * @param callback           callback interface for execution after all monitored elements finished
     * @param manager            ResourceMonitorManager that should be notified on monitor disable and
     *                           is used to create sub monitors
     * @param notificationCenter NotificationCenter to post events for this monitor
     */
    ResourceMonitor(MonitorCallback callback, ResourceMonitorManager manager, NotificationCenter notificationCenter) {
        this.manager = manager;
        this.notificationCenter = notificationCenter;
        // Ids come from a shared counter starting at 1000, so the first monitor is 1000, the next
        // 1001.
        this.entryId = ResourceMonitorManager.allocateId();

        /**
         * Could be accessed by multiple threads
         */
        this.children = Collections.synchronizedList(new ArrayList<ResourceEntry>());

        /**
         * Callback interface thats executed after all resources are disabled
         */
        this.callback = callback;

        // Posting from the constructor hands out this monitor before construction completes; the
        // manager ignores this event type.
        this.notificationCenter.postNotification("sgResourceMonitor", new ResourceMonitorEvent(this, MonitorEventType.EventType.RESOURCE_MONITOR_STARTED));

        AppLogger.info(tag, "Created resourceMonitor: " + entryId + " for listener: " + callback);
    }

    /**
     * Create a sub resource monitor
     *
     * @param manager            ResourceMonitorManager that should be notified on monitor disable and
     *                           is used to create sub monitors
     * @param notificationCenter NotificationCenter to post events for this monitor
     */
    private ResourceMonitor(ResourceMonitorManager manager, NotificationCenter notificationCenter) {
        // Sub monitors have no callback, so finishing them only posts an event.
        this(null, manager, notificationCenter);
    }

    /**
     * Sub monitors learn their parent here; stopMonitoring needs it to replace itself in the
     * parent.
     */
    final void addChild(ResourceEntry resourceEntry) {
        if (resourceEntry instanceof ResourceMonitor) {
            ResourceMonitor monitor = (ResourceMonitor) resourceEntry;
            monitor.parent = this;
        }

        children.add(resourceEntry);
        logEntry(resourceEntry, "added");
    }

    final void logEntry(ResourceEntry entry, String msg) {
        String clsName = String.format(Locale.ENGLISH, "%s-%d", entry.getClass().getSimpleName(), entry.getEntryId());
        AppLogger.verbose(tag, String.format(Locale.ENGLISH, "Entry %s -> to Monitor: %d Entry: %s listSize: %d", msg, this.entryId, clsName, children.size()), true);
    }

    private void removeChild(ResourceMonitor resourceMonitor) {
        if (children.remove(resourceMonitor)) {
            AppLogger.verbose(tag, "ResourceMonitor removed -> " + resourceMonitor.entryId + " from-> " + entryId);
        }
    }

    /**
     * Disable the resource monitor, if the list is empty the monitor will finish
     * it is possible that the list can be empty after this call
     */
    public final void disable() {
        AppLogger.verbose(tag, "disableResourceMonitor->" + entryId, true);
        this.active = false;
        // A monitor with children still loading finishes later, when the last child is removed.
        finishIfEmpty();
    }

    /**
     * Can be called more than once; each call on an empty list finishes again and reposts the
     * event.
     */
    final void finishIfEmpty() {
        if (children.isEmpty()) {
            AppLogger.info(tag, "MonitorList: " + entryId + " empty");
            finish();
        }
    }

    /**
     * Notifies the notificationListener and calls the callback interface after resource monitoring is done
     */
    private void finish() {
        // The stop condition is triggered only once; after stop, isDone should report true so a
        // repeated finish skips it.
        if (stopCondition != null && !stopCondition.isDone()) {
            // Stop condition not met yet: trigger it
            stopMonitoring(stopCondition);
        }
        // The manager handles this event by dropping the monitor from its parents, which may
        // finish them in turn.
        notificationCenter.postNotification("sgResourceMonitor", new ResourceMonitorEvent(this, MonitorEventType.EventType.RESOURCE_MONITOR_FINISHED));
        if (callback != null) {
            callback.onFinished();
        }
    }

    /**
     * Immediately stops monitoring resources for this monitor.
     * A new monitor is created and added as child to the parent monitor.
     */
    private void stopMonitoring(StopCondition stopCondition) {
        ResourceMonitor newMonitor = null;
        if (parent != null) {
            newMonitor = new ResourceMonitor(manager, notificationCenter);
            AppLogger.info(tag, "created and started resource monitor-> " + newMonitor.entryId);
            // Removing before adding keeps the parent from becoming empty and finishing early.
            parent.removeChild(this);
            parent.addChild(newMonitor);
            // pushMonitor puts the replacement on the manager stack; it is popped only by a later
            // stopMonitor.
            manager.pushMonitor(newMonitor);
            manager.removeMonitor(this);
        }

        // Runs whether or not the monitor has a parent.
        stopCondition.stop();
        if (newMonitor != null) {
            AppLogger.info(tag, "disabled resource monitor->" + newMonitor.entryId);
            newMonitor.disable();
        }
    }

    @Override
    public final long getEntryId() {
        return entryId;
    }
}
