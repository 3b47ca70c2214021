package com.telbero.android.lib.view.scanner;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Runs the device camera for the scanner: shows its preview on a surface and hands every preview
 * frame to the vision detector.
 */
public final class CameraScanner {

    /**
     * Receives the JPEG data of a picture taken with {@link #takePicture(PictureListener)}.
     */
    public interface PictureListener {
        void onPictureTaken(byte[] data);
    }

    private final Activity activity;
    private final Detector<?> detector;
    /**
     * Stays 0 without withDefaults, and 0 is CAMERA_FACING_BACK. The requested size is then 0x0,
     * so the smallest preview size wins.
     */
    private int facing;
    private int requestedWidth;
    private int requestedHeight;
    /**
     * Null unless setFocusMode was called, and then the camera keeps its own focus mode.
     */
    private String focusMode;

    /**
     * Null while closed. start and stop use it to tell whether the camera is open.
     */
    private Camera camera;
    private int previewWidth;
    private int previewHeight;

    private CameraScanner(Activity activity, Detector<?> detector) {
        this.activity = activity;
        this.detector = detector;
    }

    /**
     * Opens the camera, shows its preview on the holder's surface and starts handing frames to the
     * detector. Does nothing while the camera is open.
     */
    public void start(SurfaceHolder holder) throws IOException {
        if (camera != null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Falls back to camera 0 when no camera has the wanted facing. info then holds the last
        // camera's data, which the orientation below uses.
        int cameraId = 0;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                cameraId = i;
                break;
            }
        }
        // Throws RuntimeException when the camera is in use or not permitted, and camera then
        // stays null.
        camera = Camera.open(cameraId);
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes());
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
        }
        // Read back after setting, so they hold the camera's default size when none was chosen.
        // The frame callback uses them.
        previewWidth = parameters.getPreviewSize().width;
        previewHeight = parameters.getPreviewSize().height;
        // Must match the NV21 format each frame is declared with when handed to the detector.
        parameters.setPreviewFormat(ImageFormat.NV21);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(focusMode)) {
            parameters.setFocusMode(focusMode);
        }
        camera.setParameters(parameters);
        // The preview turns with the screen, as the camera's sensor is mounted at info.orientation.
        int degrees = 90 * activity.getWindowManager().getDefaultDisplay().getRotation();
        // With the sensor at 90 and rotation ROTATION_90 (1): (90 - 90 + 360) % 360 = 0, and at
        // ROTATION_0 the result is 90. Adding 360 keeps it non-negative.
        camera.setDisplayOrientation((info.orientation - degrees + 360) % 360);
        camera.setPreviewDisplay(holder);
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera c) {
                // Runs for every preview frame. The data is wrapped, not copied.
                detector.receiveFrame(new Frame.Builder()
                        .setImageData(ByteBuffer.wrap(data), previewWidth, previewHeight, ImageFormat.NV21).build());
            }
        });
        camera.startPreview();
    }

    /**
     * The supported preview size nearest to the requested one.
     */
    private Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        // Stays null when the list is null or empty, and start then keeps the camera's preview
        // size.
        Camera.Size best = null;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                // The distance is |dw| + |dh|. For 1600x1024, 1920x1080 scores 376 and 1280x720
                // scores 624, so 1920x1080 wins. A tie keeps the earlier size.
                if (best == null || Math.abs(size.width - requestedWidth) + Math.abs(size.height - requestedHeight)
                        < Math.abs(best.width - requestedWidth) + Math.abs(best.height - requestedHeight)) {
                    best = size;
                }
            }
        }
        return best;
    }

    /**
     * Stops the preview and closes the camera; {@link #start(SurfaceHolder)} opens it again.
     */
    public void stop() {
        if (camera != null) {
            // The preview stops and the callback is cleared before release. Setting camera to null
            // lets start open it again.
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    /**
     * Closes the camera and releases the detector.
     */
    public void release() {
        stop();
        // Released after stop has cleared the frame callback, so no later frame reaches the
        // released detector.
        detector.release();
    }

    /**
     * Sets a flash mode of {@link Camera.Parameters} when the camera supports it.
     */
    public void setFlashMode(String flashMode) {
        // Ignored while the camera is closed, and start does not apply the flash mode again.
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            List<String> flashModes = parameters.getSupportedFlashModes();
            if (flashModes != null && flashModes.contains(flashMode)) {
                parameters.setFlashMode(flashMode);
                camera.setParameters(parameters);
            }
        }
    }

    /**
     * Takes a picture and hands its JPEG data to the listener; the preview goes on afterwards.
     */
    public void takePicture(final PictureListener listener) {
        if (camera != null) {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera c) {
                    listener.onPictureTaken(data);
                    // The camera stops its preview after taking a picture, so it is restarted
                    // here.
                    c.startPreview();
                }
            });
        }
    }

    /**
     * Builds a CameraScanner for an activity and the detector that gets its frames.
     */
    public static final class CameraScannerBuilder {
        /**
         * build returns this same instance every time, so setters called after build still change
         * it.
         */
        private final CameraScanner scanner;

        public CameraScannerBuilder(Activity activity, Detector<?> detector) {
            scanner = new CameraScanner(activity, detector);
        }

        /**
         * Back camera, preview near 1600x1024 (enough detail for barcodes).
         */
        public CameraScannerBuilder withDefaults() {
            scanner.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
            scanner.requestedWidth = 1600;
            scanner.requestedHeight = 1024;
            return this;
        }

        public CameraScannerBuilder setFocusMode(String focusMode) {
            scanner.focusMode = focusMode;
            return this;
        }

        public CameraScanner build() {
            return scanner;
        }
    }
}
