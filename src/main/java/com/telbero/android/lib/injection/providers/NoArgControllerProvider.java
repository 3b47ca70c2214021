/*
 * Dagger factory for TrackerManager that needs no inputs, so one shared factory object serves
 * every caller.
 */
package com.telbero.android.lib.injection.providers;

import com.telbero.android.lib.controller.analytics.TrackerManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoArgControllerProvider implements Factory<TrackerManager> {
  /**
   * Created eagerly when the class loads. getInstance always returns this same factory, while each
   * get still constructs a new TrackerManager.
   */
  private static final NoArgControllerProvider instance = new NoArgControllerProvider();

  @Override
  public final TrackerManager get() {
    return (TrackerManager) Preconditions.checkNotNull(new TrackerManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NoArgControllerProvider getInstance() {
    return instance;
  }
}
