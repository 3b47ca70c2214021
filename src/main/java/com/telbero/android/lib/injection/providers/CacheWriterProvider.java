/*
 * Dagger factory that passes through the AppUpdateDetector from its provider, typed as
 * UpdateRegistry. Together with CacheProvider, it lets one detector source back two interface
 * types.
 */
package com.telbero.android.lib.injection.providers;

import com.telbero.android.core.update.AppUpdateDetector;
import com.telbero.android.core.update.UpdateRegistry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CacheWriterProvider implements Factory<UpdateRegistry> {
  private final ProvidersModule module;

  private final Provider<AppUpdateDetector> cacheProvider;

  @Override
  public final UpdateRegistry get() {
    // The cast succeeds only if the detector implements UpdateRegistry. A null detector makes
    // checkNotNull throw NullPointerException with the quoted message.
    return (UpdateRegistry) Preconditions.checkNotNull(cacheProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public CacheWriterProvider(ProvidersModule module, Provider<AppUpdateDetector> cacheProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
  }
}
