package com.telbero.android.core.update;

/**
 * Registration side of update detection, kept apart from UpdateChecker so listeners need not see
 * version state.
 */
public interface UpdateRegistry {

	/**
	 * Subscribe to be informed about new app version event.
	 *
	 * @param listener listener to be updated.
	 */
	void addListener(UpdateListener listener);
}
