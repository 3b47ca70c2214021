/*
 * Holds a FrameLayout and a container ViewGroup and offers static creation methods for navigation
 * parts. Same-package factories read the fields directly: WebViewControllerFactory2 reads the
 * FrameLayout and WebViewHelperFactory the container. WebViewCoordinatorFactory,
 * WebViewFactoryProvider and ActivityHelperProviderFactory call the static methods.
 */
package com.telbero.android.lib.di.controller;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telbero.android.lib.controller.menubar.ActivityHolder;
import com.telbero.android.lib.controller.menubar.MenuBarManager;
import com.telbero.android.lib.controller.navigation.DefaultNavigationHelper;
import com.telbero.android.lib.controller.navigation.DefaultStackProvider;
import com.telbero.android.lib.controller.navigation.NavigationHelper;
import com.telbero.android.lib.controller.navigation.StackProvider;
import com.telbero.android.lib.controller.webview.WebViewProvider;
import com.telbero.android.lib.controller.webview.pageloader.WebViewNavigator;
import com.telbero.android.lib.controller.webview.preload.PreloadManager;

public class WebViewModule2
{
  /**
   * Package-private; WebViewControllerFactory2 reads it directly as the first TabController
   * argument.
   */
  FrameLayout frameLayout;
  /**
   * Package-private; WebViewHelperFactory reads it directly as the first MenuBarManager argument.
   */
  ViewGroup container;
  
  /**
   * Both views are stored as given; neither is checked for null.
   */
  public WebViewModule2(FrameLayout frameLayout, ViewGroup container)
  {
    this.frameLayout = frameLayout;
    this.container = container;
  }
  
  /**
   * Static, so callers need no module instance; each call builds a new DefaultStackProvider with
   * the arguments in the same order.
   */
  static StackProvider createWebViewCoordinator(Activity activity, NavigationHelper navigationHelper, PreloadManager preloadManager, WebViewProvider webViewProvider, WebViewNavigator webViewNavigator, MenuBarManager menuBarManager)
  {
    DefaultStackProvider stackProvider = new DefaultStackProvider(activity, navigationHelper, preloadManager, webViewProvider, webViewNavigator, menuBarManager);
    return stackProvider;
  }
  
  /**
   * Each call returns a new DefaultNavigationHelper built with no arguments.
   */
  static NavigationHelper createWebViewFactory()
  {
    DefaultNavigationHelper navigationHelper = new DefaultNavigationHelper();
    return navigationHelper;
  }
  
  /**
   * Wraps the given Activity in a new ActivityHolder; ActivityHelperProviderFactory calls this.
   */
  static ActivityHolder createActivityHelper(Activity activity)
  {
    ActivityHolder activityHolder = new ActivityHolder(activity);
    return activityHolder;
  }
}
