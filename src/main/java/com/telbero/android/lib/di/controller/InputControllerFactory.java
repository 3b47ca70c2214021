/*
 * Creates the soft-keyboard handler. get resolves an Activity and an InputMethodManager, wraps
 * both in a new SoftKeyboardController and returns it as the SoftKeyboardHandler interface.
 */
package com.telbero.android.lib.di.controller;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

import com.telbero.android.lib.controller.keyboard.SoftKeyboardController;
import com.telbero.android.lib.controller.keyboard.SoftKeyboardHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class InputControllerFactory
  implements Factory
{
  private final Provider<Activity> activityProvider;
  private final Provider<InputMethodManager> inputMethodManagerProvider;
  
  public InputControllerFactory(Provider<Activity> activityProvider, Provider<InputMethodManager> inputMethodManagerProvider)
  {
    this.activityProvider = activityProvider;
    this.inputMethodManagerProvider = inputMethodManagerProvider;
  }
  
  @Override
  public final Object get()
  {
    Activity activity = activityProvider.get();
    InputMethodManager inputMethodManager = inputMethodManagerProvider.get();
    // The result is declared as SoftKeyboardHandler, the type this factory supplies. Only this new
    // object is null-checked, so a null Activity or InputMethodManager reaches the constructor
    // unchanged.
    SoftKeyboardHandler handler = new SoftKeyboardController(activity, inputMethodManager);
    return Preconditions.checkNotNull(handler, "Cannot return null from a non-@Nullable @Provides method");
  }
}
