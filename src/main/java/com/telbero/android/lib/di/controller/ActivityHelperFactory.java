/*
 * Supplies a BrightnessControl by wrapping the Activity from its provider in a new
 * WindowBrightnessControl on each get() call.
 */
package com.telbero.android.lib.di.controller;

import android.app.Activity;

import com.telbero.android.lib.controller.BrightnessControl;
import com.telbero.android.lib.controller.WindowBrightnessControl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ActivityHelperFactory implements Factory<BrightnessControl> {
    private final Provider<Activity> activityProvider;
    private final ActivityModule2 module;

    @Override
    public final BrightnessControl get() {
        // The Activity is fetched from the provider on every call, so each returned control is
        // bound to whatever Activity that provider yields at that moment.
        return Preconditions.checkNotNull(new WindowBrightnessControl(this.activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public ActivityHelperFactory(ActivityModule2 module, Provider<Activity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }
}
