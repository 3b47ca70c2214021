package com.telbero.android.lib.controller.identity.facebook;

import java.util.ArrayList;

/**
 * List of permissions to be requested by the user.
 */
public final class FacebookPermissions extends ArrayList<String> {

    /**
     * Every instance starts with the public_profile and email permissions.
     */
    public FacebookPermissions() {
        add("public_profile");
        add("email");
    }

}
