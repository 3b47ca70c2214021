// Stand-in for Login with Amazon's AuthCancellation (com.amazon.identity.auth.device.api.authorization).
package com.amazon.identity.auth.device.api.authorization;

/** Tells why a sign-in was cancelled. */
public final class AuthCancellation {
    /** Why the sign-in stopped. */
    public enum Cause { CANCEL, FAILED_AUTHENTICATION }

    private final String description;

    /**
     * The cause is dropped here; the library keeps it and returns it from getCause.
     */
    public AuthCancellation(Cause cause, String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
