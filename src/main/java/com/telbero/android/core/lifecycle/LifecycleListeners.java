package com.telbero.android.core.lifecycle;

import android.content.Intent;

/**
 * Container for the callback interfaces used by LifecycleManager.
 */
public interface LifecycleListeners {
	//==============================================================================================
	// Activity
	//==============================================================================================

	/**
	 * Activity result listener
	 */
	interface ActivityResultListener {

		/**
		 * @param requestCode    the request code
		 * @param resultCode     the result code
		 * @param data           the returned {@link android.content.Intent} object
		 * @param isPreviewMode  whether the app is in preview mode
		 */
		void onActivityResult(int requestCode, int resultCode, Intent data, boolean isPreviewMode);
	}

	/**
	 * Stop listener
	 */
	interface StopListener {

		/**
		 * Called once per LifecycleManager.notifyStop.
		 */
		void onStop();
	}

	/**
	 * Pause listener
	 */
	interface PauseListener {

		void onPause();
	}

	/**
	 * Resume listener
	 */
	interface ResumeListener {

		void onResume();
	}

	/**
	 * Integer listener
	 */
	interface IntListener {
		/**
		 * Receives the value passed to LifecycleManager.notifyValue.
		 */
		void onValue(int value);
	}
}
