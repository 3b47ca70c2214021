package com.telbero.android.core.logger.crash;

/**
 * Interface to forward crash events.
 */
public interface LogForwarder {
	/**
	 * Forwards the event in one way or another to the implementation
	 * @param event The preformatted event data in loggable form
	 */
	void forward(String event);
}
