/*
 * Operations that the fragment and command code use to drive the scanner presenter: web view
 * supply, show and hide, mode switches, preview control, flash and image capture. It also includes
 * the TransitionListener callbacks fed by the fragment's animators.
 */
package com.telbero.android.lib.controller.scanner;

import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.scanner.SGCameraPreview;

import java.util.Map;

public interface ScannerView extends TransitionListener
{
    SGWebView obtainWebView(String src);

    void showScanner(String src, String eventParams, String effect, Map<String, Object> config);
    void hideScanner(String effect);

    void setBarcodeRecognition(String state);
    void setImageCapturing(String state);

    /**
     * Called by the fragment once its preview exists; starting the camera follows from here.
     */
    void attachPreview(SGCameraPreview cameraPreview);
    void startScanner();

    void pausePreview();

    void setFlashMode(String flashMode);

    boolean dismissIfShown();

    void stopPreview();

    /**
     * The sizes give the bounding box the picture is scaled to fit; the id is sent back with the
     * image.
     */
    void captureImage(String eventId, int targetHeight, int targetWidth, String outputFormat);
}
