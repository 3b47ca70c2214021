package com.telbero.android.lib.model.camera;

import android.hardware.Camera;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Reads what the device's cameras offer, for the appStart command.
 */
public final class CameraInfoReader {

    private CameraInfoReader() {
    }

    /**
     * One object per camera: light (has a flash), resolutionX/resolutionY (largest picture size),
     * video (records video), type ("front" or "back"). A camera that cannot be opened is left out.
     */
    @SuppressWarnings("deprecation")
    public static JSONArray readCameraInfo() {
        JSONArray cameras = new JSONArray();
        // An empty array when the device has no camera.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera camera = null;
            try {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                // Throws RuntimeException when the camera is busy or not permitted, and the catch
                // below drops that camera.
                camera = Camera.open(i);
                Camera.Parameters parameters = camera.getParameters();
                int width = 0;
                int height = 0;
                // Keeps the size with the largest area, so 4000x3000 (12,000,000) beats 4608x2592
                // (11,943,936). Both stay 0 when no sizes are listed.
                for (Camera.Size size : parameters.getSupportedPictureSizes()) {
                    if (size.width * size.height > width * height) {
                        width = size.width;
                        height = size.height;
                    }
                }
                List<String> flashModes = parameters.getSupportedFlashModes();
                JSONObject json = new JSONObject();
                // Counts as light only when torch mode is offered, not a flash that fires only for
                // pictures.
                json.put("light", flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH));
                json.put("resolutionX", width);
                json.put("resolutionY", height);
                json.put("video", parameters.getSupportedVideoSizes() != null);
                json.put("type", info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "front" : "back");
                cameras.put(json);
            } catch (RuntimeException | JSONException e) {
                // a camera in use or without permission is left out
            } finally {
                // Released on every path, so no camera stays open after the loop.
                if (camera != null) {
                    camera.release();
                }
            }
        }
        return cameras;
    }
}
