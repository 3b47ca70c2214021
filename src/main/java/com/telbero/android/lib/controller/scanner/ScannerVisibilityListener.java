/*
 * Told when the scanner container becomes visible at show start and hidden at hide end.
 */
package com.telbero.android.lib.controller.scanner;

public interface ScannerVisibilityListener
{
    public void onScannerShown();
    public void onScannerHidden();
}
