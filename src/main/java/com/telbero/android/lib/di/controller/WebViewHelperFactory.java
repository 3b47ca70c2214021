/*
 * Builds a MenuBarManager from the container ViewGroup held by its WebViewModule2 and an
 * ActivityHolder from a provider. ActivityHelperProviderFactory produces that ActivityHolder type.
 */
package com.telbero.android.lib.di.controller;

import com.telbero.android.lib.controller.menubar.ActivityHolder;
import com.telbero.android.lib.controller.menubar.MenuBarManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WebViewHelperFactory
  implements Factory
{
  private final WebViewModule2 module;
  private final Provider<ActivityHolder> helperProvider;
  
  public WebViewHelperFactory(WebViewModule2 module, Provider<ActivityHolder> helperProvider)
  {
    this.module = module;
    this.helperProvider = helperProvider;
  }
  
  @Override
  public final Object get()
  {
    WebViewModule2 webViewModule = module;
    ActivityHolder activityHolder = helperProvider.get();
    // container has package-private access in WebViewModule2 and is read directly; a new manager
    // is built on each get call.
    MenuBarManager menuBarManager = new MenuBarManager(webViewModule.container, activityHolder);
    return Preconditions.checkNotNull(menuBarManager, "Cannot return null from a non-@Nullable @Provides method");
  }
}
