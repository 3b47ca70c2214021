/*
 * Dagger factory that answers requests for KeyValueStore with a CacheStorage built from a
 * PageCache and a LogForwarder. Consumers see only the KeyValueStore type, so the concrete storage
 * class can change here without touching them.
 */
package com.telbero.android.lib.injection.providers;

import com.telbero.android.core.logger.crash.LogForwarder;
import com.telbero.android.core.storage.KeyValueStore;
import com.telbero.android.lib.controller.storage.CacheStorage;
import com.telbero.android.lib.core.cache.PageCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CacheControllerProvider implements Factory<KeyValueStore> {
  private final Provider<PageCache> cacheManagerProvider;

  private final Provider<LogForwarder> loggerProvider;

  @Override
  public final KeyValueStore get() {
    // A new CacheStorage is constructed on each get; the factory itself keeps only the two
    // providers.
    return (KeyValueStore) Preconditions.checkNotNull(new CacheStorage(cacheManagerProvider.get(), loggerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public CacheControllerProvider(Provider<PageCache> cacheManagerProvider,
      Provider<LogForwarder> loggerProvider) {
    this.cacheManagerProvider = cacheManagerProvider;
    this.loggerProvider = loggerProvider;
  }
}
