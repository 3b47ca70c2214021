package com.telbero.android.lib.controller.identity.amazon;

import android.content.Context;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;
import com.amazon.identity.auth.device.api.authorization.AuthCancellation;
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;
import com.amazon.identity.auth.device.api.authorization.Region;
import com.amazon.identity.auth.device.api.authorization.Scope;
import com.amazon.identity.auth.device.api.authorization.User;
import com.telbero.android.core.app.AppConfig;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.controller.amazonpay.AmazonAuthListener;
import com.telbero.android.lib.controller.amazonpay.AmazonAuthManager;
import com.telbero.android.lib.controller.webview.event.broadcast.EventBroadcaster;
import com.telbero.android.lib.controller.identity.IdentityCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Facade for Amazon identity requests.
 *
 * {@link #start(List, String, String)} triggers the logging in process.
 * Logging out results are handled inside {@link LogoutListener}. {@link #notifyError(String)} is for
 * listeners that are defined for alternative flows therefore they can call this method from
 * inside their callbacks.
 */
public final class AmazonIdentityProvider {

    /**
     * Logging tag.
     */
    final String logTag = this.getClass().getSimpleName();

    /**
     * Android {@link Context} that this instance created for.
     */
    public Context context;

    /**
     * Callback for login process.
     */
    public IdentityCallback callback;

    /**
     * Instance which is registered to listen authorization process.
     */
    private final AuthorizeListener authorizeListener = new AmazonAuthListener() {
        // Logs and forwards the library error as a login failure; the web view gets an
        // amazonDidLogIn event with success false and userDidCancel false.
        @Override
        public void onError(final AuthError authError) {
            super.onError(authError);
            AppLogger.info(
                    logTag, "Error occurred on authorization. " + authError.getMessage(), true);
            notifyError(authError.getMessage());
        }

        // Cancellation is reported to the web view with userDidCancel true and to the callback
        // through onCancel, never through onError.
        @Override
        public void onCancel(final AuthCancellation authCancellation) {
            AppLogger.info(
                    logTag, "authorization cancelled with error: " + authCancellation.getDescription(), true
            );
            // The cancellation detail goes out as the error message so the web side can show why
            // the flow stopped.
            sendLoginResult(false, authCancellation.getDescription(), true, null, null);
            if (callback != null) {
                callback.onCancel(authCancellation.getDescription());
            }
        }

        @Override
        public void onSuccess(final AuthorizeResult authorizeResult) {
            // The super call runs before the token is read, so any handling in AmazonAuthListener
            // happens before the web view and callback are told.
            super.onSuccess(authorizeResult);

            final String accessToken = authorizeResult.getAccessToken();

            final User user = authorizeResult.getUser();
            AppLogger.debug(logTag, "Authorization successful for user: " + String.valueOf(user));
            // The web view is notified before the callback, so both see the same token; the user
            // JSON is null when the result carries no user.
            sendLoginResult(true, null, false, accessToken, AmazonUtil.userToJson(user));
            if (callback != null) {
                callback.onLogin(accessToken);
            }
        }
    };

    /**
     * Provides the request context and receives the authorization listener.
     */
    private AmazonAuthManager resultHandler;

    /**
     * Instance to call web functions.
     */
    private EventBroadcaster webView;

    /**
     * Determines when the authorization request should be fired.
     */
    private InteractionStrategy strategy;

    /**
     * Security scopes for fetching access token with.
     */
    private Scope[] scopes;

    /**
     * Creates an instance.
     * @param context Android {@link Context} to listen for.
     * @param resultHandler instance of {@link AmazonAuthManager}
     * @param webView instance to broadcast web events with
     */
    public AmazonIdentityProvider(
            final Context context,
            final AmazonAuthManager resultHandler,
            final EventBroadcaster webView) {
        this.context = context;
        this.resultHandler = resultHandler;
        this.webView = webView;

        // Runs once per instance, before any start call, so the sandbox setting is applied before
        // region, token or authorize calls are made.
        AuthorizationManager.setSandboxMode(context, AppConfig.sandboxMode);
    }

    /**
     * Main entry for starting the fetching process.
     * @param scopeList scopes as string
     * @param region string value specifying region
     * @param strategy string value defining interaction strategy
     */
    public void start(
            final List<String> scopeList,
            final String region,
            final String strategy
    ) {
        // An unknown or null region falls back to Region.AUTO, and an unknown or null strategy
        // falls back to AUTO, so start never fails on bad strings.
        final Region regionEnum = AmazonUtil.toRegion(region);
        AuthorizationManager.setRegion(context, regionEnum);

        // Scopes are stored on the instance because authorize and checkExistingUser read them
        // later, possibly from library callbacks.
        scopes = AmazonUtil.toScopes(scopeList);
        this.strategy = AmazonUtil.toInteractionStrategy(strategy);

        // ALWAYS skips the token lookup and prompts right away; AUTO and NEVER first try to reuse
        // an existing token.
        if (this.strategy == InteractionStrategy.ALWAYS) {
            authorize();
        } else {
            checkExistingUser();
        }
    }

    /**
     * Signs the user out; the result goes to the web view through {@link LogoutListener}.
     * @param provider provider whose context signs out
     */
    public static void logout(final AmazonIdentityProvider provider) {
        AuthorizationManager.signOut(provider.context, new LogoutListener(provider));
    }

    /**
     * Prompts the user for sign in unless the strategy is NEVER, in which case it reports an error
     * instead. Every fallback path in checkExistingUser ends here, so NEVER turns any lookup
     * failure into an error.
     */
    final void authorize() {
        if (strategy == InteractionStrategy.NEVER) {
            notifyError(
                    "Authorization failed. Valid access token not found. " +
                            "Stopped because interaction strategy set to Never."
            );
            return;
        }

        // The listener must be registered on the request context before authorize is called so the
        // result reaches authorizeListener.
        resultHandler.registerListener(authorizeListener);
        AuthorizationManager.authorize(
                new AuthorizeRequest.Builder(resultHandler.requestContext)
                        .addScopes(scopes)
                        .build()
        );
    }

    /**
     * Checks if a user is already logged in. If so, finds the token and the current user then
     * notifies the success with them. Otherwise calls authorization process.
     */
    private void checkExistingUser() {
        AuthorizationManager.getToken(
                context, scopes, new Listener<AuthorizeResult, AuthError>() {
                    @Override
                    public void onSuccess(final AuthorizeResult authorizeResult) {
                        final String accessToken = authorizeResult.getAccessToken();
                        // A successful lookup with no token means no one is signed in, so it falls
                        // through to the normal authorize path.
                        if (accessToken == null) {
                            authorize();
                            return;
                        }
                        AppLogger.debug(logTag, "User token is found", true);
                        // Captured so the nested user listener can reach the provider without the
                        // inner anonymous class hiding its members.
                        final AmazonIdentityProvider provider = AmazonIdentityProvider.this;
                        final Listener<User, AuthError> userResultListener = new Listener<User, AuthError>() {
                            @Override
                            public void onSuccess(final User user) {
                                AppLogger.debug(
                                        provider.logTag,
                                        "logged in user found -> " + String.valueOf(user), true
                                );
                                // Reuses the cached token; the user profile is fetched only to
                                // fill the user field of the event.
                                sendLoginResult(true, null, false, accessToken, AmazonUtil.userToJson(user));
                                if (provider.callback != null) {
                                    provider.callback.onLogin(accessToken);
                                }
                            }

                            @Override
                            public void onError(final AuthError authError) {
                                AppLogger.info(
                                        provider.logTag,
                                        "Error occurred when fetching loggedin user. Authorizing again.",
                                        true
                                );
                                // A failed profile fetch discards the found token and restarts
                                // with authorize, which under NEVER ends in an error.
                                provider.authorize();
                            }
                        };
                        User.fetch(provider.context, userResultListener);
                    }

                    @Override
                    public void onError(final AuthError authError) {
                        AppLogger.info(
                                logTag,
                                "Error when checking availability of logged in user. Authorizing again.",
                                true
                        );
                        // A failed token lookup is treated like no signed-in user.
                        authorize();
                    }
                }
        );
    }

    /**
     * Sends an error message to the web view.
     * @param error error to send
     */
    final void notifyError(final String error) {
        // Errors are always broadcast with userDidCancel false; cancellations take the separate
        // path in authorizeListener.
        sendLoginResult(false, error, false, null, null);
        if (callback != null) {
            callback.onError(error);
        }
    }

    /**
     * Triggers webview broadcast method with given values.
     * @param success login op success
     * @param errorMessage error message if occurs
     * @param userCanceled true if occurred due to cancellation by user
     * @param accessToken token to send
     * @param userJSON user data object to broadcast.
     */
    final void sendLoginResult(
            final boolean success,
            final String errorMessage,
            final boolean userCanceled,
            final String accessToken,
            final JSONObject userJSON
    ) {
        // The web side receives a one-element array holding the result object.
        final JSONArray eventData = AmazonUtil.buildLoginResult(
                success, errorMessage, userCanceled, accessToken, userJSON
        );

        webView.broadcastEvent("amazonDidLogIn", eventData);
    }

    /**
     * Triggers webview broadcast method with given values.
     * @param success logout op success
     * @param errorMessage error message if occurs
     */
    final void sendLogoutResult(final boolean success, final String errorMessage) {
        final JSONArray eventData = AmazonUtil.buildLogoutResult(success, errorMessage);
        webView.broadcastEvent("amazonDidLogOut", eventData);
    }

}
