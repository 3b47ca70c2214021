// Stand-in for Google Play services' com.google.android.gms.vision.barcode.Barcode (AAR only).
package com.google.android.gms.vision.barcode;

/**
 * A detected barcode: its format flag (CODE_128 = 1, CODE_39 = 2, ... AZTEC = 4096), raw and
 * display value.
 */
public class Barcode {
    public int format;
    public String rawValue;
    public String displayValue;
}
