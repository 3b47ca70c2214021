/*
 * Tracker with no overrides, so updates for an already tracked barcode are ignored.
 */
package com.telbero.android.lib.controller.scanner;

import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

public final class BarcodeTracker extends Tracker<Barcode>
{
}
