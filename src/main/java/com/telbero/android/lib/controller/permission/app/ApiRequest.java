package com.telbero.android.lib.controller.permission.app;

import com.telbero.android.lib.controller.permission.app.Permissions.PermissionStatus;
import com.telbero.android.lib.view.custom.SGWebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A permission command of one web view; the answer goes back to that view under callbackId.
 */
public class ApiRequest implements PermissionDispatcher.MultiPermissionCallback {

	public final SGWebView webView;
	public final String callbackId;
	final AppPermissionController permissionController;
	public final ApiRequestFactory factory;

	public ApiRequest(SGWebView webView, String callbackId, AppPermissionController permissionController, ApiRequestFactory factory) {
		this.webView = webView;
		this.callbackId = callbackId;
		this.permissionController = permissionController;
		this.factory = factory;
	}

	/**
	 * Adds to each {"permissionId": id} its "status" (readable status); an unknown id counts as
	 * denied.
	 */
	public JSONArray toResponse(JSONArray permissions) {
		for (int i = 0; i < permissions.length(); i++) {
			// Each entry is expected to be an object that holds a permissionId.
			JSONObject permission = permissions.optJSONObject(i);
			String name = ApiRequestFactory.getPermissionName(permission.optString("permissionId"));
			// An id unknown to PermissionKeys gives a null name and is reported as denied without
			// asking Android.
			PermissionStatus status = name != null && permissionController.isGranted(name)
					? PermissionStatus.GRANTED : PermissionStatus.DENIED;
			try {
				// The objects are changed in place, and the same array is returned.
				permission.put("status", status.readableStatus);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return permissions;
	}

	/**
	 * Answers requestAppPermissions once the user has answered the request.
	 */
	@Override
	public void onPermissionsResult(Map<String, PermissionStatus> permissions) {
		// Android names are turned back into ids. A name with no id stays as it is and, being
		// unknown, is reported as denied. The statuses in the map are not used, because toResponse
		// checks each permission again.
		List<String> ids = new ArrayList<>();
		for (String permission : permissions.keySet()) {
			ids.add(PermissionKeys.getKey(permission));
		}
		webView.getEventCallHelper().sendRequestAppPermissionsResponse(callbackId, toResponse(factory.createPermissionsJson(ids)));
	}
}
