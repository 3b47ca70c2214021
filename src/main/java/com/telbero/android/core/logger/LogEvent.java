package com.telbero.android.core.logger;

import com.telbero.android.core.event.Event;

/**
 * Event for sending a {@link LogRecord} to all consumers.
 */
public final class LogEvent extends Event {
	/**
	 * The record is shared as is; all of its fields are final.
	 */
	public final LogRecord record;

	/**
	 * The instance of an {@link LogEvent} to send it to consumers via
	 * {@link com.telbero.android.core.event.EventDispatcher#post(Event)}.
	 *
	 * @param record The entry for the log.
	 */
	public LogEvent(LogRecord record) {
		// A null record is accepted here.
		this.record = record;
	}
}
