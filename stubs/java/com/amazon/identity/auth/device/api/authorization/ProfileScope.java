// Stand-in for Login with Amazon's ProfileScope (com.amazon.identity.auth.device.api.authorization).
package com.amazon.identity.auth.device.api.authorization;

/** The scopes that give access to the user's profile. */
public final class ProfileScope implements Scope {
    private final String name;

    private ProfileScope(String name) {
        this.name = name;
    }

    public static Scope profile() {
        return new ProfileScope("profile");
    }

    public static Scope userId() {
        return new ProfileScope("profile:user_id");
    }

    public static Scope postalCode() {
        return new ProfileScope("postal_code");
    }

    @Override
    public String getName() {
        return name;
    }
}
