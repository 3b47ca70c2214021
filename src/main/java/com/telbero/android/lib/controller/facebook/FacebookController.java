/*
 * Bridges a Facebook login into the app's identity events. The login result reaches onSuccess
 * through the callback manager that handleActivityResult feeds. fetchProfile then either asks the
 * Graph API for the user's profile or skips that step, depending on profileRequested. Both paths
 * end in sendUserProfile, which trims the profile to a few fields and reports success to the
 * listener. Cancels and errors go to the listener directly, always tagged "facebook".
 */
package com.telbero.android.lib.controller.facebook;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.controller.identity.ActivityResultListener;
import com.telbero.android.lib.controller.identity.IdentityEventSink;

import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookController implements FacebookCallback<LoginResult>, ActivityResultListener {

  public String tag = this.getClass().getSimpleName();

  public IdentityEventSink listener;
  public CallbackManager callbackManager;

  /**
   * When false, fetchProfile reports success at once with the token alone, an expiry of 0 and no
   * profile data.
   */
  public boolean profileRequested;

  public FacebookController(final IdentityEventSink listener) {
    this.listener = listener;
  }

  @Override
  public final void onSuccess(final LoginResult loginResult) {
    this.fetchProfile(loginResult.getAccessToken());
  }

  @Override
  public final void onCancel() {
    this.listener.onLoginFailed("facebook");
  }

  @Override
  public final void onError(final FacebookException exception) {
    this.listener.onLoginError("facebook", exception.getMessage());
  }

  @Override
  public final void handleActivityResult(final int requestCode, final int resultCode, final Intent data) {
    // Results only reach the login callbacks once a callback manager has been assigned; while it
    // is null they are dropped.
    if (this.callbackManager != null) {
      this.callbackManager.onActivityResult(requestCode, resultCode, data);
    }
  }

  public final void fetchProfile(final AccessToken accessToken) {
    if (this.profileRequested) {
      final GraphRequest request;
      request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
        @Override
        public final void onCompleted(final JSONObject object, final GraphResponse response) {
          // Runs when the asynchronous Graph request completes; a response error is reported as a
          // login error instead of a profile.
          if (response.getError() != null) {
            final String errorMessage = response.getError().getErrorMessage();
            FacebookController.this.listener.onLoginError("facebook", errorMessage);
          } else {
            // The expiry is converted from milliseconds to seconds, e.g. 3,600,000 ms becomes
            // 3,600.
            FacebookController.this.sendUserProfile(accessToken.getToken(),
                accessToken.getExpires().getTime() / 1000L, object);
          }
        }
      });

      final Bundle parameters = new Bundle();
      // Limits the Graph response to the fields that sendUserProfile copies.
      parameters.putString("fields", "id, first_name, last_name, email, picture");
      request.setParameters(parameters);
      request.executeAsync();
    } else {
      this.sendUserProfile(accessToken.getToken(), 0, null);
    }
  }

  final void sendUserProfile(final String userId, final long expires, final JSONObject object) {
    JSONObject data = null;
    if (object != null) {
      data = new JSONObject();
      // A missing key throws JSONException; the fields copied before it stay in data, and success
      // is still reported.
      try {
        data.put("id", object.get("id"));
        data.put("first_name", object.get("first_name"));
        data.put("last_name", object.get("last_name"));
        data.put("email", object.get("email"));

        final JSONObject picture = ((JSONObject) object.get("picture")).getJSONObject("data");
        // The picture URL is only kept when it is not the default silhouette.
        if (!picture.getBoolean("is_silhouette")) {
          data.put("picture", picture.get("url"));
        }
      } catch (JSONException e) {
        AppLogger.warning(this.tag, "Problem occurred when parsing result json.", true);
      }
    }
    // data is null when no profile was fetched.
    this.listener.onLoginSucceeded("facebook", userId, expires, data);
  }

}
