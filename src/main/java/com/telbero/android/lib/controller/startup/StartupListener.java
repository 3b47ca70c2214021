package com.telbero.android.lib.controller.startup;

/**
 * Marks the activity that starts the app (the launcher screen).
 */
public interface StartupListener {
}
