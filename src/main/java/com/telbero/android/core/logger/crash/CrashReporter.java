package com.telbero.android.core.logger.crash;

/**
 * Receives crash events and formatted crash logs from CrashLogForwarder.
 */
public interface CrashReporter {
	/**
	 * Tell the interface implementation to send an event to the crash reporting
	 *
	 * @param eventName The name of the event
	 */
	void sendEvent(String eventName);

	/**
	 * Tell the interface implementation to send the actual crash log
	 *
	 * @param crashLog The crash log preformatted
	 */
	void sendCrashLog(String crashLog);
}
