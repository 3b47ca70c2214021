/*
 * On each get call, looks up the system InputMethodManager through the Activity instead of
 * constructing one.
 */
package com.telbero.android.lib.di.controller;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class InputMethodManagerFactory
  implements Factory
{
  private final Provider<Activity> activityProvider;
  
  public InputMethodManagerFactory(Provider<Activity> activityProvider)
  {
    this.activityProvider = activityProvider;
  }
  
  @Override
  public final Object get()
  {
    // The string is Android's input-method service name. getSystemService returns null for an
    // unavailable service, and the check then throws NullPointerException.
    InputMethodManager manager = (InputMethodManager)activityProvider.get().getSystemService("input_method");
    return Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
  }
}
