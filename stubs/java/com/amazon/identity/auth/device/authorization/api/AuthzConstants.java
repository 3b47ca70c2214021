// Stand-in for Login with Amazon's AuthzConstants (com.amazon.identity.auth.device.authorization.api).
package com.amazon.identity.auth.device.authorization.api;

/** Constants of the authorization API. */
public final class AuthzConstants {
    /** Keys of a user's profile map (User.getUserInfo()). */
    public enum PROFILE_KEY {
        USER_ID("user_id"), NAME("name"), EMAIL("email"), POSTAL_CODE("postal_code");

        public final String val;

        PROFILE_KEY(String val) {
            this.val = val;
        }
    }
}
