// Stand-in for Login with Amazon's User (com.amazon.identity.auth.device.api.authorization).
package com.amazon.identity.auth.device.api.authorization;

import android.content.Context;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;

import java.util.Map;

/** The signed-in user's profile. */
public final class User {
    private final Map<String, String> userInfo;

    User(Map<String, String> userInfo) {
        this.userInfo = userInfo;
    }

    public Map<String, String> getUserInfo() {
        return userInfo;
    }

    /** Answers the signed-in user, or an error when nobody is signed in. */
    public static void fetch(Context context, final Listener<User, AuthError> listener) {
        final AuthorizeResult current = AuthorizationManager.current;
        AuthorizationManager.MAIN.post(() -> {
            if (current != null) {
                listener.onSuccess(current.getUser());
            } else {
                listener.onError(new AuthError("No user is signed in."));
            }
        });
    }

    @Override
    public String toString() {
        return "User" + userInfo;
    }
}
