/*
 * Supplies an ActivityHolder for the current Activity. get pulls the Activity from its provider
 * and passes it to the static WebViewModule2.createActivityHelper. If the result is null,
 * Preconditions.checkNotNull throws a NullPointerException with the given message.
 */
package com.telbero.android.lib.di.controller;

import android.app.Activity;

import com.telbero.android.lib.controller.menubar.ActivityHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ActivityHelperProviderFactory
  implements Factory
{
  private final WebViewModule2 module;
  private final Provider<Activity> activityProvider;
  
  public ActivityHelperProviderFactory(WebViewModule2 module, Provider<Activity> activityProvider)
  {
    this.module = module;
    this.activityProvider = activityProvider;
  }
  
  @Override
  public final Object get()
  {
    Activity activity = activityProvider.get();
    ActivityHolder activityHolder = WebViewModule2.createActivityHelper(activity);
    return Preconditions.checkNotNull(activityHolder, "Cannot return null from a non-@Nullable @Provides method");
  }
}
