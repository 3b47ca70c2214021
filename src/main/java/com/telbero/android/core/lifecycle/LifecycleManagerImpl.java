/*
 * Keeps one ArrayList per listener kind and, on each notify call, invokes every listener of that
 * kind in the order it was added. Each add method skips a listener already present by equals, so a
 * listener registered more than once still gets one call per notify. Every notify loop walks a
 * copy of its list, so a listener may add or remove listeners from inside its callback, and such
 * changes take effect from the next notify call.
 */
package com.telbero.android.core.lifecycle;

import android.content.Intent;

import com.telbero.android.core.lifecycle.LifecycleListeners.ActivityResultListener;
import com.telbero.android.core.lifecycle.LifecycleListeners.IntListener;
import com.telbero.android.core.lifecycle.LifecycleListeners.PauseListener;
import com.telbero.android.core.lifecycle.LifecycleListeners.ResumeListener;
import com.telbero.android.core.lifecycle.LifecycleListeners.StopListener;

import java.util.ArrayList;
import java.util.List;

final class LifecycleManagerImpl implements LifecycleManager {
	private List<ActivityResultListener> activityResultListeners = new ArrayList<>();
	private List<Object> createObjects = new ArrayList<>();
	private List<Object> destroyObjects = new ArrayList<>();
	private List<StopListener> stopListeners = new ArrayList<>();
	private List<PauseListener> pauseListeners = new ArrayList<>();
	private List<ResumeListener> resumeListeners = new ArrayList<>();
	private List<IntListener> intListeners = new ArrayList<>();

	/**
	 * Starts with all lists empty; listeners arrive only through the add methods.
	 */
	public LifecycleManagerImpl() {
	}

	//==============================================================================================
	// Activity result
	//==============================================================================================

	@Override
	public final void addActivityResultListener(ActivityResultListener listener) {
		// Example: adding listener A twice leaves the list as [A], so notifyActivityResult calls A
		// once.
		if (!activityResultListeners.contains(listener)) {
			activityResultListeners.add(listener);
		}
	}

	@Override
	public final void notifyActivityResult(final int requestCode, final int resultCode, final Intent data,
	                                       final boolean isPreviewMode) {
		// A listener removed by an earlier one during this loop is still called, since the copy
		// was taken before the loop began.
		for (final ActivityResultListener listener : new ArrayList<>(activityResultListeners)) {
			listener.onActivityResult(requestCode, resultCode, data, isPreviewMode);
		}
	}

	@Override
	public final void removeActivityResultListener(ActivityResultListener listener) {
		// Removes the single stored occurrence, if any; removing a listener that was never added
		// is a no-op.
		activityResultListeners.remove(listener);
	}

	//==============================================================================================
	// Create / Destroy
	//==============================================================================================

	@Override
	public final void notifyCreate() {
		// the stored objects have no callback, nothing is invoked on them
		for (final Object createObject : new ArrayList<>(createObjects)) {
		}
	}

	@Override
	public final void notifyDestroy() {
		// the stored objects have no callback, nothing is invoked on them
		for (final Object destroyObject : new ArrayList<>(destroyObjects)) {
		}
	}

	//==============================================================================================
	// Stop
	//==============================================================================================

	@Override
	public final void addStopListener(StopListener listener) {
		if (!stopListeners.contains(listener)) {
			stopListeners.add(listener);
		}
	}

	@Override
	public final void notifyStop() {
		// Copy taken before iterating so listeners may register others from inside onResume.
		for (final StopListener stopListener : new ArrayList<>(stopListeners)) {
			// Listeners run in the order they were added; an exception from one stops the rest
			// from being called.
			stopListener.onResume();
		}
	}

	//==============================================================================================
	// Pause
	//==============================================================================================

	@Override
	public final void addPauseListener(final PauseListener listener) {
		if (!pauseListeners.contains(listener)) {
			pauseListeners.add(listener);
		}
	}

	@Override
	public final void notifyPause() {
		// Pause listeners added during this loop first hear the next notifyPause.
		for (final PauseListener pauseListener : new ArrayList<>(pauseListeners)) {
			pauseListener.onPause();
		}
	}

	//==============================================================================================
	// Resume
	//==============================================================================================

	@Override
	public final void addResumeListener(final ResumeListener listener) {
		if (!resumeListeners.contains(listener)) {
			resumeListeners.add(listener);
		}
	}

	@Override
	public final void notifyResume() {
		for (final ResumeListener resumeListener : new ArrayList<>(resumeListeners)) {
			resumeListener.onDestroy();
		}
	}

	//==============================================================================================
	// General
	//==============================================================================================

	@Override
	public final void addIntListener(final IntListener intListener) {
		// contains uses equals, so two distinct listeners that compare equal count as one.
		if (!intListeners.contains(intListener)) {
			intListeners.add(intListener);
		}
	}

	@Override
	public final void notifyValue(final int value) {
		for (final IntListener intListener : new ArrayList<>(intListeners)) {
			// Example: notifyValue(20) with listeners [A, B] calls A.onTrimMemory(20), then
			// B.onTrimMemory(20).
			intListener.onTrimMemory(value);
		}
	}

	@Override
	public final void clearListeners() {
		// Clearing does not stop a notify loop already in progress, which keeps iterating its own
		// copy.
		activityResultListeners.clear();
		createObjects.clear();
		destroyObjects.clear();
		stopListeners.clear();
		pauseListeners.clear();
		resumeListeners.clear();
		intListeners.clear();
	}
}
