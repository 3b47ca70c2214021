/*
 * Supplies a NavigationHelper by calling the static WebViewModule2.createWebViewFactory, which
 * constructs a new DefaultNavigationHelper on each call.
 */
package com.telbero.android.lib.di.controller;

import com.telbero.android.lib.controller.navigation.NavigationHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WebViewFactoryProvider
  implements Factory
{
  /**
   * The factory holds no state, so every caller of getInstance shares this one instance.
   */
  private static final WebViewFactoryProvider INSTANCE = new WebViewFactoryProvider();
  
  @Override
  public final Object get()
  {
    NavigationHelper navigationHelper = WebViewModule2.createWebViewFactory();
    return Preconditions.checkNotNull(navigationHelper, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static WebViewFactoryProvider getInstance()
  {
    return INSTANCE;
  }
}
