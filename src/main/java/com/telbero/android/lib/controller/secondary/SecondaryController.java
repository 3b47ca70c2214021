package com.telbero.android.lib.controller.secondary;

/**
 * Activity-scoped controller held by the activity; it has no members of its own.
 */
public interface SecondaryController {
}
