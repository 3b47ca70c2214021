/*
 * Dagger factory that wraps the injected Context in a new ResourceHelper on every get, so
 * consumers depend on ResourceHelper for string lookups rather than on Context.
 */
package com.telbero.android.lib.injection.providers;

import android.content.Context;

import com.telbero.android.lib.util.ResourceHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StorageProvider implements Factory<ResourceHelper> {
  private final Provider<Context> contextProvider;

  @Override
  public final ResourceHelper get() {
    return (ResourceHelper) Preconditions.checkNotNull(new ResourceHelper(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public StorageProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }
}
