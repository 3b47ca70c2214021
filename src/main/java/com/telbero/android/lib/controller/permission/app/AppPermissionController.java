package com.telbero.android.lib.controller.permission.app;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.SparseArray;

import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.permission.app.Permissions.PermissionStatus;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Checks and requests runtime permissions through the activity. The callback of a request is kept
 * under its request code until the activity hands the answer to {@link #handleResult(int, String[])}.
 */
public class AppPermissionController {

	private final ActivityHelper activityHelper;
	/**
	 * These are two separate maps, so one code can hold both a single and a multi callback;
	 * handleResult answers both.
	 */
	private final SparseArray<PermissionDispatcher.PermissionCallback> singleCallbacks = new SparseArray<>();
	private final SparseArray<PermissionDispatcher.MultiPermissionCallback> multiCallbacks = new SparseArray<>();

	public AppPermissionController(ActivityHelper activityHelper) {
		this.activityHelper = activityHelper;
	}

	public boolean isGranted(String permission) {
		return activityHelper.activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * True when every permission of the list is granted.
	 */
	public boolean isGranted(List<String> permissions) {
		for (String permission : permissions) {
			if (!isGranted(permission)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The status of each permission, keyed by permission name in list order.
	 */
	public Map<String, PermissionStatus> checkPermissions(List<String> permissions) {
		// Insertion order follows the list. A duplicate name keeps one entry, at its first
		// position.
		Map<String, PermissionStatus> statuses = new LinkedHashMap<>();
		for (String permission : permissions) {
			statuses.put(permission, isGranted(permission) ? PermissionStatus.GRANTED : PermissionStatus.DENIED);
		}
		return statuses;
	}

	public void request(String permission, int requestCode, PermissionDispatcher.PermissionCallback callback) {
		// A request with the same code replaces the earlier callback, which is then never
		// answered.
		singleCallbacks.put(requestCode, callback);
		activityHelper.activity.requestPermissions(new String[]{permission}, requestCode);
	}

	public void request(List<String> permissions, int requestCode, PermissionDispatcher.MultiPermissionCallback callback) {
		// A request with the same code replaces the earlier multi callback.
		multiCallbacks.put(requestCode, callback);
		activityHelper.activity.requestPermissions(permissions.toArray(new String[0]), requestCode);
	}

	/**
	 * Answers the callback waiting under the request code with the status each permission has now.
	 */
	public void handleResult(int requestCode, String[] permissions) {
		// Both callbacks are removed before answering, so each is answered at most once, and a
		// repeated result for the code finds none.
		PermissionDispatcher.PermissionCallback single = singleCallbacks.get(requestCode);
		PermissionDispatcher.MultiPermissionCallback multi = multiCallbacks.get(requestCode);
		singleCallbacks.remove(requestCode);
		multiCallbacks.remove(requestCode);
		// Statuses are checked afresh rather than taken from the grant results. An empty array, as
		// on an interrupted request, calls single never and multi with an empty map.
		Map<String, PermissionStatus> statuses = checkPermissions(Arrays.asList(permissions));
		if (single != null) {
			for (Map.Entry<String, PermissionStatus> entry : statuses.entrySet()) {
				single.onPermissionResult(entry.getKey(), entry.getValue());
			}
		}
		if (multi != null) {
			multi.onPermissionsResult(statuses);
		}
	}

	/**
	 * Opens the system settings page of this app.
	 */
	public void openAppSettings() {
		// The "package:<name>" URI opens this app's details page in the system settings.
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", activityHelper.activity.getPackageName(), null));
		activityHelper.startActivitySafely(intent);
	}
}
