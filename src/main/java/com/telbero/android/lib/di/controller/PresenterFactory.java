/*
 * Assembles a BackgroundMenuPresenterImpl from four collaborators: a BackgroundMenuView, a
 * BackgroundMenuPresenter, an ActivityPresenter and an ActivityHelper. The second and third are
 * the types ApplicationControllerFactory and ActivityPresenterFactory create, so this factory's
 * output combines the results of those factories.
 */
package com.telbero.android.lib.di.controller;

import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.menu.activity.ActivityPresenter;
import com.telbero.android.lib.controller.menu.presenter.BackgroundMenuPresenter;
import com.telbero.android.lib.controller.menu.presenter.BackgroundMenuPresenterImpl;
import com.telbero.android.lib.controller.menu.view.BackgroundMenuView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PresenterFactory implements Factory {
	private final ActivityModule3 module;
	private final Provider<BackgroundMenuView> viewProvider;
	private final Provider<BackgroundMenuPresenter> presenterProvider;
	private final Provider<ActivityPresenter> helperProvider;
	private final Provider<ActivityHelper> controllerHubProvider;

	@Override
	public final Object get() {
		// All four providers are resolved before construction, so a provider that throws ends the
		// call before any presenter exists.
		BackgroundMenuView view = viewProvider.get();
		BackgroundMenuPresenter presenter = presenterProvider.get();
		ActivityPresenter helper = helperProvider.get();
		ActivityHelper controllerHub = controllerHubProvider.get();
		// Constructor order is view, presenter, activity presenter, activity helper, matching the
		// order in which the providers are resolved above.
		BackgroundMenuPresenterImpl appPermissionController = new BackgroundMenuPresenterImpl(view, presenter, helper, controllerHub);
		return Preconditions.checkNotNull(appPermissionController, "Cannot return null from a non-@Nullable @Provides method");
	}

	public PresenterFactory(ActivityModule3 module, Provider<BackgroundMenuView> viewProvider, Provider<BackgroundMenuPresenter> presenterProvider, Provider<ActivityPresenter> helperProvider, Provider<ActivityHelper> controllerHubProvider) {
		this.module = module;
		this.viewProvider = viewProvider;
		this.presenterProvider = presenterProvider;
		this.helperProvider = helperProvider;
		this.controllerHubProvider = controllerHubProvider;
	}
}
