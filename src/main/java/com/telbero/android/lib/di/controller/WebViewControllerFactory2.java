/*
 * Creates a TabController, returned as TabManager. get gathers seven provided dependencies plus
 * the FrameLayout held by its WebViewModule2. Several inputs have the types that sibling factories
 * produce: StackProvider from WebViewCoordinatorFactory, NavigationHelper from
 * WebViewFactoryProvider, MenuBarManager from WebViewHelperFactory and SoftKeyboardHandler from
 * InputControllerFactory. The FrameLayout comes from the module, not a provider, so the controller
 * receives whatever layout was given to the module's constructor.
 */
package com.telbero.android.lib.di.controller;

import android.app.Activity;

import com.telbero.android.core.lifecycle.LifecycleManager;
import com.telbero.android.lib.controller.keyboard.SoftKeyboardHandler;
import com.telbero.android.lib.controller.menubar.MenuBarManager;
import com.telbero.android.lib.controller.navigation.NavigationHelper;
import com.telbero.android.lib.controller.navigation.StackProvider;
import com.telbero.android.lib.controller.navigation.TabController;
import com.telbero.android.lib.controller.navigation.TabManager;
import com.telbero.android.lib.controller.webview.event.broadcast.EventBroadcaster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WebViewControllerFactory2
  implements Factory
{
  /**
   * Source of the FrameLayout, the one value here not obtained from a provider.
   */
  private final WebViewModule2 module;
  private final Provider<LifecycleManager> lifecycleManagerProvider;
  private final Provider<Activity> activityProvider;
  private final Provider<SoftKeyboardHandler> inputControllerProvider;
  private final Provider<EventBroadcaster> webViewBridgeProvider;
  /**
   * Despite the field name, supplies the StackProvider.
   */
  private final Provider<StackProvider> coordinatorProvider;
  /**
   * Supplies the NavigationHelper.
   */
  private final Provider<NavigationHelper> factoryProvider;
  /**
   * Supplies the MenuBarManager, passed last.
   */
  private final Provider<MenuBarManager> helperProvider;
  
  public WebViewControllerFactory2(WebViewModule2 module, Provider<LifecycleManager> lifecycleManagerProvider, Provider<Activity> activityProvider, Provider<SoftKeyboardHandler> inputControllerProvider, Provider<EventBroadcaster> webViewBridgeProvider, Provider<StackProvider> coordinatorProvider, Provider<NavigationHelper> factoryProvider, Provider<MenuBarManager> helperProvider)
  {
    this.module = module;
    this.lifecycleManagerProvider = lifecycleManagerProvider;
    this.activityProvider = activityProvider;
    this.inputControllerProvider = inputControllerProvider;
    this.webViewBridgeProvider = webViewBridgeProvider;
    this.coordinatorProvider = coordinatorProvider;
    this.factoryProvider = factoryProvider;
    this.helperProvider = helperProvider;
  }
  
  @Override
  public final Object get()
  {
    // frameLayout has package-private access in WebViewModule2, so this factory can read it only
    // because it sits in the same package.
    WebViewModule2 webViewModule = module;
    LifecycleManager lifecycleManager = lifecycleManagerProvider.get();
    Activity activity = activityProvider.get();
    SoftKeyboardHandler softKeyboardHandler = inputControllerProvider.get();
    EventBroadcaster eventBroadcaster = webViewBridgeProvider.get();
    StackProvider stackProvider = coordinatorProvider.get();
    NavigationHelper navigationHelper = factoryProvider.get();
    MenuBarManager menuBarManager = helperProvider.get();
    // The FrameLayout leads the argument list, ahead of the seven provided values. A null
    // frameLayout is passed through, since only the new TabController is checked.
    TabManager tabManager = new TabController(webViewModule.frameLayout, lifecycleManager, activity, softKeyboardHandler, eventBroadcaster, stackProvider, navigationHelper, menuBarManager);
    return Preconditions.checkNotNull(tabManager, "Cannot return null from a non-@Nullable @Provides method");
  }
}
