// Stand-in for Login with Amazon's AuthorizationManager (com.amazon.identity.auth.device.api.authorization).
package com.amazon.identity.auth.device.api.authorization;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;
import com.amazon.identity.auth.device.authorization.api.AuthzConstants;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Sign-in without an Amazon account: authorize answers on the main looper with a generated token
 * and a profile for the scopes asked, or with the cancel or error a test chooses.
 */
public final class AuthorizationManager {
    private static final String TAG = "AuthorizationManager";
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Setting: true makes authorize answer a cancel by the user. */
    public static boolean cancel;
    /** Setting: a message makes authorize answer an error with it. */
    public static String error;
    /** The signed-in result; null when nobody is signed in. */
    static AuthorizeResult current;

    private AuthorizationManager() {
    }

    public static void setSandboxMode(Context context, boolean sandbox) {
        // Only logged here; in the library this setting changes where later sign-ins go.
        Log.d(TAG, "setSandboxMode " + sandbox);
    }

    public static void setRegion(Context context, Region region) {
        // Only logged here; in the library the region decides where its requests go.
        Log.d(TAG, "setRegion " + region);
    }

    /** Answers the request's listeners, registered on its RequestContext, with the chosen outcome. */
    public static void authorize(final AuthorizeRequest request) {
        final String failure = error;
        final boolean cancelled = cancel;
        if (failure == null && !cancelled) {
            current = signIn(request.scopes.toArray(new Scope[0]));
        }
        final AuthorizeResult result = current;
        Log.d(TAG, "authorize " + scopeNames(request.scopes.toArray(new Scope[0])));
        MAIN.post(() -> {
            for (AuthorizeListener listener : request.requestContext.getListeners(request, AuthorizeListener.class)) {
                if (failure != null) {
                    listener.onError(new AuthError(failure));
                } else if (cancelled) {
                    listener.onCancel(new AuthCancellation(AuthCancellation.Cause.CANCEL, "The user cancelled the sign-in."));
                } else {
                    listener.onSuccess(result);
                }
            }
        });
    }

    /** Answers the signed-in token when it covers the scopes, else a result without a token. */
    public static void getToken(Context context, Scope[] scopes, final Listener<AuthorizeResult, AuthError> listener) {
        final AuthorizeResult signedIn = current;
        final AuthorizeResult result = signedIn != null && signedIn.scopes.containsAll(scopeNames(scopes))
                ? signedIn : new AuthorizeResult(null, null, new LinkedHashSet<String>());
        MAIN.post(() -> listener.onSuccess(result));
    }

    public static void signOut(Context context, final Listener<Void, AuthError> listener) {
        current = null;
        MAIN.post(() -> listener.onSuccess(null));
    }

    private static AuthorizeResult signIn(Scope[] scopes) {
        Set<String> names = scopeNames(scopes);
        Map<String, String> info = new HashMap<>();
        info.put(AuthzConstants.PROFILE_KEY.USER_ID.val, "amzn1.account.standin");
        if (names.contains("profile")) {
            info.put(AuthzConstants.PROFILE_KEY.NAME.val, "Test User");
            info.put(AuthzConstants.PROFILE_KEY.EMAIL.val, "test.user@example.com");
        }
        if (names.contains("postal_code")) {
            info.put(AuthzConstants.PROFILE_KEY.POSTAL_CODE.val, "10115");
        }
        return new AuthorizeResult("lwa-" + UUID.randomUUID(), new User(info), names);
    }

    private static Set<String> scopeNames(Scope[] scopes) {
        Set<String> names = new LinkedHashSet<>();
        for (Scope scope : Arrays.asList(scopes)) {
            names.add(scope.getName());
        }
        return names;
    }
}
