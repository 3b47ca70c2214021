package com.telbero.android.core.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Event Bus implementation that may be triggered at the program execution. Event bus is used to
 * post commands in the app. You may subscribe any of the listeners to the certain commands and
 * trigger posting the events anywhere in the app.
 * <p>
 * This is a usual EventBus implementation.
 */
class BaseEventBus implements EventDispatcher {
	/**
	 * The process-wide default EventBus, so all instances share subscribers.
	 */
	protected final EventBus eventBus;

	public BaseEventBus() {
		eventBus = EventBus.getDefault();
	}

	@Override
	public void register(Object subscriber) {
		eventBus.register(subscriber);
	}

	@Override
	public void unregister(Object subscriber) {
		eventBus.unregister(subscriber);
	}

	@Override
	public void post(Event event) {
		// Events with no subscriber are handled only by EventBus itself; QueuedEventBus queues
		// them instead.
		eventBus.post(event);
	}
}
