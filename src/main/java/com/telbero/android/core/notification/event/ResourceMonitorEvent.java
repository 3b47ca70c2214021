/*
 * Pairs a ResourceEntry with an int type that ResourceMonitorManager matches against the
 * MonitorEventType.EventType constants.
 */
package com.telbero.android.core.notification.event;

import com.telbero.android.core.resourcemonitor.ResourceEntry;

/**
 * Event for ResourceMonitor notification
 */
public final class ResourceMonitorEvent implements Event {

    public ResourceEntry monitor;
    public int eventType;

    public ResourceMonitorEvent(ResourceEntry monitor, int eventType) {
        this.monitor = monitor;
        this.eventType = eventType;
    }
}
