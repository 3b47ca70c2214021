package com.telbero.android.lib.controller.menu.view;

/**
 * The view side of the activity's permission controller.
 */
public interface BackgroundMenuView {
}
