/*
 * Dagger factory that builds nothing new: it hands out the AppUpdateDetector supplied by its
 * provider, typed as UpdateChecker. The ProvidersModule passed in is stored alongside that
 * provider.
 */
package com.telbero.android.lib.injection.providers;

import com.telbero.android.core.update.AppUpdateDetector;
import com.telbero.android.core.update.UpdateChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CacheProvider implements Factory<UpdateChecker> {
  private final ProvidersModule module;

  private final Provider<AppUpdateDetector> cacheProvider;

  @Override
  public final UpdateChecker get() {
    // The cast succeeds at run time only if the detector's class implements UpdateChecker. A null
    // from the provider makes checkNotNull throw NullPointerException with the quoted message.
    return (UpdateChecker) Preconditions.checkNotNull(cacheProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public CacheProvider(ProvidersModule module, Provider<AppUpdateDetector> cacheProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
  }
}
