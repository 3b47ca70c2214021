// Stand-in for the Facebook SDK's FacebookRequestError (com.facebook).
package com.facebook;

/** The error of a Graph request. */
public final class FacebookRequestError {
    private final String errorMessage;

    public FacebookRequestError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
