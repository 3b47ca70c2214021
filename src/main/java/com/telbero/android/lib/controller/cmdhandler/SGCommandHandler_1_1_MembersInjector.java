/*
 * Supplies the nine dependencies of an SGCommandHandler_1_1 through Dagger's MembersInjector
 * contract. The constructor or create stores one Provider per dependency. Each injectMembers call
 * then pulls a value from every provider and hands it to the matching static setter of
 * SGCommandHandler_1_0_MembersInjector. No field is set here directly, so the target fields and
 * their setters live with that other injector. The providers are held for the life of this object
 * and are read anew on every injection.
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

public final class SGCommandHandler_1_1_MembersInjector implements MembersInjector<SGCommandHandler_1_1> {
  private final Provider<ActivityHelper> activityHelperProvider;
  
  /**
   * Holds the Provider<Bridge> passed in as the constructor parameter named appLogger;
   * injectMembers feeds it to injectCrashLogEventFactory.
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
   * Arguments are positional, but each has a distinct Provider type, so passing them in the wrong
   * order fails to compile rather than wiring the wrong dependency. No provider's get is called
   * here, so constructing the injector creates no dependency.
   */
  public SGCommandHandler_1_1_MembersInjector(Provider<ActivityHelper> activityHelperProvider, Provider<Bridge> appLogger, Provider<TimeLogger> timeLogEventFactoryProvider, Provider<ServerLogger> serverLogEventFactoryProvider, Provider<KeyValueStore> appVariableControllerProvider, Provider<SoftKeyboardHandler> keyboardControllerProvider, Provider<TabManager> navigationStackControllerProvider, Provider<BackgroundMenuController> backgroundMenuControllerProvider, Provider<ScannerView> scannerControllerProvider) {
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
   * Static entry point equivalent to the constructor, returning the injector typed as its
   * MembersInjector interface.
   */
  public static MembersInjector<SGCommandHandler_1_1> create(Provider<ActivityHelper> activityHelperProvider, Provider<Bridge> appLogger, Provider<TimeLogger> timeLogEventFactoryProvider, Provider<ServerLogger> serverLogEventFactoryProvider, Provider<KeyValueStore> appVariableControllerProvider, Provider<SoftKeyboardHandler> keyboardControllerProvider, Provider<TabManager> navigationStackControllerProvider, Provider<BackgroundMenuController> backgroundMenuControllerProvider, Provider<ScannerView> scannerControllerProvider) {
    return new SGCommandHandler_1_1_MembersInjector(activityHelperProvider, appLogger, timeLogEventFactoryProvider, serverLogEventFactoryProvider, appVariableControllerProvider, keyboardControllerProvider, navigationStackControllerProvider, backgroundMenuControllerProvider, scannerControllerProvider);
  }
  
  /**
   * Calls get on each provider once per injection, in the listed order, so each call may receive
   * fresh or shared values depending on how each provider is scoped. If a get or a setter throws,
   * the fields later in this sequence are left as they were.
   */
  public final void injectMembers(SGCommandHandler_1_1 instance) {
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
