/*
 * Supplies a Gson built with its no-argument constructor, so it carries Gson's default settings;
 * each get call constructs a new instance.
 */
package com.telbero.android.lib.di.controller;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonProviderFactory
  implements Factory
{
  private final GsonModule module;
  
  public GsonProviderFactory(GsonModule module)
  {
    this.module = module;
  }
  
  @Override
  public final Object get()
  {
    Gson gson = new Gson();
    return Preconditions.checkNotNull(gson, "Cannot return null from a non-@Nullable @Provides method");
  }
}
