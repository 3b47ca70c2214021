package com.telbero.android.lib.controller.scanner;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.hardware.Camera;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.telbero.android.lib.view.scanner.CameraScanner;

/**
 * Creates the barcode scanning CameraScanner and the slide animators of the scanner fragment.
 */
public final class ScannerFactory
{
	Activity activity;
	private ScannerConfig		config;

	public ScannerFactory(Activity activity, ScannerConfig config)
	{
		this.activity = activity;
		this.config = config;
	}

	/**
	 * The axis names the animated view property, "X" or "Y"; the target is null until the fragment
	 * framework assigns it.
	 */
	static Animator createSlideAnimator(String axis, float from, float to) {
		// make a linear animator for x or y depending on args
		Animator animator = ObjectAnimator.ofFloat(null, axis, from, to);
		// general global duration of the animation
		animator.setDuration(300);
		return animator;
	}

	public CameraScanner createScanner(BarcodeListener listener) {
		BarcodeDetector detector =
				new BarcodeDetector.Builder(activity).build();
		BarcodeTrackerFactory trackerFactory = new BarcodeTrackerFactory(listener);
		detector.setProcessor(new MultiProcessor.Builder<>(trackerFactory).build());
		// Continuous picture focus keeps the preview sharp while barcodes are tracked.
		return new CameraScanner.CameraScannerBuilder(activity, detector).withDefaults().setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE).build();
	}
}
