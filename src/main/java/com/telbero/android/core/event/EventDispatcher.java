package com.telbero.android.core.event;

/**
 * An interface for publishing and subscribing events to the bus.
 */
public interface EventDispatcher {

	/**
	 * Registers subscriber to observe the commands in the bus.
	 *
	 * @param subscriber {@link Object} to subscribe.
	 */
	void register(Object subscriber);

	/**
	 * Publishes the events in the bus.
	 *
	 * @param event {@link Event} object to publish to the subscribers.
	 */
	void post(Event event);

	/**
	 * Unregisters subscriber object.
	 *
	 * @param subscriber {@link Object} to unsubscribe.
	 */
	void unregister(Object subscriber);
}
