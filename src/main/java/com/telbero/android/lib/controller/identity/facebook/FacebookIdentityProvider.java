/*
 * Runs Facebook login for a web view and reports outcomes as "facebookDidLogIn" events. login
 * either reuses a still valid current token or registers this object with LoginManager and starts
 * the SDK login; the activity result comes back through the lifecycle listener into the
 * CallbackManager, which then calls onSuccess, onCancel or onError. Tokens go through handleToken,
 * which can fetch profile fields by Graph request before sendResult broadcasts them.
 */
package com.telbero.android.lib.controller.identity.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.telbero.android.core.lifecycle.LifecycleListeners;
import com.telbero.android.core.lifecycle.LifecycleManager;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.controller.webview.event.broadcast.EventBroadcaster;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

public final class FacebookIdentityProvider implements FacebookCallback<LoginResult>, LifecycleListeners.ActivityResultListener {

    /**
     * Set by each login call and read later by handleToken, so a token is broadcast with or
     * without profile according to the latest request.
     */
    public boolean fetchProfile;
    /**
     * Logging class name.
     */
    public String logTag = this.getClass().getSimpleName();
    /**
     * Stays null until the first interactive login, and onActivityResult forwards nothing while it
     * is null.
     */
    public CallbackManager callbackManager;
    public EventBroadcaster webView;
    public boolean enabled;

    /**
     * Creates an instance.
     */
    public FacebookIdentityProvider(
            final EventBroadcaster webView,
            final LifecycleManager lifecycleManager,
            final boolean enabled) {
        this.webView = webView;
        this.enabled = enabled;

        // register the activity result callback
        lifecycleManager.addActivityResultListener(this);
    }

    /**
     * Logs in with the given read permissions (public_profile and email when none are given). A
     * still valid current token is reused instead of starting a new login.
     */
    public void login(List<String> permissions, final boolean broadcastProfile, final Activity activity) {
        // When disabled, login returns after a debug log and no event is broadcast.
        if (!enabled) {
            AppLogger.debug(logTag, "Facebook sdk is not functional.");
            return;
        }
        fetchProfile = broadcastProfile;
        if (permissions == null || permissions.isEmpty()) {
            permissions = new FacebookPermissions();
        }
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(activity);
        }
        // A current token that has not expired short-circuits the flow: no callback is registered
        // and no login UI is started.
        final AccessToken current = AccessToken.getCurrentAccessToken();
        if (current != null && !current.isExpired()) {
            handleToken(current);
            return;
        }
        // The callback must be registered on this manager before logInWithReadPermissions, since
        // results reach onSuccess, onCancel or onError only through
        // callbackManager.onActivityResult.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, this);
        LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
    }

    public void logout(final Context context) {
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(context);
        }
        LoginManager.getInstance().logOut();
    }

    @Override
    public void onSuccess(final LoginResult loginResult) {
        handleToken(loginResult.getAccessToken());
    }

    public void handleToken(final AccessToken token) {
        if (fetchProfile) {
            AppLogger.verbose(logTag, "make graph request for profile details", true);

            final GraphRequest request = GraphRequest.newMeRequest(
                    token,
                    new GraphRequest.GraphJSONObjectCallback() {
                      @Override
                      public void onCompleted(final JSONObject me, final GraphResponse response) {
                        if (response.getError() != null) {
                            sendError(response.getError().getErrorMessage());
                        } else {
                            // Expiry is converted from milliseconds to seconds, e.g. a Date at
                            // 3,600,000 ms yields 3600.
                            handleProfile(token.getToken(), token.getExpires().getTime() / 1000, me);
                        }
                      }
                    });

            // add parameters to return a picture URL if possible
            String fields = "id, first_name, last_name, email, picture";

            // toProfileJson reads picture.data.is_silhouette from this response and adds the url
            // only when it is false.
            final Bundle parameters = new Bundle();
            parameters.putString("fields", fields);
            request.setParameters(parameters);

            request.executeAsync();
        } else {
            AppLogger.verbose(logTag, "broadcasting token.", true);
            // Without a profile fetch the expiry is sent as 0 and the profile as null, because
            // toProfileJson returns null for null input.
            handleProfile(token.getToken(), 0, null);
        }
    }

    void handleProfile(final String token, final long expirationTs, final JSONObject profile) {
        sendSuccess(token, expirationTs, FacebookUtil.toProfileJson(profile));
    }

    @Override
    public void onCancel() {
        // A cancel is broadcast as success false with no error message, token, expiry or profile.
        sendResult(false, null, null, 0, null);
    }

    @Override
    public void onError(final FacebookException error) {
        sendError(error.getMessage());
    }

    @Override
    public void onActivityResult(final int intRequestCode, final int intResultCode, final Intent intentData, final boolean handled) {
        // Activity results reported by the lifecycle manager are passed to the SDK once
        // callbackManager exists; the handled flag is not consulted.
        if (callbackManager != null) {
            callbackManager.onActivityResult(intRequestCode, intResultCode, intentData);
        }
    }

    private void sendSuccess(final String token, final long tokenExpirationDate, final JSONObject profile) {
        sendResult(true, null, token, tokenExpirationDate, profile);
    }

    /**
     * Used for both SDK login errors and Graph request errors, which share the same failed-login
     * event shape.
     */
    void sendError(final String errorMessage) {
        sendResult(false, errorMessage, null, 0, null);
    }


    /**
     * Triggers webview broadcast method with given values.
     *
     * @param success             true when it's executed fine otherwise false
     * @param errorMessage        null if success is true
     * @param token               token object
     * @param tokenExpirationDate date at which the token will expire
     * @param profile             user data object
     */
    private void sendResult(
            final boolean success, final String errorMessage,
            final String token, final long tokenExpirationDate,
            final JSONObject profile) {
        final JSONArray eventData = FacebookUtil.buildLoginResult(success, errorMessage, token, tokenExpirationDate, profile);
        webView.broadcastEvent("facebookDidLogIn", eventData);
    }

}
