package com.telbero.android.lib.controller.permission.app;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Builds the answers of the page commands getAppPermissions and requestAppPermissions from the
 * permission ids of {@link PermissionKeys}.
 */
public class ApiRequestFactory {

	public static List<String> getPermissionIds() {
		// This returns a new list on each call, in PermissionKeys order: location, camera, phone,
		// storage. An id's index fixes its request code bit.
		return new ArrayList<>(PermissionKeys.PERMISSIONS.keySet());
	}

	/**
	 * The ids reported when a page names none.
	 */
	public static List<String> getDefaultPermissionIds() {
		return getPermissionIds();
	}

	/**
	 * The Android permission of the id, or null for an unknown id.
	 */
	public static String getPermissionName(String permissionId) {
		return PermissionKeys.PERMISSIONS.get(permissionId);
	}

	/**
	 * The id of a page's permission id, which may be written in any case.
	 */
	public static String toPermissionId(String id) {
		// Locale.ROOT keeps the lowering the same in every device locale, e.g. "Camera" becomes
		// "camera".
		return id.toLowerCase(Locale.ROOT);
	}

	/**
	 * A request code of its own for each set of ids: one bit per known id above 0x100, apart from
	 * the fixed codes of the app's own requests.
	 */
	public static int obtainRequestCode(List<String> permissionIds) {
		List<String> ids = getPermissionIds();
		// For example, ["camera", "storage"] gives 0x100 | 1<<1 | 1<<3 = 0x10A. Unknown ids add no
		// bit, and an empty list gives 0x100. With four ids, every code stays above the fixed
		// codes 4 and 5.
		int requestCode = 0x100;
		for (String id : permissionIds) {
			if (ids.contains(id)) {
				requestCode |= 1 << ids.indexOf(id);
			}
		}
		return requestCode;
	}

	/**
	 * One object {"permissionId": id} per id; {@link ApiRequest#toResponse(JSONArray)} adds the status.
	 */
	public JSONArray createPermissionsJson(List<String> permissionIds) {
		JSONArray permissions = new JSONArray();
		for (String id : permissionIds) {
			try {
				permissions.put(new JSONObject().put("permissionId", id));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return permissions;
	}

	/**
	 * Asks the user for the Android permissions of the known ids; the answer goes to the request.
	 */
	public void requestPermissions(List<String> permissionIds, int requestCode, ApiRequest request) {
		List<String> names = new ArrayList<>();
		for (String id : permissionIds) {
			// Unknown ids are dropped, and only the known ones are asked for.
			if (getPermissionName(id) != null) {
				names.add(getPermissionName(id));
			}
		}
		request.permissionController.request(names, requestCode, request);
	}
}
