/*
 * Supplies a ScannerConfig through the static ScannerModule.createScannerHelper, which returns a
 * new default ScannerConfig on each call, so no config is shared across injections.
 */
package com.telbero.android.lib.di.controller;

import com.telbero.android.lib.controller.scanner.ScannerConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScannerHelperFactory implements Factory<ScannerConfig> {
    private final ScannerModule module;

    @Override
    public final ScannerConfig get() {
        return Preconditions.checkNotNull(ScannerModule.createScannerHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public ScannerHelperFactory(ScannerModule module) {
        this.module = module;
    }
}
