/*
 * Receives each barcode that the vision detector passes to the tracker factory.
 */
package com.telbero.android.lib.controller.scanner;

import com.google.android.gms.vision.barcode.Barcode;

public interface BarcodeListener
{
    void onBarcodeDetected(Barcode barcode);
}
