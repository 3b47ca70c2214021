/*
 * Holds the container ViewGroup for the scanner and offers static builders for a ScannerFactory,
 * its ScannerConfig, the barcode-format table and the Activity's FragmentManager, which the
 * factories in this package call. Only the container is instance state, and
 * ScannerControllerFactory reads it directly.
 */
package com.telbero.android.lib.di.controller;

import android.app.Activity;
import android.app.FragmentManager;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.telbero.android.lib.controller.scanner.ScannerConfig;
import com.telbero.android.lib.controller.scanner.ScannerFactory;

public class ScannerModule {
    ViewGroup container;

    public ScannerModule(ViewGroup container) {
        this.container = container;
    }

    static ScannerFactory createScannerController(Activity activity, ScannerConfig scannerHelper) {
        return new ScannerFactory(activity, scannerHelper);
    }

    static ScannerConfig createScannerHelper() {
        return new ScannerConfig();
    }

    // Maps barcode format flags to their format names
    static SparseArray<String> barcodeFormats() {
        // Keys are single-bit values, and append accepts them out of ascending order by falling
        // back to a sorted insert, so get(256) still returns QR_CODE and get(1) returns CODE_128.
        return new SparseArray<String>() {
            {
                append(512, "UPC_A");
                append(1024, "UPC_E");
                append(2, "CODE_39");
                append(32, "EAN_13");
                append(64, "EAN_8");
                append(4, "CODE_93");
                append(1, "CODE_128");
                append(2048, "PDF_417");
                append(256, "QR_CODE");
                append(128, "ITF");
                append(16, "DATA_MATRIX");
            }
        };
    }

    static FragmentManager provideFragmentManager(Activity activity) {
        return activity.getFragmentManager();
    }
}
