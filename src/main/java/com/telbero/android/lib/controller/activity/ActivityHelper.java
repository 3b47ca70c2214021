/*
 * Wraps one Activity so other code can launch intents without an uncaught
 * ActivityNotFoundException, register result listeners with a LifecycleManager and post work to
 * the UI thread. A failed result launch is reported to the listeners through that same manager.
 */
package com.telbero.android.lib.controller.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.telbero.android.core.lifecycle.LifecycleListeners;
import com.telbero.android.core.lifecycle.LifecycleManager;
import com.telbero.android.core.logger.AppLogger;

/**
 * The {@link ActivityHelper} provides basic functionality for ensure safe
 * launch of external activities, allows to register result listeners and to run
 * code on UI thread.
 */
public class ActivityHelper {
	public static final String tag = ActivityHelper.class.getSimpleName();

	public final Activity activity;
	private final LifecycleManager resultHandler;

	public ActivityHelper(final Activity activity, final LifecycleManager resultHandler) {
		this.activity = activity;
		this.resultHandler = resultHandler;
	}

	/**
	 * The listener is registered before the launch so that a failure also reaches it. A failure is
	 * reported at once with result code -2 and the fixed request code 1001. Returns true only when
	 * startActivityForResult returned normally.
	 */
	public final boolean startActivityForResultSafely(final Intent intent,
			final LifecycleListeners.ActivityResultListener resultListener) throws ActivityNotFoundException {
		boolean success = false;
		final int requestCode = 1001;

		resultHandler.addActivityResultListener(resultListener);

		try {
			activity.startActivityForResult(intent, requestCode);
			success = true;
		} catch (final ActivityNotFoundException e) {
			resultHandler.notifyActivityResult(requestCode, -2, intent, false);
			AppLogger.error(tag, "Starting activity failed.", e);
		}
		return success;
	}

	public static Intent createIntent(final String uri) {
		return new Intent(uri);
	}

	public final void startActivityForUrl(final String uri, final String url) {
		startActivitySafely(new Intent(uri, Uri.parse(url)));
	}

	/**
	 * ActivityNotFoundException and SecurityException are logged at info level and dropped, so the
	 * caller gets no signal that nothing opened.
	 */
	public final void startActivitySafely(final Intent intent) {
		try {
			activity.startActivity(intent);
		} catch (final ActivityNotFoundException | SecurityException e) {
			AppLogger.info(tag, "Starting activity failed." + e.getMessage());
		}
	}

	public final void runOnUiThread(final Runnable action) {
		activity.runOnUiThread(action);
	}
}
