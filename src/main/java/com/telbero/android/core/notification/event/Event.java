package com.telbero.android.core.notification.event;

/**
 * Marker interface for event notification
 */
public interface Event {
}
