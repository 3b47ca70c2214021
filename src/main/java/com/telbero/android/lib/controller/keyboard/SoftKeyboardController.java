/*
 * Shows or hides the soft keyboard for the activity's focused view through the given
 * InputMethodManager. When the manager, the focused view or its window token is missing, it logs a
 * warning instead of acting.
 */
package com.telbero.android.lib.controller.keyboard;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.telbero.android.core.logger.AppLogger;

/**
 * Used to open/close the system keyboard.
 */
public final class SoftKeyboardController implements SoftKeyboardHandler {

  private String tag = this.getClass().getSimpleName();

  private Activity activity;
  private InputMethodManager inputMethodManager;

  public SoftKeyboardController(final Activity activity, final InputMethodManager inputMethodManager) {
    this.activity = activity;
    this.inputMethodManager = inputMethodManager;
  }

  @Override
  public void setKeyboardVisible(final boolean visibility) {
    // The focus is read on every call, so the keyboard follows whichever view holds focus at that
    // moment.
    final View focusView = this.activity.getCurrentFocus();

    if (this.inputMethodManager != null) {
      if (visibility) {
        if (focusView != null) {
          this.inputMethodManager.showSoftInput(focusView, 0);
        } else {
          AppLogger.warning(tag, "focusView is null");
        }
      } else {
        // Hiding needs the window token of the focused view, so both must exist.
        if (focusView == null || focusView.getWindowToken() == null) {
          AppLogger.warning(tag, "focusView or windowToken is null");
        } else {
          this.inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
      }
    } else {
      AppLogger.warning(tag, "Keyboard is not available.");
    }
  }
}
