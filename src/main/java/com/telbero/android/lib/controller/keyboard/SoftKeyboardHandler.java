package com.telbero.android.lib.controller.keyboard;

/**
 * Shows or hides the soft keyboard.
 */
public interface SoftKeyboardHandler {

  /**
   * Controls visibility of the soft keyboard
   *
   * @param visibility false to hide, otherwise keyboard will be shown
   */
  public void setKeyboardVisible(final boolean visibility);
}
