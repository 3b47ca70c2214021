/*
 * Connects barcode delivery to the vision MultiProcessor. The processor asks this factory for a
 * tracker each time it sees a new barcode, and the factory passes that barcode to the listener
 * before returning an empty tracker.
 */
package com.telbero.android.lib.controller.scanner;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Factory class for the Google Vision Barcode recognition
 */
public final class BarcodeTrackerFactory implements MultiProcessor.Factory<Barcode>
{
    private BarcodeListener listener;

    public BarcodeTrackerFactory(BarcodeListener listener)
    {
        this.listener = listener;
    }

    @Override
    public Tracker<Barcode> create(Barcode barcode)
    {
        // The listener is told only when a tracker is created, so later updates of the same
        // tracked barcode never reach it.
        listener.onBarcodeDetected(barcode);
        return new BarcodeTracker();
    }
}
