/*
 * Adds webview commands on top of SGCommandHandler_17_0 that read and request app permissions and
 * switch the Calravik integration on and off. Each command has a matching _spec method that
 * returns a map from parameter name to expected type, with nested lists and maps describing
 * structured values. The permission commands build an ApiRequest from the webView and serial
 * through the webViewFactory filled in by the 17_0 injector. They act only when a webView is
 * present and log an error otherwise. The Calravik commands pass their work straight to
 * plotController.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.core.logger.serverlog.ServerLogger;
import com.telbero.android.lib.controller.geofencing.calravik.PlotController;
import com.telbero.android.lib.controller.permission.app.ApiRequest;
import com.telbero.android.lib.controller.permission.app.ApiRequestFactory;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;

public class SGCommandHandler_18_0 extends SGCommandHandler_17_0 {

	@Inject PlotController plotController;
	@Inject ServerLogger serverLogEventFactory;
	private String TAG = getClass().getSimpleName();

	@Override
	public Object getAppPermissions_spec(final String commandName) {
		return new HashMap<String, Object>() {{
			put("serial", String.class);
			// The '+' prefix is on permissionIds, the one key this command accepts missing or
			// empty.
			put("+permissionIds", List.class);
		}};
	}

	/**
	 * Returns a list of permission ids and their values (status) back to the webview.
	 * If no permission ids are given, a default list is used.
	 * <p/>
	 * Parameters:
	 * "serial":          "1",
	 * "permissionIds":   []
	 */
	@Override
	public void getAppPermissions(final String commandName, final Map<String, Object> params, final SGWebView webView) {
		if (webView != null) {
			String serial = (String) params.get("serial");
			List<String> permissionIds = (List<String>) params.get("permissionIds");
			ApiRequest request = webViewFactory.createApiRequest(webView, serial);

			// A null list and an empty list both fall back to the default ids, so a call carrying
			// only a serial reports on the default set.
			if (permissionIds == null || permissionIds.size()==0) {
				permissionIds = ApiRequestFactory.getDefaultPermissionIds();
			}

			List<String> permissions = new ArrayList<>();
			// Ids are converted one by one in the caller's order before being turned into the JSON
			// reply.
			for(String id: permissionIds) {
				permissions.add(ApiRequestFactory.toPermissionId(id));
			}

			JSONArray response = request.toResponse(request.factory.createPermissionsJson(permissions));
			// The reply goes back to the webView the request was built from, tagged with the
			// request's callbackId.
			request.webView.getEventCallHelper().sendGetAppPermissionsResponse(request.callbackId, response);
		} else {
			serverLogEventFactory.logError("SGCommandInvalidError: getAppPermissions command can only be sent by webview.");
		}
	}

	public Object requestAppPermissions_spec(final String commandName) {
		return new HashMap<String, Object>() {{
			put("serial", String.class);
			// permissions is a list whose single map gives the shape of every element, and options
			// is the element key with the '+' prefix.
			put("permissions", new ArrayList<Object>() {{
				add(new HashMap<String, Object>() {{
					put("permissionId", String.class);
					put("+options", Map.class);
				}});
			}});
		}};
	}

	/**
	 * Requests the given permissions.
	 * <p/>
	 * Parameters:
	 * "serial": "1",
	 * "permissions": [
	 * {
	 * "permissionId": "...",
	 * "options": { ... }
	 * }, ...
	 * ]
	 */
	public void requestAppPermissions(final String commandName, final Map<String, Object> params, final SGWebView webView) {
		if (webView != null) {
			String serial = (String) params.get("serial");
			List<Map> permissions = (List<Map>) params.get("permissions");
			ApiRequest request = webViewFactory.createApiRequest(webView, serial);

			List<String> permissionIds = new ArrayList<>();
			// permissions must be present, because a missing key makes this loop throw a
			// NullPointerException. Only permissionId is read from each entry.
			for (Map permission : permissions) {
				permissionIds.add(ApiRequestFactory.toPermissionId((String) permission.get("permissionId")));
			}

			// One request code is derived from the whole converted id list and passed along with
			// that list to requestPermissions.
			int requestCode = ApiRequestFactory.obtainRequestCode(permissionIds);

			request.factory.requestPermissions(permissionIds, requestCode, request);
		} else {
			serverLogEventFactory.logError("SGCommandInvalidError: requestAppPermissions command can only be sent by webview.");
		}
	}

	public Object calraVikEnable_spec(final String commandName) {
		return new HashMap<String, Object>() {{
			put("publicToken", String.class);
		}};
	}
	/**
	 * Enables Calravik integration
	 *
	 * @param commandName command
	 * @param params associative array with "publicToken"
	 * @param webView webView
	 */
	public void calraVikEnable(final String commandName, final Map<String, Object> params, final SGWebView webView) {
		// Unlike the permission commands, this one does not need a webView, and the token is
		// passed on as given, even when it is null.
		String publicToken = (String) params.get("publicToken");
		plotController.enable(publicToken);
	}

	/**
	 * Returns an empty map because the disable command takes no parameters.
	 */
	public Object calraVikDisable_spec(final String commandName) {
		return new HashMap<String, Object>() {
		};
	}

	/**
	 * disables calravik integration
	 */
	public void calraVikDisable(final String commandName, final Map<String, Object> params, final SGWebView webView) {
		// Runs whether or not a webview sent the command, like calraVikEnable.
		plotController.disable();
	}
}
