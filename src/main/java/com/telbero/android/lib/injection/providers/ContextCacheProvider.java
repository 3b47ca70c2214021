/*
 * Dagger factory that builds a new AppUpdateDetector from a Context and a PreferenceStore on each
 * get. AppUpdateDetector is the type that CacheProvider and CacheWriterProvider consume and
 * re-expose as UpdateChecker and UpdateRegistry. Objects made here can therefore reach consumers
 * under either interface.
 */
package com.telbero.android.lib.injection.providers;

import android.content.Context;

import com.telbero.android.core.preferences.PreferenceStore;
import com.telbero.android.core.update.AppUpdateDetector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContextCacheProvider implements Factory<AppUpdateDetector> {
  private final ProvidersModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PreferenceStore> storageConfigProvider;

  @Override
  public final AppUpdateDetector get() {
    return (AppUpdateDetector) Preconditions.checkNotNull(new AppUpdateDetector(contextProvider.get(), storageConfigProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public ContextCacheProvider(ProvidersModule module, Provider<Context> contextProvider, Provider<PreferenceStore> storageConfigProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.storageConfigProvider = storageConfigProvider;
  }
}
