/*
 * Produces the StackProvider. It resolves six providers and delegates to the static
 * WebViewModule2.createWebViewCoordinator, which builds a DefaultStackProvider; because the method
 * is static, no module instance is held. The inputs have the types produced by sibling factories:
 * NavigationHelper by WebViewFactoryProvider, PreloadManager by WebViewHandlerFactory,
 * WebViewNavigator by WebViewClientFactory and MenuBarManager by WebViewHelperFactory.
 */
package com.telbero.android.lib.di.controller;

import android.app.Activity;

import com.telbero.android.lib.controller.menubar.MenuBarManager;
import com.telbero.android.lib.controller.navigation.NavigationHelper;
import com.telbero.android.lib.controller.navigation.StackProvider;
import com.telbero.android.lib.controller.webview.WebViewProvider;
import com.telbero.android.lib.controller.webview.pageloader.WebViewNavigator;
import com.telbero.android.lib.controller.webview.preload.PreloadManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WebViewCoordinatorFactory
  implements Factory
{
  private final Provider<Activity> activityProvider;
  /**
   * Supplies the NavigationHelper.
   */
  private final Provider<NavigationHelper> factoryProvider;
  /**
   * Despite the field name, supplies the PreloadManager.
   */
  private final Provider<PreloadManager> handlerProvider;
  private final Provider<WebViewProvider> webViewProvider;
  /**
   * Supplies the WebViewNavigator.
   */
  private final Provider<WebViewNavigator> clientProvider;
  private final Provider<MenuBarManager> helperProvider;
  
  public WebViewCoordinatorFactory(Provider<Activity> activityProvider, Provider<NavigationHelper> factoryProvider, Provider<PreloadManager> handlerProvider, Provider<WebViewProvider> webViewProvider, Provider<WebViewNavigator> clientProvider, Provider<MenuBarManager> helperProvider)
  {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
    this.handlerProvider = handlerProvider;
    this.webViewProvider = webViewProvider;
    this.clientProvider = clientProvider;
    this.helperProvider = helperProvider;
  }
  
  @Override
  public final Object get()
  {
    Activity activity = activityProvider.get();
    NavigationHelper navigationHelper = factoryProvider.get();
    PreloadManager preloadManager = handlerProvider.get();
    WebViewProvider viewProvider = webViewProvider.get();
    WebViewNavigator webViewNavigator = clientProvider.get();
    MenuBarManager menuBarManager = helperProvider.get();
    // Argument order follows createWebViewCoordinator's parameter list: activity, navigation
    // helper, preload manager, view provider, navigator, menu bar manager.
    StackProvider stackProvider = WebViewModule2.createWebViewCoordinator(activity, navigationHelper, preloadManager, viewProvider, webViewNavigator, menuBarManager);
    return Preconditions.checkNotNull(stackProvider, "Cannot return null from a non-@Nullable @Provides method");
  }
}
