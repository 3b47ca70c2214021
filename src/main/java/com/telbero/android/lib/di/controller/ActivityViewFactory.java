/*
 * Builds a BackgroundMenuViewImpl from the current Activity and a PreferenceStore. Both providers
 * are asked anew on each get(), so every call yields a separate view object.
 */
package com.telbero.android.lib.di.controller;

import android.app.Activity;

import com.telbero.android.core.preferences.PreferenceStore;
import com.telbero.android.lib.controller.menu.view.BackgroundMenuViewImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ActivityViewFactory implements Factory {
	private final ActivityModule3 module;
	private final Provider<Activity> activityProvider;
	private final Provider<PreferenceStore> navigationProvider;

	@Override
	public final Object get() {
		Activity activity = activityProvider.get();
		// The PreferenceStore is held under the name navigation and goes into the view constructor
		// as the second argument, after the activity.
		PreferenceStore navigation = navigationProvider.get();
		BackgroundMenuViewImpl activityView = new BackgroundMenuViewImpl(activity, navigation);
		return Preconditions.checkNotNull(activityView, "Cannot return null from a non-@Nullable @Provides method");
	}

	public ActivityViewFactory(ActivityModule3 module, Provider<Activity> activityProvider, Provider<PreferenceStore> navigationProvider) {
		this.module = module;
		this.activityProvider = activityProvider;
		this.navigationProvider = navigationProvider;
	}
}
