/*
 * Lets Dagger fill the nine dependencies of an SGCommandHandler_1_2 that already exists, rather
 * than building one as SGCommandHandler_1_2_Factory does. The constructor or create keeps one
 * Provider per dependency. injectMembers reads each provider and forwards the value to the
 * matching static setter on SGCommandHandler_1_0_MembersInjector, the same setters
 * SGCommandHandler_1_1_MembersInjector uses. Apart from the target type, the fields, constructor
 * and injection order match that injector and the factory line for line, so adding or reordering a
 * dependency touches all three classes.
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

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SGCommandHandler_1_2_MembersInjector implements MembersInjector<SGCommandHandler_1_2> {
  private final Provider<ActivityHelper> activityHelperProvider;
  
  /**
   * Filled from the constructor parameter named appLogger and passed on through
   * injectCrashLogEventFactory.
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
   * Only stores the providers; no get call happens until injectMembers, so creating the injector
   * creates no dependency.
   */
  public SGCommandHandler_1_2_MembersInjector(Provider<ActivityHelper> activityHelperProvider, Provider<Bridge> appLogger, Provider<TimeLogger> timeLogEventFactoryProvider, Provider<ServerLogger> serverLogEventFactoryProvider, Provider<KeyValueStore> appVariableControllerProvider, Provider<SoftKeyboardHandler> keyboardControllerProvider, Provider<TabManager> navigationStackControllerProvider, Provider<BackgroundMenuController> backgroundMenuControllerProvider, Provider<ScannerView> scannerControllerProvider) {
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
  
  /**
   * Static shorthand for the constructor, typed as the MembersInjector interface so that callers
   * depend only on injectMembers.
   */
  public static MembersInjector<SGCommandHandler_1_2> create(Provider<ActivityHelper> activityHelperProvider, Provider<Bridge> appLogger, Provider<TimeLogger> timeLogEventFactoryProvider, Provider<ServerLogger> serverLogEventFactoryProvider, Provider<KeyValueStore> appVariableControllerProvider, Provider<SoftKeyboardHandler> keyboardControllerProvider, Provider<TabManager> navigationStackControllerProvider, Provider<BackgroundMenuController> backgroundMenuControllerProvider, Provider<ScannerView> scannerControllerProvider) {
    return new SGCommandHandler_1_2_MembersInjector(activityHelperProvider, appLogger, timeLogEventFactoryProvider, serverLogEventFactoryProvider, appVariableControllerProvider, keyboardControllerProvider, navigationStackControllerProvider, backgroundMenuControllerProvider, scannerControllerProvider);
  }
  
  /**
   * The instance must already be constructed. Each call invokes get on all nine providers in this
   * order, so injecting the same handler twice calls every setter again with whatever the
   * providers return the second time. If a get throws, the setters after it are not reached.
   */
  public final void injectMembers(SGCommandHandler_1_2 instance) {
    // The setters from SGCommandHandler_1_0_MembersInjector accept this handler, which extends
    // SGCommandHandler_1_1, so no setters of its own are needed here.
    SGCommandHandler_1_0_MembersInjector.injectActivityHelper(instance, activityHelperProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectCrashLogEventFactory(instance, crashLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectTimeLogEventFactory(instance, timeLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectServerLogEventFactory(instance, serverLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectAppVariableController(instance, appVariableControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectKeyboardController(instance, keyboardControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectNavigationStackController(instance, navigationStackControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectBackgroundMenuController(instance, backgroundMenuControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectScannerController(instance, scannerControllerProvider.get());
  }
}
