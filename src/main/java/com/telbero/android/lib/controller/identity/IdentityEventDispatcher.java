package com.telbero.android.lib.controller.identity;

import android.content.Intent;

import com.telbero.android.core.lifecycle.LifecycleListeners;
import com.telbero.android.core.lifecycle.LifecycleManager;
import com.telbero.android.lib.controller.facebook.FacebookController;
import com.telbero.android.lib.controller.webview.event.broadcast.EventBroadcaster;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends identity login and logout events to the web view, and forwards activity results to waiting
 * listeners.
 */
public final class IdentityEventDispatcher implements LifecycleListeners.ActivityResultListener, IdentityEventSink {
	public String logTag = this.getClass().getSimpleName();
	/**
	 * Listeners are added from outside and each is called at most once, for the next activity
	 * result.
	 */
	public List<ActivityResultListener> pendingResults;
	public FacebookController listener;
	private EventBroadcaster webViewBridge;

	public IdentityEventDispatcher(EventBroadcaster evBridge, LifecycleManager lifecycleManager) {
		this.webViewBridge = evBridge;
		this.pendingResults = new ArrayList<>();

		lifecycleManager.addActivityResultListener(this);
	}

	@Override
	public final void onLoginSucceeded(String service, String token, long validDateMs, JSONObject profile) {
		this.dispatchLoginEvent(service, true, null, token, validDateMs, profile);
	}

	@Override
	public final void onLoginFailed(String service) {
		// A failure without a message sends a null errorMessage, so callers can tell it apart from
		// onLoginError.
		this.dispatchLoginEvent(service, false, null, null, 0L, null);
	}

	@Override
	public final void onLoginError(String service, String errorMessage) {
		this.dispatchLoginEvent(service, false, errorMessage, null, 0L, null);
	}

	@Override
	public final void onLogOut(String service) {
		JSONArray params = new JSONArray();
		JSONObject logOutParams = new JSONObject();

		try {
			logOutParams.put("service", service);
		} catch (JSONException e) {
			// The event is still broadcast even if a field could not be added.
			e.printStackTrace();
		}

		params.put(logOutParams);
		this.webViewBridge.broadcastEvent("identityServiceDidLogOut", params);
	}

	/**
	 * Dispatch a login event with all supplied parameters.
	 *
	 * @param service       The service identifier.
	 * @param loginSuccess  {@code true}, if the login ended in a successful state, {@code false} otherwise.
	 * @param errorMessage  If the login ended in an error state, this contains the underlying error message
	 * @param token         The token to authenticate the user against the service.
	 * @param validDateMs   The date until when the {@code token} is valid.
	 * @param userProfile   A {@link JSONObject} containing the user profile information.
	 */
	private void dispatchLoginEvent(final String service, final boolean loginSuccess, final String errorMessage, final String token, final long validDateMs, final JSONObject userProfile) {
		JSONArray params = new JSONArray();
		JSONObject loginParams = new JSONObject();

		try {
			loginParams.put("service", service);
			loginParams.put("success", loginSuccess);
			// With org.json, putting a null value removes the key, so null errorMessage, token or
			// profile are left out of the event.
			loginParams.put("errorMessage", errorMessage);
			loginParams.put("token", token);
			// Failed logins send 0 here, because no token exists.
			loginParams.put("tokenExpiryDate", validDateMs);
			loginParams.put("profile", userProfile);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		params.put(loginParams);
		this.webViewBridge.broadcastEvent("identityServiceDidLogIn", params);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data, boolean requiresUserAction) {
		// Every pending listener receives every result, whatever its request code, and the list is
		// then cleared.
		for (ActivityResultListener listener: this.pendingResults) {
			listener.handleActivityResult(requestCode, resultCode, data);
		}

		this.pendingResults.clear();
	}
}
