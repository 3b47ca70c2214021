package com.telbero.android.lib.controller.webview;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.telbero.android.core.lifecycle.LifecycleListeners;
import com.telbero.android.core.lifecycle.LifecycleManager;
import com.telbero.android.core.app.AppConfig;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.file.FileFactory;
import com.telbero.android.lib.controller.permission.app.Permissions.PermissionStatus;
import com.telbero.android.lib.controller.permission.app.AppPermissionController;
import com.telbero.android.lib.controller.permission.app.PermissionDispatcher;
import com.telbero.android.lib.controller.webview.GeolocationRequest;
import com.telbero.android.lib.view.custom.SGWebView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Chrome client of one SGWebView. It reports load progress, logs console messages when debugging,
 * answers geolocation prompts once the location permission is known, and opens the file chooser
 * with an optional camera capture. It is itself the callback of its permission requests and of the
 * chooser's activity result.
 */
public final class WebChromeHandler extends android.webkit.WebChromeClient implements PermissionDispatcher.PermissionCallback, PermissionDispatcher.MultiPermissionCallback, LifecycleListeners.ActivityResultListener {

    /**
     * Geolocation prompts that wait for the location permission. All of them are answered and
     * cleared on the first location result.
     */
    private List<GeolocationRequest> requests;
    private Context context;
    private SGWebView webView;
    private AppPermissionController permissionController;
    private ActivityHelper activityHelper;
    private String tag = this.getClass().getSimpleName();
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * The file: URI of the last capture file. It is kept across chooser runs and returned when the
     * result intent is null.
     */
    private String photoPath;
    private LifecycleManager lifecycleManager;
    private FileFactory fileFactory;

    public WebChromeHandler(Context context, SGWebView webView, ActivityHelper activityHelper, LifecycleManager lifecycleManager, FileFactory fileFactory, AppPermissionController permissionController) {
        this.context = context;
        this.webView = webView;
        this.activityHelper = activityHelper;
        this.lifecycleManager = lifecycleManager;
        this.fileFactory = fileFactory;
        this.permissionController = permissionController;
        requests = new ArrayList<>();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // WebView reports 0 to 100, while listeners get 0.0 to 1.0, e.g. 45 becomes 0.45.
        webView.dispatchProgress(newProgress / 100.f);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        super.onReceivedTouchIconUrl(view, url, precomposed);
    }

    @Override
    public void onRequestFocus(WebView view) {
        super.onRequestFocus(view);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    /**
     * Logs the web console messages when debugging is enabled.
     *
     * @param consoleMessage the message from the web console
     * @return always true
     */
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (AppConfig.debugEnabled) {
            AppLogger.info("ChromeConsoleLog", consoleMessage.message() + " at " + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber());
        }
        // Returning true marks the message as handled, so the default console output does not also
        // print it.
        return true;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (permissionController.isGranted(ACCESS_FINE_LOCATION)) {
            // retain is true, so WebView remembers the grant for this origin and does not prompt
            // again.
            callback.invoke(origin, true, true);
        } else {
            // The fixed code 4 is below 0x100, so it cannot clash with obtainRequestCode. A second
            // prompt before the answer replaces the callback under 4 with this same handler.
            permissionController.request(ACCESS_FINE_LOCATION, 4, this);
            GeolocationRequest request = new GeolocationRequest(origin, callback);
            requests.add(request);
        }
    }

    /**
     * Answers all pending geolocation requests of the web view with the status of the location permission.
     *
     * @param permission the permission, which got it's status back from the OS
     * @param status     the status value of the given permission
     */
    @Override
    public void onPermissionResult(String permission, PermissionStatus status) {
        // Results for other permissions are ignored here.
        if (permission.equals(ACCESS_FINE_LOCATION)) {
            final boolean granted = status == PermissionStatus.GRANTED;
            for (GeolocationRequest request : requests) {
                final String origin = request.origin;
                final GeolocationPermissions.Callback callback = request.callback;
                // retain is true, so WebView remembers this answer for the origin, a denial
                // included.
                callback.invoke(origin, granted, true);
            }
            requests.clear();
        }
    }

    /**
     * Called once the permissions requested for the file chooser are checked for their status. The camera capture is
     * offered only if all of them are granted.
     *
     * @param permissions the hashmap with the requested permissions
     */
    @Override
    public void onPermissionsResult(Map<String, PermissionStatus> permissions) {
        boolean cameraAvailable = false;
        boolean writingAvailable = false;
        boolean galleryAvailable = false;
        // A permission missing from the result stays false, which turns the capture off.
        for (String permission : permissions.keySet()) {
            switch (permission) {
                case READ_EXTERNAL_STORAGE:
                    galleryAvailable = isPermissionGranted(permissions, permission);
                    break;
                case WRITE_EXTERNAL_STORAGE:
                    writingAvailable = isPermissionGranted(permissions, permission);
                    break;
                case CAMERA:
                    cameraAvailable = isPermissionGranted(permissions, permission);
                    break;
                default:
                    AppLogger.info(tag, permission + " cannot be found.");
            }
        }
        // The capture needs all three permissions. The chooser still opens without them, only with
        // no camera entry.
        boolean capture = galleryAvailable && writingAvailable && cameraAvailable;
        launchFileChooser(buildCaptureIntents(capture));
    }

    private static boolean isPermissionGranted(Map<String, PermissionStatus> permissions, String permission) {
        return permissions.get(permission) == PermissionStatus.GRANTED;
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        super.onPermissionRequest(request);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Only one chooser runs at a time. An earlier callback that was never answered gets null,
        // which WebView takes as a cancel.
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
            this.filePathCallback = null;
        }
        this.filePathCallback = filePathCallback;
        List<String> requestedPermissions = new ArrayList<>();
        requestedPermissions.add(READ_EXTERNAL_STORAGE);
        requestedPermissions.add(WRITE_EXTERNAL_STORAGE);
        requestedPermissions.add(CAMERA);
        // If all three are granted, the chooser opens now. Otherwise code 5 is requested, and
        // onPermissionsResult opens the chooser whatever the answer.
        boolean permissionsAvailable = permissionController.isGranted(requestedPermissions);
        if (permissionsAvailable) {
            launchFileChooser(buildCaptureIntents(permissionsAvailable));
        } else {
            permissionController.request(requestedPermissions, 5, this);
        }
        // Returning true tells WebView this client handles the chooser and will answer
        // filePathCallback.
        return true;
    }

    /**
     * Launches an android intent for choosing incidental resources from the device to be behave as uploads.
     *
     * @param intents An intent to capture file resources from device apps (e.g. the camera app to
     *                take a photo or the browse an external tool to select a file to upload)
     */
    private void launchFileChooser(Intent[] intents) {
        Intent selectIntent = ActivityHelper.createIntent(Intent.ACTION_GET_CONTENT);
        selectIntent.addCategory(Intent.CATEGORY_OPENABLE);
        selectIntent.setType("*/*");

        Intent chooser = ActivityHelper.createIntent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INTENT, selectIntent);
        // The capture intent appears as an extra entry next to the file picker; an empty array
        // adds none.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        // The chooser's result comes back to this handler's onActivityResult.
        boolean activityCreated = activityHelper.startActivityForResultSafely(chooser, this);
        if (!activityCreated) {
            filePathCallback = null;
        }
    }

    /**
     * Builds the capture intents to launch along with the file chooser
     *
     * @param permissionsAvailable boolean for asserting if the required permissions (
     *                             {@link android.Manifest.permission#CAMERA}, {@link android.Manifest.permission#WRITE_EXTERNAL_STORAGE},
     *                             {@link android.Manifest.permission#READ_EXTERNAL_STORAGE}) have been granted
     * @return the capture intent in an array. To be passed along the
     * {@link #launchFileChooser(Intent[])} method.
     */
    private Intent[] buildCaptureIntents(boolean permissionsAvailable) {
        Intent cameraIntent = null;
        Intent[] extraIntents = new Intent[]{};
        if (permissionsAvailable) {
            cameraIntent = ActivityHelper.createIntent(MediaStore.ACTION_IMAGE_CAPTURE);
            // A capture file is made only when some app can take a picture.
            if (cameraIntent.resolveActivity(context.getPackageManager()) != null) {
                File photoFile = null;
                try {
                    photoFile = fileFactory.createFile();
                    cameraIntent.putExtra("PhotoPath", photoPath);
                } catch (IOException ex) {
                    AppLogger.error(tag, "Unable to create Image File", false);
                }
                if (photoFile != null) {
                    // photoPath is set only when a file was created, as a file: URI of its
                    // absolute path.
                    photoPath = "file:" + photoFile.getAbsolutePath();
                    // "output" tells the camera app to write the picture into this file instead of
                    // returning it in the intent.
                    cameraIntent.putExtra("output", Uri.fromFile(photoFile));
                } else {
                    // Without a file there is no camera entry; the picker alone is offered.
                    cameraIntent = null;
                }
                if (cameraIntent != null) {
                    extraIntents = new Intent[]{cameraIntent};
                }
            }
        }
        return extraIntents;
    }

    /**
     * Sends the photo or video back to the web view to be included as a part of the upload.
     *
     * @param requestCode the request code by which the corresponding activity was launched
     * @param resultCode  the result code of the corresponding activity
     * @param intent      the result intent of the corresponding activity.
     *                    The intent should contain information about the photo or video or be
     *                    null in case of a photo taken with the camera.
     * @param successful  boolean defining if the corresponding activity was launched and returned RESULT_OK
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent, boolean successful) {
        if (filePathCallback != null) {
            Uri[] results = null;
            if (intent == null) {
                if (photoPath != null) {
                    results = new Uri[]{Uri.parse(photoPath)};
                }
            } else {
                String dataString = intent.getDataString();
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
            // An unsuccessful result answers null, which WebView takes as a cancel. A success that
            // yields no URI also sends null.
            filePathCallback.onReceiveValue(successful ? results : null);
        }
        // The callback is cleared on every result, so the next chooser starts without a pending
        // one.
        filePathCallback = null;
        // The handler leaves the result listeners after each result, whether or not a chooser was
        // waiting.
        lifecycleManager.removeActivityResultListener(this);
    }
}
