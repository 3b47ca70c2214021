// Stand-in for the Intercom SDK's Registration (io.intercom.android.sdk.identity).
package io.intercom.android.sdk.identity;

import io.intercom.android.sdk.UserAttributes;

/** The identity of a user to register with Intercom. */
public final class Registration {
    private String userId;
    private String email;
    private UserAttributes userAttributes;

    private Registration() {
    }

    public static Registration create() {
        return new Registration();
    }

    public Registration withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public Registration withEmail(String email) {
        this.email = email;
        return this;
    }

    public Registration withUserAttributes(UserAttributes userAttributes) {
        this.userAttributes = userAttributes;
        return this;
    }

    @Override
    public String toString() {
        return "Registration{userId=" + userId + ", email=" + email + ", " + userAttributes + "}";
    }
}
