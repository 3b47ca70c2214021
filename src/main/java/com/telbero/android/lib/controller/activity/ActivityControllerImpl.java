package com.telbero.android.lib.controller.activity;

import android.app.Activity;

import com.telbero.android.lib.controller.secondary.SecondaryController;

/**
 * The activity's {@link SecondaryController}; it only keeps the activity it was made for.
 */
public final class ActivityControllerImpl implements SecondaryController {
	private final Activity activity;

	/**
	 * Keeps a strong reference, so this controller must not outlive its activity.
	 */
	public ActivityControllerImpl(final Activity activity) {
		this.activity = activity;
	}
}
