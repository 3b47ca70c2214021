/*
 * Produces an ErrorDialogPresenter. The Activity and a ResourceHelper are first bundled into a
 * DialogContext, and that context goes to the presenter together with an ActivityHelper.
 */
package com.telbero.android.lib.di.controller;

import android.app.Activity;

import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.core.request.apiconnection.new_engine.errorview.DialogContext;
import com.telbero.android.lib.core.request.apiconnection.new_engine.errorview.ErrorDialogPresenter;
import com.telbero.android.lib.util.ResourceHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApiHandlerFactory implements Factory {
	private final Provider<ActivityHelper> controllerHubProvider;
	private final Provider<Activity> activityProvider;
	private final Provider<ResourceHelper> networkStateProvider;

	@Override
	public final Object get() {
		ActivityHelper controllerHub = controllerHubProvider.get();
		Activity activity = activityProvider.get();
		ResourceHelper networkState = networkStateProvider.get();
		// DialogContext takes the ResourceHelper before the Activity. A fresh one is built on each
		// call and is passed only to the presenter created next; no provider here exposes it.
		DialogContext dialogContext = new DialogContext(networkState, activity);
		ErrorDialogPresenter apiConnection = new ErrorDialogPresenter(controllerHub, dialogContext);
		return Preconditions.checkNotNull(apiConnection, "Cannot return null from a non-@Nullable @Provides method");
	}

	public ApiHandlerFactory(Provider<ActivityHelper> controllerHubProvider, Provider<Activity> activityProvider, Provider<ResourceHelper> networkStateProvider) {
		this.controllerHubProvider = controllerHubProvider;
		this.activityProvider = activityProvider;
		this.networkStateProvider = networkStateProvider;
	}
}
