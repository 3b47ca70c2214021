/*
 * Builds a BackgroundMenuPresenter from the Application and a BackgroundMenuView, resolving both
 * providers on each get() so that every call returns a distinct presenter. PresenterFactory
 * consumes this presenter type alongside the view.
 */
package com.telbero.android.lib.di.controller;

import android.app.Application;

import com.telbero.android.lib.controller.menu.presenter.BackgroundMenuPresenter;
import com.telbero.android.lib.controller.menu.view.BackgroundMenuView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApplicationControllerFactory implements Factory {
	private final ActivityModule3 module;
	private final Provider<Application> applicationProvider;
	private final Provider<BackgroundMenuView> viewProvider;

	@Override
	public final Object get() {
		Application application = applicationProvider.get();
		BackgroundMenuView view = viewProvider.get();
		// The Application comes before the view in the constructor.
		BackgroundMenuPresenter applicationController = new BackgroundMenuPresenter(application, view);
		return Preconditions.checkNotNull(applicationController, "Cannot return null from a non-@Nullable @Provides method");
	}

	public ApplicationControllerFactory(ActivityModule3 module, Provider<Application> applicationProvider, Provider<BackgroundMenuView> viewProvider) {
		this.module = module;
		this.applicationProvider = applicationProvider;
		this.viewProvider = viewProvider;
	}
}
