/*
 * Receives the outcomes of logging in to and out of an identity service, which is named by a
 * service string.
 */
package com.telbero.android.lib.controller.identity;

import org.json.JSONObject;

public interface IdentityEventSink {
	void onLoginFailed(String service);

	void onLoginError(String service, String message);

	void onLoginSucceeded(String service, String token, long validDateMs, JSONObject profile);

	void onLogOut(String service);

}
