/*
 * Produces a ScannerFactory by resolving the Activity and a ScannerConfig, then handing both to
 * the static ScannerModule.createScannerController, which constructs a new ScannerFactory.
 */
package com.telbero.android.lib.di.controller;

import android.app.Activity;

import com.telbero.android.lib.controller.scanner.ScannerConfig;
import com.telbero.android.lib.controller.scanner.ScannerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ScannerFactoryFactory implements Factory<ScannerFactory> {
    private final Provider<Activity> activityProvider;
    private final ScannerModule module;
    private final Provider<ScannerConfig> scannerHelperProvider;

    @Override
    public final ScannerFactory get() {
        // The helper is static and called on the class, so the stored module does not affect the
        // result. It always uses new, so the null check here cannot throw, and each call returns a
        // new factory.
        return Preconditions.checkNotNull(ScannerModule.createScannerController(this.activityProvider.get(), this.scannerHelperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public ScannerFactoryFactory(ScannerModule module, Provider<Activity> activityProvider, Provider<ScannerConfig> scannerHelperProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
        this.scannerHelperProvider = scannerHelperProvider;
    }
}
