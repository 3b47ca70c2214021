package com.telbero.android.lib.controller.permission.app;

import com.telbero.android.lib.controller.permission.app.Permissions.PermissionStatus;

import java.util.Map;

/**
 * Callbacks that {@link AppPermissionController#handleResult(int, String[])} answers once the user
 * has answered a runtime permission request.
 */
public interface PermissionDispatcher {

	/**
	 * Answer for a request of one permission.
	 */
	interface PermissionCallback {
		/**
		 * Called once for each permission in the result, and possibly not at all.
		 */
		void onPermissionResult(String permission, PermissionStatus status);
	}

	/**
	 * Answer for a request of several permissions, keyed by permission name.
	 */
	interface MultiPermissionCallback {
		/**
		 * Keys follow the order of the permissions in the result.
		 */
		void onPermissionsResult(Map<String, PermissionStatus> permissions);
	}
}
