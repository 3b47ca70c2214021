package com.telbero.android.core.event;

/**
 * An event model which describes possible App events
 * which occur while app runs
 */
public final class AppEvent {

	/**
	 * Integer constant for the app entering the background, for example used as a CodeEvent code.
	 */
	public static final int APPLICATION_DID_ENTER_BACKGROUND = 1;

	protected AppEvent() {
	}
}
