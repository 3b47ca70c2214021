/*
 * Contract for fanning activity lifecycle calls out to registered listeners: callers add listeners
 * per kind, and the matching notify method invokes every listener of that kind in
 * LifecycleManagerImpl. Only activity-result listeners can be removed one at a time;
 * clearListeners drops all kinds at once.
 */
package com.telbero.android.core.lifecycle;

import android.content.Intent;

import com.telbero.android.core.lifecycle.LifecycleListeners.ActivityResultListener;
import com.telbero.android.core.lifecycle.LifecycleListeners.IntListener;
import com.telbero.android.core.lifecycle.LifecycleListeners.PauseListener;
import com.telbero.android.core.lifecycle.LifecycleListeners.ResumeListener;
import com.telbero.android.core.lifecycle.LifecycleListeners.StopListener;

public interface LifecycleManager {
	//==============================================================================================
	// Activity result
	//==============================================================================================

	void addActivityResultListener(ActivityResultListener listener);

	void removeActivityResultListener(ActivityResultListener listener);

	/**
	 * Passes all four arguments unchanged to each ActivityResultListener.
	 */
	void notifyActivityResult(int requestCode, int resultCode, Intent data, boolean isPreviewMode);

	//==============================================================================================
	// Create / Destroy
	//==============================================================================================

	void notifyCreate();

	/**
	 * In LifecycleManagerImpl, this method and notifyCreate invoke nothing on any object.
	 */
	void notifyDestroy();

	//==============================================================================================
	// Stop
	//==============================================================================================

	void addStopListener(StopListener listener);

	/**
	 * Calls onResume on each StopListener, not a stop callback.
	 */
	void notifyStop();

	//==============================================================================================
	// Pause
	//==============================================================================================

	void addPauseListener(PauseListener listener);

	void notifyPause();

	//==============================================================================================
	// Resume
	//==============================================================================================

	void addResumeListener(ResumeListener listener);

	/**
	 * Calls onDestroy on each ResumeListener.
	 */
	void notifyResume();

	//==============================================================================================
	// General
	//==============================================================================================

	void addIntListener(IntListener ListenerProxy);

	/**
	 * Hands the value to each IntListener's onTrimMemory.
	 */
	void notifyValue(int value);

	/**
	 * Afterwards every notify method is a no-op until listeners are added again.
	 */
	void clearListeners();
}
