package com.telbero.android.lib.controller.scanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.view.LayoutInflater;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telbero.android.lib.R;
import com.telbero.android.lib.view.scanner.CameraScanner;
import com.telbero.android.lib.view.scanner.SGCameraPreview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * A camera frame that shows a QR code: the scanner's preview hands it to the detector, and the
 * code reaches the scanner's barcode listener once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CameraBarcodeTest {

    /** An NV21 frame (luminance plane, then neutral chroma) showing the code. */
    private static byte[] frameWithCode(String text, int width, int height) throws Exception {
        int side = Math.min(width, height);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                frame[y * width + x] = (byte) (x < side && y < side && code.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }

    @Test
    public void codeInAFrameReachesTheListenerOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Barcode> found = new ArrayList<>();
        CameraScanner scanner = new ScannerFactory(activity, new ScannerConfig()).createScanner(found::add);
        SGCameraPreview preview = (SGCameraPreview) LayoutInflater.from(activity)
                .inflate(R.layout.sg_scanner_fragment_layout, null).findViewById(R.id.camera_preview);

        preview.start(scanner);
        preview.surfaceCreated(preview.getHolder());
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = frameWithCode("4006381333931", size.width, size.height);
        shadowOf(camera).invokePreviewCallback(frame);
        shadowOf(camera).invokePreviewCallback(frame);

        assertEquals(1, found.size());
        assertEquals("4006381333931", found.get(0).displayValue);
        assertEquals(256, found.get(0).format);

        preview.release();
        assertEquals(true, shadowOf(camera).isReleased());
    }
}
