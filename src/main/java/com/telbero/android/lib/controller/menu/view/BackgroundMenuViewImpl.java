package com.telbero.android.lib.controller.menu.view;

import android.app.Activity;

import com.telbero.android.core.preferences.PreferenceStore;

/**
 * The view of the activity's permission controller: the activity and the preferences it shows
 * from.
 */
public class BackgroundMenuViewImpl implements BackgroundMenuView {

	/**
	 * Both are set once, in the constructor, and never replaced.
	 */
	final Activity activity;
	final PreferenceStore preferences;

	public BackgroundMenuViewImpl(Activity activity, PreferenceStore preferences) {
		this.activity = activity;
		this.preferences = preferences;
	}
}
