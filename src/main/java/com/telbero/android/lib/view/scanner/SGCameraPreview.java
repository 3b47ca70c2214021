package com.telbero.android.lib.view.scanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.telbero.android.core.logger.serverlog.ServerLogger;

import java.io.IOException;

/**
 * The surface that shows the scanner's camera preview. A started scanner opens the camera as soon
 * as the surface exists.
 */
public class SGCameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private ServerLogger serverLogEventFactory;
    private CameraScanner scanner;
    /**
     * The camera opens only when both startRequested and surfaceAvailable hold, so whichever of
     * start() or surfaceCreated comes second opens it.
     */
    private boolean startRequested;
    private boolean surfaceAvailable;

    public SGCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setServerLogEventFactory(ServerLogger serverLogEventFactory) {
        this.serverLogEventFactory = serverLogEventFactory;
    }

    /**
     * Shows the preview of the scanner, in place of the one shown before.
     */
    public void start(CameraScanner scanner) throws IOException {
        // The previous scanner's camera is closed before the new scanner replaces it. The previous
        // scanner is stopped, not released.
        stop();
        this.scanner = scanner;
        startRequested = true;
        startIfReady();
    }

    private void startIfReady() throws IOException {
        if (startRequested && surfaceAvailable) {
            scanner.start(getHolder());
        }
    }

    /**
     * Closes the camera; a later {@link #start(CameraScanner)} opens it again.
     */
    public void stop() {
        startRequested = false;
        if (scanner != null) {
            scanner.stop();
        }
    }

    /**
     * Closes the camera and releases the scanner.
     */
    public void release() {
        startRequested = false;
        if (scanner != null) {
            // After release the scanner is dropped, so stop() and setFlashlightMode do nothing
            // until the next start().
            scanner.release();
            scanner = null;
        }
    }

    public void setFlashlightMode(String flashMode) {
        if (scanner != null) {
            scanner.setFlashMode(flashMode);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceAvailable = true;
        try {
            // This catch covers a start requested before the surface existed. A failure is logged
            // rather than thrown out of the holder callback.
            startIfReady();
        } catch (IOException | RuntimeException e) {
            serverLogEventFactory.logError("Could not start the camera: " + e.getMessage());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // startRequested is left as it is, so a surface created again reopens the camera without
        // another start().
        surfaceAvailable = false;
        if (scanner != null) {
            scanner.stop();
        }
    }
}
