/*
 * Dagger factory whose get builds a new TrackingDispatcher, typed as TrackerInterface, on every
 * call. It fetches the LifecycleManager from its provider at that moment.
 */
package com.telbero.android.tracking;

import com.telbero.android.core.lifecycle.LifecycleManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TrackerFactory implements Factory<TrackerInterface> {
  private final Provider<LifecycleManager> lifecycleManagerProvider;

  public TrackerFactory(Provider<LifecycleManager> lifecycleManagerProvider) {
    this.lifecycleManagerProvider = lifecycleManagerProvider;
  }

  @Override
  public TrackerInterface get() {
    LifecycleManager lifecycleManager = lifecycleManagerProvider.get();
    // A constructor never yields null, so this check cannot fail here.
    return (TrackerInterface)
        Preconditions.checkNotNull(
            new TrackingDispatcher(lifecycleManager),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
