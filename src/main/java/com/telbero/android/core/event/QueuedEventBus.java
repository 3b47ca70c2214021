package com.telbero.android.core.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * BaseEventBus implementation with queue.
 * Queue holds messages until listener registers and them posts to the listener.
 */
public final class QueuedEventBus extends BaseEventBus {

	/**
	 * Synchronized list because post may run on any thread while register drains the queue.
	 */
	private final List<Event> pendingEvents = Collections.synchronizedList(new ArrayList<Event>());

	/**
	 * Registers the subscriber object to listen to the events.
	 * Queue holds events until the first listener is registered
	 * to the specific event in the  bus. Then the queued item gets
	 * posted and removed from the queue.
	 */
	@Override
	public void register(Object subscriber) {
		super.register(subscriber);
		// Held for the whole drain so a concurrent add cannot break the iterator.
		synchronized (pendingEvents) {
			final Iterator<Event> iterator = pendingEvents.iterator();
			while (iterator.hasNext()) {
				final Event event = iterator.next();
				// Only events whose class now has a subscriber are delivered; others stay queued
				// for a later registration.
				if (eventBus.hasSubscriberForEvent(event.getClass())) {
					super.post(event);
					iterator.remove();
				}
			}
		}
	}

	/**
	 * Posts the event to the bus if there is a subscriber to this event.
	 * Otherwise adds the event to the queue and posts it when somebody subscribes
	 * to it.
	 *
	 * @param event - {@link Event} to post.
	 */
	@Override
	public void post(Event event) {
		// The check and the enqueue are not atomic, so an event posted during a concurrent
		// register can stay queued until the next register.
		if (eventBus.hasSubscriberForEvent(event.getClass())) {
			super.post(event);
		} else {
			pendingEvents.add(event);
		}
	}
}
