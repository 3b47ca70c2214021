// Stand-in for Login with Amazon's AuthError (com.amazon.identity.auth.device).
package com.amazon.identity.auth.device;

/** An error of a Login with Amazon call. */
public class AuthError extends Exception {
    public AuthError(String message) {
        super(message);
    }
}
