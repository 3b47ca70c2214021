/*
 * Adapts a Gson to the JsonConverter interface by wrapping it in a GsonConverter. The Gson comes
 * from a provider of the type GsonProviderFactory produces.
 */
package com.telbero.android.lib.di.controller;

import com.google.gson.Gson;
import com.telbero.android.lib.controller.json.GsonConverter;
import com.telbero.android.lib.controller.json.JsonConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideGsonControllerFactory
  implements Factory
{
  private final GsonModule module;
  private final Provider<Gson> gsonProvider;
  
  public ProvideGsonControllerFactory(GsonModule module, Provider<Gson> gsonProvider)
  {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }
  
  @Override
  public final Object get()
  {
    Gson gson = gsonProvider.get();
    // A new converter is built on each get call around whatever Gson the provider returns.
    JsonConverter converter = new GsonConverter(gson);
    return Preconditions.checkNotNull(converter, "Cannot return null from a non-@Nullable @Provides method");
  }
}
