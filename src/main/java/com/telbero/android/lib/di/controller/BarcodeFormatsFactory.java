/*
 * Supplies the barcode-format lookup table by delegating to ScannerModule.barcodeFormats(), which
 * builds a fresh SparseArray on each get() call.
 */
package com.telbero.android.lib.di.controller;

import android.util.SparseArray;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BarcodeFormatsFactory implements Factory<SparseArray<String>> {
    /**
     * One shared instance is enough because the factory has no fields and no dependencies.
     */
    private static final BarcodeFormatsFactory instance = new BarcodeFormatsFactory();

    @Override
    public final SparseArray<String> get() {
        return Preconditions.checkNotNull(ScannerModule.barcodeFormats(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static BarcodeFormatsFactory getInstance() {
        return instance;
    }
}
