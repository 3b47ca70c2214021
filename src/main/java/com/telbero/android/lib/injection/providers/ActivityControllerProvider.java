/*
 * Dagger factory that constructs a new ActivityHelper from an Activity and a LifecycleManager on
 * every get call. Both providers are only read inside get, so the helper receives whichever
 * Activity the provider supplies at call time, not one fixed at construction.
 */
package com.telbero.android.lib.injection.providers;

import android.app.Activity;

import com.telbero.android.core.lifecycle.LifecycleManager;
import com.telbero.android.lib.controller.activity.ActivityHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ActivityControllerProvider implements Factory<ActivityHelper> {
  private final Provider<Activity> activityProvider;

  private final Provider<LifecycleManager> configProvider;

  @Override
  public final ActivityHelper get() {
    // The Activity is resolved first, then the LifecycleManager, and they are passed in that
    // order.
    return (ActivityHelper) Preconditions.checkNotNull(new ActivityHelper(activityProvider.get(), configProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public ActivityControllerProvider(Provider<Activity> activityProvider, Provider<LifecycleManager> configProvider) {
    this.activityProvider = activityProvider;
    this.configProvider = configProvider;
  }
}
