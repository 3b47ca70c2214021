package com.telbero.android.core.event;

/**
 * {@link Event} model member carrying an integer code.
 */
public final class CodeEvent extends Event {

	/**
	 * Integer code carried with the event to subscribers.
	 */
	public final int code;

	public CodeEvent(final int code) {
		this.code = code;
	}
}
