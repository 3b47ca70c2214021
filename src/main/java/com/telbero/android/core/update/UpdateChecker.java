package com.telbero.android.core.update;

/**
 * Provides information about app state.
 */
public interface UpdateChecker {

	/**
	 * Determines whether the installed app version is newer than the previously stored one.
	 *
	 * @return True if it is newer, false otherwise
	 */
	boolean isAppUpdated();

	/**
	 * Checks whether no app version had been stored before, i.e. this is the first launch.
	 *
	 * @return true if the app is being launched for the first time
	 */
	boolean isFirstLaunch();

	/**
	 * Checks for update. Determines whether this is the first launch or a new version was installed
	 * and in that case saves the current version to storage and notifies the listeners.
	 */
	void checkForUpdate();

	/**
	 * Version code of the installed package; returns 0 when the package info cannot be read.
	 */
	int getVersionCode();
}
