/*
 * Feeds a generated camera frame holding a QR code through the scanner's camera preview and checks
 * where the decoded text ends up. The first test drives the whole running app. A page command
 * opens the scanner and the camera permission is granted. The preview surface is then created so
 * the camera opens, a frame goes through the shadow camera's preview callback, and the page must
 * get one scannerDidScan event before closeScanner releases the camera. The second test builds
 * only the scanner and preview and checks that two identical frames give one listener call. Both
 * tests reach the camera by reflection.
 */
package com.telbero.android.lib.controller.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telbero.android.lib.R;
import com.telbero.android.lib.view.scanner.CameraScanner;
import com.telbero.android.lib.view.scanner.SGCameraPreview;
import com.telbero.android.start.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A camera frame that shows a QR code: the scanner that the page opened reports it to its page; the
 * scanner's preview hands frames to the detector, and a code reaches the barcode listener once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningApp.Scripts.class)
public class CameraBarcodeTest {

    /** An NV21 frame (luminance plane, then neutral chroma) showing the code. */
    private static byte[] frameWithCode(String text, int width, int height) throws Exception {
        // The code is square, so its side is the shorter frame edge. For a 640 by 480 frame it is
        // 480 and fills the top-left 480 by 480 of the luminance plane.
        int side = Math.min(width, height);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 holds width*height luminance bytes followed by half as many chroma bytes. A 640 by
        // 480 frame gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // Filling everything with 128 leaves the chroma plane neutral, and the loop below
        // overwrites only the luminance plane.
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Dark modules become luminance 0. Everything else becomes 255, stored as byte -1,
                // including pixels right of or below the square code, which gives white space
                // around the code.
                frame[y * width + x] = (byte) (x < side && y < side && code.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }

    private static Camera camera(SGCameraPreview preview) {
        // Reads the preview's private scanner field, then that object's private camera field, by
        // reflection. Renaming either field breaks both tests at run time, not at compile time.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(preview, "scanner"), "camera");
    }

    @Test
    public void aCodeSeenByTheCameraReachesTheScannerPage() throws Exception {
        RunningApp app = new RunningApp();
        try {
            // Opening the scanner first requests the camera permission, which is asserted before
            // the grant and the simulated result let the scanner fragment appear.
            app.pageSends(app.main, "[{\"c\":\"openScanner\",\"p\":{\"src\":\"sgapi:page/start\"}}]");
            assertEquals(Manifest.permission.CAMERA, shadowOf(app.activity).getLastRequestedPermission().requestedPermissions[0]);
            shadowOf(app.activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            app.activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});

            ScannerFragment fragment = (ScannerFragment) app.activity.getFragmentManager().findFragmentByTag("scanner_fragment");
            RunningApp.pageReady(fragment.webView);
            SGCameraPreview preview = RunningApp.find(fragment.getView(), SGCameraPreview.class);
            ShadowSurfaceView.FakeSurfaceHolder surface = ((ShadowSurfaceView) Shadow.extract(preview)).getFakeSurfaceHolder();
            // Robolectric creates no real surface, so each registered callback is told by hand
            // that the surface exists. The camera is read only after this step.
            for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
                callback.surfaceCreated(surface);
            }
            Camera camera = camera(preview);
            // The frame is sized from the camera's own preview size, so its byte count fits the
            // frames the preview callback takes.
            Camera.Size size = camera.getParameters().getPreviewSize();
            shadowOf(camera).invokePreviewCallback(frameWithCode("4006381333931", size.width, size.height));
            // Runs pending main-looper work so the scan result can travel on to the page before
            // its events are read.
            RunningApp.idle();
            assertEquals(Arrays.asList("SGEvent.fireEvent(\"scannerDidScan\", [{\"format\":\"QR_CODE\",\"code\":\"4006381333931\"}]);"),
                    RunningApp.events(fragment.webView, "scannerDidScan"));

            // closeScanner must release the camera, which the shadow camera records.
            app.pageSends(app.main, "[{\"c\":\"closeScanner\",\"p\":{}}]");
            assertTrue(shadowOf(camera).isReleased());
        } finally {
            app.stop();
        }
    }

    @Test
    @Config(application = android.app.Application.class)
    public void codeInAFrameReachesTheListenerOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Barcode> found = new ArrayList<>();
        // The listener only collects each barcode it is handed, so the list size counts
        // deliveries.
        CameraScanner scanner = new ScannerFactory(activity, new ScannerConfig()).createScanner(found::add);
        SGCameraPreview preview = (SGCameraPreview) LayoutInflater.from(activity)
                .inflate(R.layout.sg_scanner_fragment_layout, null).findViewById(R.id.camera_preview);

        // start hands the scanner to the preview, and the explicit surfaceCreated call then opens
        // the camera that is read next.
        preview.start(scanner);
        preview.surfaceCreated(preview.getHolder());
        Camera camera = camera(preview);
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = frameWithCode("4006381333931", size.width, size.height);
        // The same frame is delivered twice, and one result afterwards shows that a repeated code
        // is passed on only once.
        shadowOf(camera).invokePreviewCallback(frame);
        shadowOf(camera).invokePreviewCallback(frame);

        assertEquals(1, found.size());
        assertEquals("4006381333931", found.get(0).displayValue);
        assertEquals(256, found.get(0).format);

        // Releasing the preview must release the camera it opened.
        preview.release();
        assertEquals(true, shadowOf(camera).isReleased());
    }
}
