package com.telbero.android.core.update;

/**
 * Callback interface to notify when the app was installed or updated
 * and the new version number is stored.
 */
public interface UpdateListener {

	/**
	 * Reports that the app version is updated.
	 */
	void onAppUpdated();

}
