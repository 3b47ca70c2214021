package com.telbero.android.core.logger.serverlog;

/**
 * Marker interface for receivers of {@link ServerLogEvent}s.
 */
public interface ServerLogReceiver {
}
