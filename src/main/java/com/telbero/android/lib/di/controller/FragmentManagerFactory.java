/*
 * Provides the Activity's FragmentManager by passing the injected Activity to
 * ScannerModule.provideFragmentManager.
 */
package com.telbero.android.lib.di.controller;

import android.app.Activity;
import android.app.FragmentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FragmentManagerFactory implements Factory<FragmentManager> {
    private final Provider<Activity> activityProvider;
    private final ScannerModule module;

    @Override
    public final FragmentManager get() {
        // This result comes from the Activity rather than from a new expression, so it can be
        // null; in that case checkNotNull throws a NullPointerException carrying this message.
        return Preconditions.checkNotNull(ScannerModule.provideFragmentManager(this.activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public FragmentManagerFactory(ScannerModule module, Provider<Activity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }
}
