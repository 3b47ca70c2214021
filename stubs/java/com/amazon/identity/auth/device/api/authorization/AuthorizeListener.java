// Stand-in for Login with Amazon's AuthorizeListener (com.amazon.identity.auth.device.api.authorization).
package com.amazon.identity.auth.device.api.authorization;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.interactive.InteractiveListener;

/** Receives the answers of {@link AuthorizationManager#authorize}. */
public abstract class AuthorizeListener implements InteractiveListener<AuthorizeResult, AuthCancellation, AuthError> {
    static final String REQUEST_TYPE = "authorize";

    @Override
    public String getRequestType() {
        return REQUEST_TYPE;
    }
}
