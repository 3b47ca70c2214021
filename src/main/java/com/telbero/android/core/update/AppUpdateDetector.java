package com.telbero.android.core.update;

import android.content.Context;
import android.content.pm.PackageManager;

import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.core.preferences.PreferenceStore;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The AppUpdateDetector is informed whether the current version of the app is new and reports it to
 * the listeners.
 */
public final class AppUpdateDetector implements UpdateChecker, UpdateRegistry {
	/**
	 * Preference key holding the version code stored at the last first launch or update.
	 */
	private static final String KEY_APP_VERSION = "sg_app_version";

	/**
	 * Log tag taken from the runtime class name.
	 */
	private final String tag = getClass().getSimpleName();

	private final Context context;
	private final PreferenceStore keyValueStore;
	/**
	 * Both flags stay false until checkForUpdate runs; they are not refreshed on their own.
	 */
	private boolean firstLaunch;
	private boolean appUpdated = false;
	private Collection<UpdateListener> listeners;

	public AppUpdateDetector(Context context, final PreferenceStore keyValueStore) {
		this.context = context;
		this.keyValueStore = keyValueStore;

		listeners = new ArrayList<>();
	}

	/**
	 * Check whether the app is updated on the user's device.
	 *
	 * @return true when the version is updated (false on the first launch)
	 */
	@Override
	public boolean isAppUpdated() {
		return appUpdated;
	}

	@Override
	public boolean isFirstLaunch() {
		return firstLaunch;
	}

	@Override
	public void checkForUpdate() {
		// -1 marks "nothing stored yet", distinguishing a first launch from any stored code.
		final int lastSavedVersionCode = keyValueStore.getInt(KEY_APP_VERSION, -1);
		final int newVersionCode = getVersionCode();

		firstLaunch = lastSavedVersionCode == -1;
		// A downgrade or unchanged version gives false; e.g. stored 41, installed 42 gives true,
		// stored 42 gives false.
		appUpdated = !firstLaunch && lastSavedVersionCode < newVersionCode;

		if (firstLaunch || appUpdated) {
			// Stores the new code before notifying, so a second call in the same session reports
			// neither first launch nor update.
			keyValueStore.putInt(KEY_APP_VERSION, newVersionCode);
			// Listeners run for both the first launch and a version increase.
			for (UpdateListener listener : listeners) {
				listener.onAppUpdated();
			}

		}
		AppLogger.verbose(tag, "isAppUpdated: " + appUpdated);
	}

	@Override
	public int getVersionCode() {
		// Stays 0 if the package lookup fails.
		int versionCode = 0;
		try {
			final String packageName = context.getPackageName();
			versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		}
		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * Subscribe to be informed about new app version event.
	 *
	 * @param listener listener to be updated.
	 */
	@Override
	public void addListener(final UpdateListener listener) {
		// No duplicate check; a listener added twice is notified twice.
		listeners.add(listener);
	}
}
