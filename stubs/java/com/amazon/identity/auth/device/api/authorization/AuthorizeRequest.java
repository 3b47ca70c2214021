// Stand-in for Login with Amazon's AuthorizeRequest (com.amazon.identity.auth.device.api.authorization).
package com.amazon.identity.auth.device.api.authorization;

import com.amazon.identity.auth.device.api.workflow.RequestContext;
import com.amazon.identity.auth.device.interactive.InteractiveAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A sign-in request: the scopes asked and the context whose listeners get the answer. */
public final class AuthorizeRequest implements InteractiveAPI {
    final RequestContext requestContext;
    final List<Scope> scopes = new ArrayList<>();

    private AuthorizeRequest(RequestContext requestContext) {
        this.requestContext = requestContext;
    }

    @Override
    public String getRequestType() {
        return AuthorizeListener.REQUEST_TYPE;
    }

    /** Builds an {@link AuthorizeRequest}. */
    public static final class Builder {
        private final AuthorizeRequest request;

        public Builder(RequestContext requestContext) {
            request = new AuthorizeRequest(requestContext);
        }

        public Builder addScopes(Scope... scopes) {
            request.scopes.addAll(Arrays.asList(scopes));
            return this;
        }

        public AuthorizeRequest build() {
            return request;
        }
    }
}
