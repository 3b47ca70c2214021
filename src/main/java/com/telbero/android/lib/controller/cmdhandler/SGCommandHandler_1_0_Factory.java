/*
 * Builds SGCommandHandler_1_0 objects for Dagger. get() calls the no-argument constructor, then
 * fills nine fields through the static setters of SGCommandHandler_1_0_MembersInjector, each value
 * drawn from a provider stored when the factory was built. The providers are held but not resolved
 * until get() runs, and every get() yields a new handler with freshly requested dependencies. The
 * same nine setters, in the same order, open injectMembers of
 * SGCommandHandler_19_0_MembersInjector.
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

public final class SGCommandHandler_1_0_Factory implements Factory<SGCommandHandler_1_0> {
  private final Provider<ActivityHelper> activityHelperProvider;

  private final Provider<Bridge> crashLogEventFactoryProvider;

  private final Provider<TimeLogger> timeLogEventFactoryProvider;

  private final Provider<ServerLogger> serverLogEventFactoryProvider;

  private final Provider<KeyValueStore> appVariableControllerProvider;

  private final Provider<SoftKeyboardHandler> keyboardControllerProvider;

  private final Provider<TabManager> navigationStackControllerProvider;

  private final Provider<BackgroundMenuController> backgroundMenuControllerProvider;

  private final Provider<ScannerView> scannerControllerProvider;

  /**
   * Only stores the nine providers, without calling get() and without null checks. A null provider
   * shows up as a NullPointerException on the first get() of this factory.
   */
  public SGCommandHandler_1_0_Factory(Provider<ActivityHelper> activityHelperProvider, Provider<Bridge> crashLogEventFactoryProvider, Provider<TimeLogger> timeLogEventFactoryProvider, Provider<ServerLogger> serverLogEventFactoryProvider, Provider<KeyValueStore> appVariableControllerProvider, Provider<SoftKeyboardHandler> keyboardControllerProvider, Provider<TabManager> navigationStackControllerProvider, Provider<BackgroundMenuController> backgroundMenuControllerProvider, Provider<ScannerView> scannerControllerProvider) {
    this.activityHelperProvider = activityHelperProvider;
    this.crashLogEventFactoryProvider = crashLogEventFactoryProvider;
    this.timeLogEventFactoryProvider = timeLogEventFactoryProvider;
    this.serverLogEventFactoryProvider = serverLogEventFactoryProvider;
    this.appVariableControllerProvider = appVariableControllerProvider;
    this.keyboardControllerProvider = keyboardControllerProvider;
    this.navigationStackControllerProvider = navigationStackControllerProvider;
    this.backgroundMenuControllerProvider = backgroundMenuControllerProvider;
    this.scannerControllerProvider = scannerControllerProvider;
  }

  /**
   * Constructs the handler first and injects afterwards, so the handler's constructor runs before
   * any of these fields is set and cannot rely on them. If any provider or setter throws partway
   * through, the exception propagates and the half-filled instance is never returned.
   */
  @Override
  public final SGCommandHandler_1_0 get() {
    SGCommandHandler_1_0 instance = new SGCommandHandler_1_0();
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
   * Static counterpart of the constructor that passes all nine providers through positionally and
   * unchanged. Each call returns a new factory.
   */
  public static SGCommandHandler_1_0_Factory create(Provider<ActivityHelper> activityHelperProvider, Provider<Bridge> crashLogEventFactoryProvider, Provider<TimeLogger> timeLogEventFactoryProvider, Provider<ServerLogger> serverLogEventFactoryProvider, Provider<KeyValueStore> appVariableControllerProvider, Provider<SoftKeyboardHandler> keyboardControllerProvider, Provider<TabManager> navigationStackControllerProvider, Provider<BackgroundMenuController> backgroundMenuControllerProvider, Provider<ScannerView> scannerControllerProvider) {  
      return new SGCommandHandler_1_0_Factory(activityHelperProvider, crashLogEventFactoryProvider, timeLogEventFactoryProvider, serverLogEventFactoryProvider, appVariableControllerProvider, keyboardControllerProvider, navigationStackControllerProvider, backgroundMenuControllerProvider, scannerControllerProvider);
  }

  /**
   * Returns a bare handler. None of the nine fields is set by this method, unlike the result of
   * get().
   */
  public static SGCommandHandler_1_0 newSGCommandHandler_1_0() {
    return new SGCommandHandler_1_0();
  }
}
