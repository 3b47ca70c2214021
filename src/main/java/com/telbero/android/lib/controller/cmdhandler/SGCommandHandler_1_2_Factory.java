/*
 * Creates fully wired SGCommandHandler_1_2 instances for Dagger. get constructs a bare handler
 * with newSGCommandHandler_1_2 and then sets its nine dependencies through the static setters of
 * SGCommandHandler_1_0_MembersInjector. That is the same sequence
 * SGCommandHandler_1_2_MembersInjector performs on an existing instance. The providers are stored
 * at construction and only read inside get, so building the factory creates no dependency. Every
 * get returns a distinct handler, since nothing is cached here.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.core.storage.KeyValueStore;
import com.telbero.android.core.logger.crash.Bridge;
import com.telbero.android.core.logger.serverlog.ServerLogger;
import com.telbero.android.core.logger.timelog.TimeLogger;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.keyboard.SoftKeyboardHandler;
import com.telbero.android.lib.controller.navigation.TabManager;
import com.telbero.android.lib.controller.scanner.ScannerView;
import com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SGCommandHandler_1_2_Factory implements Factory<SGCommandHandler_1_2> {
  private final Provider<ActivityHelper> activityHelperProvider;
  
  /**
   * Receives the constructor parameter named appLogger and is consumed by
   * injectCrashLogEventFactory in get.
   */
  private final Provider<Bridge> crashLogEventFactoryProvider;
  
  private final Provider<TimeLogger> timeLogEventFactoryProvider;
  
  private final Provider<ServerLogger> serverLogEventFactoryProvider;
  
  private final Provider<KeyValueStore> appVariableControllerProvider;
  
  private final Provider<SoftKeyboardHandler> keyboardControllerProvider;
  
  private final Provider<TabManager> navigationStackControllerProvider;
  
  private final Provider<BackgroundMenuController> backgroundMenuControllerProvider;
  
  private final Provider<ScannerView> scannerControllerProvider;
  
  /**
   * Arguments are positional, and each has its own Provider type, so a misordered call fails to
   * compile instead of wiring the wrong dependency.
   */
  public SGCommandHandler_1_2_Factory(Provider<ActivityHelper> activityHelperProvider, Provider<Bridge> appLogger, Provider<TimeLogger> timeLogEventFactoryProvider, Provider<ServerLogger> serverLogEventFactoryProvider, Provider<KeyValueStore> appVariableControllerProvider, Provider<SoftKeyboardHandler> keyboardControllerProvider, Provider<TabManager> navigationStackControllerProvider, Provider<BackgroundMenuController> backgroundMenuControllerProvider, Provider<ScannerView> scannerControllerProvider) {
    this.activityHelperProvider = activityHelperProvider;
    crashLogEventFactoryProvider = appLogger;
    this.timeLogEventFactoryProvider = timeLogEventFactoryProvider;
    this.serverLogEventFactoryProvider = serverLogEventFactoryProvider;
    this.appVariableControllerProvider = appVariableControllerProvider;
    this.keyboardControllerProvider = keyboardControllerProvider;
    this.navigationStackControllerProvider = navigationStackControllerProvider;
    this.backgroundMenuControllerProvider = backgroundMenuControllerProvider;
    this.scannerControllerProvider = scannerControllerProvider;
  }
  
  @Override
  public final SGCommandHandler_1_2 get() {
    SGCommandHandler_1_2 instance = newSGCommandHandler_1_2();
    // Each provider's get is called once per call of this method, in this fixed order; whether
    // that yields a shared or a fresh value is decided by the provider.
    SGCommandHandler_1_0_MembersInjector.injectActivityHelper(instance, activityHelperProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectCrashLogEventFactory(instance, crashLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectTimeLogEventFactory(instance, timeLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectServerLogEventFactory(instance, serverLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectAppVariableController(instance, appVariableControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectKeyboardController(instance, keyboardControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectNavigationStackController(instance, navigationStackControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectBackgroundMenuController(instance, backgroundMenuControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectScannerController(instance, scannerControllerProvider.get());
    return instance;
  }
  
  /**
   * Static shorthand for the constructor, taking the providers in the same order.
   */
  public static SGCommandHandler_1_2_Factory create(Provider<ActivityHelper> activityHelperProvider, Provider<Bridge> appLogger, Provider<TimeLogger> timeLogEventFactoryProvider, Provider<ServerLogger> serverLogEventFactoryProvider, Provider<KeyValueStore> appVariableControllerProvider, Provider<SoftKeyboardHandler> keyboardControllerProvider, Provider<TabManager> navigationStackControllerProvider, Provider<BackgroundMenuController> backgroundMenuControllerProvider, Provider<ScannerView> scannerControllerProvider) {
    return new SGCommandHandler_1_2_Factory(activityHelperProvider, appLogger, timeLogEventFactoryProvider, serverLogEventFactoryProvider, appVariableControllerProvider, keyboardControllerProvider, navigationStackControllerProvider, backgroundMenuControllerProvider, scannerControllerProvider);
  }
  
  /**
   * Returns a new handler with none of the nine dependencies set by this method; only get above
   * follows it with the setter calls.
   */
  public static SGCommandHandler_1_2 newSGCommandHandler_1_2() {
    return new SGCommandHandler_1_2();
  }
}
