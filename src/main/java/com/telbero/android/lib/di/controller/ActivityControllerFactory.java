/*
 * Builds a fresh ActivityControllerImpl around the SGActivityAbstract from its provider and hands
 * it out as a SecondaryController.
 */
package com.telbero.android.lib.di.controller;

import com.telbero.android.lib.controller.activity.ActivityControllerImpl;
import com.telbero.android.lib.controller.secondary.SecondaryController;
import com.telbero.android.lib.view.SGActivityAbstract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityControllerFactory implements Factory<SecondaryController> {
    private final Provider<SGActivityAbstract> activityProvider;

    public ActivityControllerFactory(Provider<SGActivityAbstract> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public SecondaryController get() {
        // Each get() asks the provider for the activity and constructs a new controller. Two calls
        // give two distinct controllers that share whatever activity the provider returns.
        return (SecondaryController) Preconditions.checkNotNull(
                new ActivityControllerImpl(activityProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
