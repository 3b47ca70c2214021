/*
 * Dagger members injector that fills in the dependencies of an SGCommandHandler_4_0 built
 * elsewhere, such as one from newSGCommandHandler_4_0. It holds ten providers and, on each
 * injectMembers call, asks every provider for a value and passes it, in a fixed order, to the
 * static methods of the 1.0 and 2.0 members injectors. These are the same steps the factory runs
 * after construction, so a handler obtained either way receives the same set of dependencies.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.core.command.CommandMap;
import com.telbero.android.core.logger.crash.Bridge;
import com.telbero.android.core.logger.serverlog.ServerLogger;
import com.telbero.android.core.logger.timelog.TimeLogger;
import com.telbero.android.core.storage.KeyValueStore;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.keyboard.SoftKeyboardHandler;
import com.telbero.android.lib.controller.navigation.TabManager;
import com.telbero.android.lib.controller.scanner.ScannerView;
import com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SGCommandHandler_4_0_MembersInjector implements MembersInjector<SGCommandHandler_4_0> {
  /**
   * Stored unresolved; each provider is queried once per injectMembers call, not when the injector
   * is built. Names follow the injection method fed rather than the provided type, as with
   * keyboardControllerProvider supplying a SoftKeyboardHandler.
   */
  private final Provider<ActivityHelper> activityHelperProvider;

  private final Provider<Bridge> crashLogEventFactoryProvider;

  private final Provider<TimeLogger> timeLogEventFactoryProvider;

  private final Provider<ServerLogger> serverLogEventFactoryProvider;

  private final Provider<KeyValueStore> appVariableControllerProvider;

  private final Provider<SoftKeyboardHandler> keyboardControllerProvider;

  private final Provider<TabManager> navigationStackControllerProvider;

  private final Provider<BackgroundMenuController> backgroundMenuControllerProvider;

  private final Provider<ScannerView> scannerControllerProvider;

  private final Provider<CommandMap> commandRegistryProvider;

  /**
   * Parameter order matches create and the factory constructor; each Provider has a distinct type
   * argument, so a misordered argument fails to compile.
   */
  public SGCommandHandler_4_0_MembersInjector(
      Provider<ActivityHelper> activityHelperProvider,
      Provider<Bridge> crashLogEventFactoryProvider,
      Provider<TimeLogger> timeLogEventFactoryProvider,
      Provider<ServerLogger> serverLogEventFactoryProvider,
      Provider<KeyValueStore> appVariableControllerProvider,
      Provider<SoftKeyboardHandler> keyboardControllerProvider,
      Provider<TabManager> navigationStackControllerProvider,
      Provider<BackgroundMenuController> backgroundMenuControllerProvider,
      Provider<ScannerView> scannerControllerProvider,
      Provider<CommandMap> commandRegistryProvider) {  
    this.activityHelperProvider = activityHelperProvider;
    this.crashLogEventFactoryProvider = crashLogEventFactoryProvider;
    this.timeLogEventFactoryProvider = timeLogEventFactoryProvider;
    this.serverLogEventFactoryProvider = serverLogEventFactoryProvider;
    this.appVariableControllerProvider = appVariableControllerProvider;
    this.keyboardControllerProvider = keyboardControllerProvider;
    this.navigationStackControllerProvider = navigationStackControllerProvider;
    this.backgroundMenuControllerProvider = backgroundMenuControllerProvider;
    this.scannerControllerProvider = scannerControllerProvider;
    this.commandRegistryProvider = commandRegistryProvider;
  }

  @Override
  public final void injectMembers(SGCommandHandler_4_0 instance) {    
    // Nine values go through the 1.0 injector and the command registry goes through the 2.0
    // injector, mirroring the factory's get. Adding a dependency to one of the two and not the
    // other makes the paths inject different sets.
    SGCommandHandler_1_0_MembersInjector.injectActivityHelper(instance, activityHelperProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectCrashLogEventFactory(instance, crashLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectTimeLogEventFactory(instance, timeLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectServerLogEventFactory(instance, serverLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectAppVariableController(instance, appVariableControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectKeyboardController(instance, keyboardControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectNavigationStackController(instance, navigationStackControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectBackgroundMenuController(instance, backgroundMenuControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectScannerController(instance, scannerControllerProvider.get());
    SGCommandHandler_2_0_MembersInjector.injectCommandRegistry(instance, commandRegistryProvider.get());
  }

  /**
   * Returns the injector typed as Dagger's MembersInjector interface, so callers depend only on
   * injectMembers; like the factory's create, it only wraps the constructor.
   */
  public static MembersInjector<SGCommandHandler_4_0> create(
      Provider<ActivityHelper> activityHelperProvider,
      Provider<Bridge> crashLogEventFactoryProvider,
      Provider<TimeLogger> timeLogEventFactoryProvider,
      Provider<ServerLogger> serverLogEventFactoryProvider,
      Provider<KeyValueStore> appVariableControllerProvider,
      Provider<SoftKeyboardHandler> keyboardControllerProvider,
      Provider<TabManager> navigationStackControllerProvider,
      Provider<BackgroundMenuController> backgroundMenuControllerProvider,
      Provider<ScannerView> scannerControllerProvider,
      Provider<CommandMap> commandRegistryProvider) {  
      return new SGCommandHandler_4_0_MembersInjector(activityHelperProvider, crashLogEventFactoryProvider, timeLogEventFactoryProvider, serverLogEventFactoryProvider, appVariableControllerProvider, keyboardControllerProvider, navigationStackControllerProvider, backgroundMenuControllerProvider, scannerControllerProvider, commandRegistryProvider);
  }
}
