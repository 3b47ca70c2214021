/*
 * Drives the scanner. showScanner adds a ScannerFragment to the container, and the fragment calls
 * attachPreview once its layout exists; the presenter then starts a camera scanner, asking for
 * camera permission first if it is needed. Barcodes and captured pictures come back through
 * BarcodeListener and PictureListener and are sent as events to the fragment's web view.
 * Transition callbacks from the fragment's animators toggle container visibility and notify the
 * tab manager and the visibility listener. scannerFragment is shared state: showScanner sets it,
 * hideScanner looks it up by tag, stopPreview clears it, and the result callbacks read its web
 * view.
 */
package com.telbero.android.lib.controller.scanner;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.renderscript.ScriptIntrinsicResize;
import android.renderscript.Type;
import android.util.Base64;
import android.util.Size;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.vision.barcode.Barcode;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.controller.navigation.TabManager;
import com.telbero.android.lib.controller.permission.app.PermissionDispatcher;
import com.telbero.android.lib.controller.permission.app.AppPermissionController;
import com.telbero.android.lib.controller.permission.app.Permissions;
import com.telbero.android.lib.controller.webview.preload.PreloadManager;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.scanner.CameraScanner;
import com.telbero.android.lib.view.scanner.SGCameraPreview;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

public final class ScannerPresenter implements
        PermissionDispatcher.PermissionCallback,
        BarcodeListener,
        ScannerView,
        CameraScanner.PictureListener
{

	private ScannerFragment scannerFragment;
	private Activity activity;
	private FragmentManager fragmentManager;
	private ViewGroup container;

	private PreloadManager webViewCache;
	private TabManager viewController;
	private CameraScanner scanner;
	private AppPermissionController permissionManager;

	private SGCameraPreview cameraPreview;

	private ScannerFactory scannerFactory;

	private String logTag =this.getClass().getSimpleName();

	private int targetHeight;
	private int targetWidth;
	private String captureEventId;
	/**
	 * The format persists between captures, so a null format reuses the last one chosen.
	 */
	private Bitmap.CompressFormat outputFormat = Bitmap.CompressFormat.PNG;
	/**
	 * Cleared while a picture is pending, so further capture commands do not take another picture;
	 * it is set again only after a non-empty picture has been sent.
	 */
	private boolean readyForCapture = true;

	/**
	 * Recognition starts on and capturing starts off, until the config in showScanner or the
	 * setters change them.
	 */
	private boolean barcodeRecognitionEnabled = true;
	private boolean imageCapturingEnabled = false;
	private ScannerVisibilityListener visibilityListener;
	/**
	 * Maps a Barcode format constant to the event name sent with each scan.
	 */
	private SparseArray<String> eventNames;

	public ScannerPresenter(Activity activity, FragmentManager fragmentManager, ViewGroup container,
							AppPermissionController permissionManager, PreloadManager webViewCache,
							TabManager viewController, ScannerFactory scannerFactory,
							ScannerVisibilityListener visibilityListener,
							SparseArray<String> eventNames)
	{
		this.activity = activity;
		this.fragmentManager = fragmentManager;
		this.container = container;
		this.permissionManager = permissionManager;
		this.webViewCache = webViewCache;
		this.viewController = viewController;
		this.scannerFactory = scannerFactory;
		this.visibilityListener = visibilityListener;
		this.eventNames = eventNames;
	}

	@Override
	public void attachPreview(SGCameraPreview cameraPreview)
	{
		this.cameraPreview = cameraPreview;
		// Request code 2 and this callback route the answer to onPermissionResult, which starts
		// the scanner only on GRANTED.
		if (permissionManager.isGranted(Manifest.permission.CAMERA)) {
			startScanner();
		}
		else {
			permissionManager.request(Manifest.permission.CAMERA, 2, this);
		}
	}

	@Override
	public void onPermissionResult(String permission, Permissions.PermissionStatus status)
	{
		if (permission.equals(Manifest.permission.CAMERA)) {
			if (status == Permissions.PermissionStatus.GRANTED) {
				startScanner();
			}
		}
	}

	@Override
	@SuppressLint("MissingPermission")
	public void startScanner() {
		// The old scanner is released first because startScanner runs from both attachPreview and
		// onResume.
		if (scanner != null) {
			scanner.release();
		}
		scanner = scannerFactory.createScanner(this);
		if (cameraPreview == null || scanner == null) {
			AppLogger.error(logTag, "Cannot start scanner", false);
			return;
		}
		// If the preview cannot start, the scanner is released and nulled, so captureImage takes
		// no picture until a later start succeeds.
		try {
			cameraPreview.start(scanner);
		} catch (RuntimeException | IOException e) {
			scanner.release();
			scanner = null;
		}
	}

	@Override
	public SGWebView obtainWebView(String src) {
		// setCached records whether the view came preloaded; in either case the entry for src is
		// then removed from the preload manager.
		SGWebView webView = webViewCache.getPreloadedView(src);
		if (webView == null) {
			webView = webViewCache.getPreloadedView(src);
			webView.setCached(false);
		} else {
			webView.setCached(true);
		}

		webViewCache.removePreloaded(src);
		return webView;
	}

	@Override
	public void showScanner(String src, String eventParams, String animation, Map<String, Object> config) {
		// Only one fragment exists at a time: while scannerFragment is set, further calls are
		// ignored, including their config.
		if (scannerFragment == null) {
			if (config != null) {
				// Config values are strings; a missing key passes null, which keeps the current
				// setting.
				setBarcodeRecognition((String) config.get("barcodeRecognition"));
				setImageCapturing((String) config.get("imageCapturing"));
			}
			scannerFragment = new ScannerFragment();
			Bundle args = new Bundle();
			args.putString("src", src);
			args.putString("eventParams", eventParams);
			args.putString("animation", animation);
			scannerFragment.setArguments(args);

			FragmentTransaction transaction = fragmentManager.beginTransaction();
			// The tag lets hideScanner find the fragment again through the fragment manager.
			transaction.add(container.getId(), scannerFragment, "scanner_fragment");
			transaction.commit();
		}
	}

	@Override
	public void hideScanner(String animation) {
		// animation is set before the removal so the exit animator built during it uses this
		// effect; null gives the default downward slide.
		scannerFragment = (ScannerFragment) fragmentManager.findFragmentByTag("scanner_fragment");
		if (scannerFragment != null) {
			scannerFragment.animation = animation;
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.remove(scannerFragment);
			transaction.commit();
		} else {
			AppLogger.warning(logTag, "scanner layout is not available");
		}
	}

	@Override
	public void onShowStart() {
		// The container becomes visible when the show animation starts and is set GONE only when
		// the hide animation ends.
		container.setVisibility(View.VISIBLE);
		if (visibilityListener != null) {
			visibilityListener.onScannerShown();
		}
		// The tab manager is told its view disappears while the scanner covers it, and that it
		// appears again in the hide callbacks.
		viewController.notifyWillDisappear();
	}

	@Override
	public void onShowEnd() {
		viewController.notifyDidDisappear();
	}

	@Override
	public void onHideStart() {
		viewController.notifyWillAppear();
	}

	@Override
	public void onHideEnd() {
		viewController.notifyDidAppear();
		container.setVisibility(View.GONE);
		if (visibilityListener != null) {
			visibilityListener.onScannerHidden();
		}
	}

	@Override
	public void setBarcodeRecognition(String state) {
		// Any non-null value other than "off" turns recognition on, for example "on"; null changes
		// nothing.
		if (state != null) {
			barcodeRecognitionEnabled = true;
			if (state.equals("off")) {
				barcodeRecognitionEnabled = false;
			}
		}
	}

	@Override
	public void setImageCapturing(String state) {
		if (state != null) {
			// Only exactly "on" enables capture; any other non-null value disables it.
			imageCapturingEnabled = state.equals("on");
		}
	}

	@Override
	public void onBarcodeDetected(Barcode barcodeResult)
	{
		if (barcodeRecognitionEnabled) {
			// Reached once per new barcode tracked by the detector. A format missing from
			// eventNames yields null, and the scan is still sent with that null name.
			String eventName = eventNames.get(barcodeResult.format);
			String barcode = barcodeResult.displayValue;
			scannerFragment.webView.getEventCallHelper().sendScannerDidScan(eventName, barcode);
		} else {
			AppLogger.warning(logTag, "Scanner cannot process result.");
		}
	}

	@Override
	public void pausePreview()
	{
		cameraPreview.stop();
	}

	@Override
	public boolean dismissIfShown() {
		boolean shown = false;
		// Returns true when a fragment reference is held, and hides it with the default exit
		// slide.
		if (scannerFragment != null) {
			shown = true;
			hideScanner(null);
		}
		return shown;
	}

	@Override
	public void stopPreview()
	{
		cameraPreview.release();
		// Clearing the reference lets the next showScanner create a fresh fragment.
		scannerFragment = null;
	}

	@Override
	public void setFlashMode(String flashMode) {
		if (flashMode != null) {
			// "off" maps to FLASH_MODE_OFF, "on" to the continuous torch mode, and any other
			// string to null. A null input is logged and also passed on as null.
			switch (flashMode) {
				case "off":
					flashMode = Camera.Parameters.FLASH_MODE_OFF;
					break;
				case "on":
					flashMode = Camera.Parameters.FLASH_MODE_TORCH;
					break;
				default:
					flashMode = null;
					break;
			}
		} else {
			AppLogger.warning(logTag, "Cannot set flash mode -> " + flashMode);
		}
		cameraPreview.setFlashlightMode(flashMode);
	}

	@Override
	public void captureImage(String eventId, int targetHeight, int targetWidth, String format) {
		// Capture needs imageCapturing set to "on", either through the showScanner config or
		// setImageCapturing.
		if (!imageCapturingEnabled) {
			AppLogger.info(logTag, ": the cmd 'scannerCaptureImage' is not allowed, scanner mode 'imageCapturing' is not set.");
			return;
		}
		// The sizes and event id are stored even when no picture is taken, so a pending capture
		// reports with the latest values.
		this.targetHeight = targetHeight;
		this.targetWidth = targetWidth;
		captureEventId = eventId;

		if (format != null) {
			// Any format other than "JPG", in any letter case, gives PNG.
			outputFormat = Bitmap.CompressFormat.PNG;
			if (format.equalsIgnoreCase("JPG")) {
				outputFormat = Bitmap.CompressFormat.JPEG;
			}
		}
		if (readyForCapture && scanner != null) {
			scanner.takePicture(this);
			readyForCapture = false;
		}
	}

	@Override
	public void onPictureTaken(byte[] data)
	{
		// The picture is decoded, turned from landscape to portrait, blurred, scaled bicubically
		// to fit the target box, compressed, Base64-encoded and sent with the stored event id.
		if (data.length > 0) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			// landscape pictures are turned to portrait
			if (bitmap.getWidth() > bitmap.getHeight()) {
				// A 90° clockwise rotation turns, for example, 1920x1080 into 1080x1920.
				Matrix matrix = new Matrix();
				matrix.postRotate(90.0f);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			}
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// The scale keeps the aspect ratio and fits both limits. Fitting 1080x1920 into
			// 540x540 gives min(0.5, 0.28125) = 0.28125 and a size of 303x540 after truncation. A
			// target larger than the picture gives a scale above 1.
			float scale = Math.min((float) targetWidth / width, (float) targetHeight / height);
			Size size = new Size((int) (width * scale), (int) (height * scale));
			RenderScript renderScript = RenderScript.create(scannerFactory.activity);
			int scaledWidth = size.getWidth();
			int scaledHeight = size.getHeight();
			Bitmap.Config config = bitmap.getConfig();
			// blur before the bicubic downscale, stronger for larger scale factors
			float blurRadius = Math.min(25.0f,
					Math.max(0.0001f, (float) bitmap.getWidth() / scaledWidth / 3.1415927f * 2.5f - 1.5f));
			// The blur radius grows with the shrink factor and is clamped to between just above 0
			// and 25. For 1080 to 303, the ratio 3.564 gives 3.564 / π × 2.5 − 1.5 ≈ 1.34.
			Allocation input = Allocation.createFromBitmap(renderScript, bitmap);
			// The blur writes into an allocation of the same type, and the input and the blur
			// script are destroyed as soon as they are no longer needed.
			Allocation blurred = Allocation.createTyped(renderScript, input.getType());
			ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, input.getElement());
			blur.setRadius(blurRadius);
			blur.setInput(input);
			blur.forEach(blurred);
			input.destroy();
			blur.destroy();
			// The target bitmap uses the decoded bitmap's config, matching the element type of the
			// allocations made from it.
			Bitmap scaledBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, config);
			Allocation output = Allocation.createTyped(renderScript,
					Type.createXY(renderScript, blurred.getElement(), scaledWidth, scaledHeight));
			ScriptIntrinsicResize resize = ScriptIntrinsicResize.create(renderScript);
			resize.setInput(blurred);
			resize.forEach_bicubic(output);
			output.copyTo(scaledBitmap);
			blurred.destroy();
			output.destroy();
			resize.destroy();
			// The RenderScript context is destroyed last, after every allocation and script made
			// from it.
			renderScript.destroy();
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// Quality 100 means the least compression for JPEG; PNG is lossless and ignores it.
			scaledBitmap.compress(outputFormat, 100, stream);
			String base64image = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
			String encoding = (outputFormat == Bitmap.CompressFormat.PNG) ? "PNG" : "JPG";
			scannerFragment.webView.getEventCallHelper().sendScannerDidCaptureImage(captureEventId, base64image, encoding);
			readyForCapture = true;
		} else {
			AppLogger.info(logTag,"taken picture data is empty.");
		}
	}
}
