package com.telbero.android.lib.controller.permission.app;

import android.Manifest;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The permission ids that pages and the server use, and the Android permission each stands for.
 */
public final class PermissionKeys {

	/**
	 * Id to Android permission, in the order the ids are reported.
	 */
	static final Map<String, String> PERMISSIONS = new LinkedHashMap<String, String>() {{
		// This order sets the bits of ApiRequestFactory.obtainRequestCode. Inserting an id ahead
		// of others shifts the codes of the later ones.
		put("location", Manifest.permission.ACCESS_FINE_LOCATION);
		put("camera", Manifest.permission.CAMERA);
		put("phone", Manifest.permission.CALL_PHONE);
		put("storage", Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}};

	private PermissionKeys() {
	}

	/**
	 * The id of the Android permission, or the name itself when no id stands for it.
	 */
	public static String getKey(String permission) {
		for (Map.Entry<String, String> entry : PERMISSIONS.entrySet()) {
			// If two ids map to the same name, the first one in order wins.
			if (entry.getValue().equals(permission)) {
				return entry.getKey();
			}
		}
		return permission;
	}
}
