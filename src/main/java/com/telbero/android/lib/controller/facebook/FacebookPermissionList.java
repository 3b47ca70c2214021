package com.telbero.android.lib.controller.facebook;

import java.util.ArrayList;

/**
 * A list of the Facebook permissions, prefilled with the default ones.
 */
public final class FacebookPermissionList extends ArrayList<String> {

  final FacebookController controller;

  /**
   * Puts default permissions into the list.
   *
   * @param controller the owning controller
   */
  public FacebookPermissionList(final FacebookController controller) {
    // The list always starts with "public_profile" and "email"; callers add further permissions
    // after these.
    super();
    this.controller = controller;
    this.add("public_profile");
    this.add("email");
  }
}
