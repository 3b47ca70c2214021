/*
 * Exposes the BackgroundMenuController under the IntroSliderCallback type. It takes the controller
 * from its provider and passes it through BackgroundMenuModule.asController, which returns the
 * very same object.
 */
package com.telbero.android.lib.di.controller;

import com.telbero.android.lib.controller.introslider.IntroSliderCallback;
import com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BackgroundMenuControllerFactory implements Factory {
    private final BackgroundMenuModule module;
    private final Provider<BackgroundMenuController> viewProvider;

    @Override
    public final Object get() {
        // No new object is made here, so the callback is the identical instance the controller
        // provider returned, with whatever scope that provider has.
        IntroSliderCallback controller = BackgroundMenuModule.asController(viewProvider.get());
        return Preconditions.checkNotNull(controller, "Cannot return null from a non-@Nullable @Provides method");
    }

    public BackgroundMenuControllerFactory(BackgroundMenuModule module, Provider<BackgroundMenuController> viewProvider) {
        this.module = module;
        this.viewProvider = viewProvider;
    }
}
