/*
 * Supplies the SourceUtil type that WebViewClientFactory and WebViewHandlerFactory take through
 * their providers, built with its no-argument constructor.
 */
package com.telbero.android.lib.di.controller;

import com.telbero.android.lib.util.SourceUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns a new SourceUtil on each call. The module field is unused.
 */
public final class WebViewHelperProvider
  implements Factory
{
  private final WebViewFactoryModule module;
  
  public WebViewHelperProvider(WebViewFactoryModule module)
  {
    this.module = module;
  }
  
  @Override
  public final Object get()
  {
    SourceUtil pageSourceFactory = new SourceUtil();
    return Preconditions.checkNotNull(pageSourceFactory, "Cannot return null from a non-@Nullable @Provides method");
  }
}
