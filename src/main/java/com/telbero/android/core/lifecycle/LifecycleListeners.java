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
	 * Stop listener, notified when the activity resumes
	 */
	interface StopListener {

		/**
		 * Called once per LifecycleManager.notifyStop, which the activity sends from onResume.
		 */
		void onResume();
	}

	/**
	 * Pause listener
	 */
	interface PauseListener {

		void onPause();
	}

	/**
	 * Resume listener, notified when the activity is destroyed
	 */
	interface ResumeListener {

		/**
		 * Called once per LifecycleManager.notifyResume, which the activity sends from onDestroy.
		 */
		void onDestroy();
	}

	/**
	 * Integer listener
	 */
	interface IntListener {
		/**
		 * Receives the value passed to LifecycleManager.notifyValue, the activity's trim memory
		 * level.
		 */
		void onTrimMemory(int value);
	}
}
