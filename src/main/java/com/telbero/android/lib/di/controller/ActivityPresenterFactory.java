/*
 * Builds an ActivityPresenter around the Activity its provider supplies. Each get() call asks the
 * provider again and creates a new presenter, with no caching in this factory.
 */
package com.telbero.android.lib.di.controller;

import android.app.Activity;

import com.telbero.android.lib.controller.menu.activity.ActivityPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ActivityPresenterFactory implements Factory {
	private final ActivityModule3 module;
	private final Provider<Activity> activityProvider;

	@Override
	public final Object get() {
		Activity activity = activityProvider.get();
		ActivityPresenter activityPresenter = new ActivityPresenter(activity);
		// A constructor result is never null, so this check always passes here; it would throw
		// NullPointerException with this message only for a null value.
		return Preconditions.checkNotNull(activityPresenter, "Cannot return null from a non-@Nullable @Provides method");
	}

	public ActivityPresenterFactory(ActivityModule3 module, Provider<Activity> activityProvider) {
		this.module = module;
		this.activityProvider = activityProvider;
	}
}
