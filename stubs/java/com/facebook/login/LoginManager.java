// Stand-in for the Facebook SDK's LoginManager (com.facebook.login).
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.UUID;

/**
 * Login without a Facebook account: a login answers the registered callback on the main looper
 * with a generated token for the permissions asked, or with the cancel or error a test chooses.
 */
public final class LoginManager {
    private static final String TAG = "LoginManager";
    private static final long TOKEN_LIFETIME_MS = 60L * 24 * 60 * 60 * 1000;
    private static final LoginManager INSTANCE = new LoginManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    /** Setting: true makes a login answer a cancel by the user. */
    public static boolean cancel;
    /** Setting: a message makes a login answer an error with it. */
    public static String error;
    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * The callback manager is ignored and one callback is kept on the singleton, while the SDK
     * registers it with the callback manager given.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Log.d(TAG, "logInWithReadPermissions " + permissions);
        final String failure = error;
        final boolean cancelled = cancel;
        if (failure == null && !cancelled) {
            AccessToken.setCurrentAccessToken(new AccessToken("fb-" + UUID.randomUUID(),
                    new Date(System.currentTimeMillis() + TOKEN_LIFETIME_MS), new LinkedHashSet<>(permissions)));
        }
        final AccessToken token = AccessToken.getCurrentAccessToken();
        main.post(() -> {
            if (callback == null) {
                return;
            }
            if (failure != null) {
                callback.onError(new FacebookException(failure));
            } else if (cancelled) {
                callback.onCancel();
            } else {
                callback.onSuccess(new LoginResult(token));
            }
        });
    }

    public void logOut() {
        Log.d(TAG, "logOut");
        AccessToken.setCurrentAccessToken(null);
    }
}
