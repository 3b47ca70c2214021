package com.telbero.android.lib.controller.listener;

/**
 * Told by a layer view when the soft keyboard opens or closes (seen as the window resizing).
 */
public interface KeyboardListener {

    /**
     * The window shrank; the keyboard is taken as open.
     */
    void onKeyboardShown();

    /**
     * The window grew back; the keyboard is taken as closed.
     */
    void onKeyboardHidden();
}
