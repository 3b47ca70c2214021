package com.telbero.android.lib.controller.menu.activity;

import android.app.Activity;

/**
 * The activity side of the activity's permission controller.
 */
public class ActivityPresenter {

	/**
	 * The activity this presenter was built for; it is never replaced.
	 */
	final Activity activity;

	public ActivityPresenter(Activity activity) {
		this.activity = activity;
	}
}
