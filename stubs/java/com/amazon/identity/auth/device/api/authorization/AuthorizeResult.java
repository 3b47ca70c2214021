// Stand-in for Login with Amazon's AuthorizeResult (com.amazon.identity.auth.device.api.authorization).
package com.amazon.identity.auth.device.api.authorization;

import java.util.Set;

/** The answer of a sign-in or token request: the access token and the user. */
public final class AuthorizeResult {
    private final String accessToken;
    private final User user;
    final Set<String> scopes;

    AuthorizeResult(String accessToken, User user, Set<String> scopes) {
        this.accessToken = accessToken;
        this.user = user;
        this.scopes = scopes;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public User getUser() {
        return user;
    }
}
