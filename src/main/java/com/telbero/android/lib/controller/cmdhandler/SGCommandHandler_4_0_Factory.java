/*
 * Dagger factory that builds a fully injected SGCommandHandler_4_0 on demand. It stores ten
 * providers; each get() constructs a new handler with the no-argument constructor, pulls one value
 * from every provider and passes it to the static injection methods of
 * SGCommandHandler_1_0_MembersInjector and SGCommandHandler_2_0_MembersInjector. The 4.0 handler
 * declares no injected fields of its own, so every dependency goes through those two injectors. A
 * static create wraps the constructor, and newSGCommandHandler_4_0 offers an uninjected instance.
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

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SGCommandHandler_4_0_Factory implements Factory<SGCommandHandler_4_0> {
  /**
   * Providers are only stored here, and none is queried until get(), so building the factory
   * resolves no dependency. Field names follow the injection method each one feeds rather than its
   * type; for example, crashLogEventFactoryProvider supplies a Bridge to
   * injectCrashLogEventFactory.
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
   * Takes the providers in the same order as create and the members injector. Because every
   * Provider type argument differs, a swapped argument does not compile.
   */
  public SGCommandHandler_4_0_Factory(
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
  public final SGCommandHandler_4_0 get() {    
    // Every call returns a new handler and calls each provider's get once, so whether dependencies
    // are shared between handlers depends on how each provider is scoped.
    SGCommandHandler_4_0 instance = new SGCommandHandler_4_0();
    // Nine dependencies go through the 1.0 injector and the command registry goes last through the
    // 2.0 one, in the same order as SGCommandHandler_4_0_MembersInjector.injectMembers. Adding a
    // dependency in only one of the two places would make the two paths inject different sets.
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
    return instance;
  }

  /**
   * Static entry point that only wraps the constructor; it performs no lookup and keeps no cache.
   */
  public static SGCommandHandler_4_0_Factory create(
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
      return new SGCommandHandler_4_0_Factory(activityHelperProvider, crashLogEventFactoryProvider, timeLogEventFactoryProvider, serverLogEventFactoryProvider, appVariableControllerProvider, keyboardControllerProvider, navigationStackControllerProvider, backgroundMenuControllerProvider, scannerControllerProvider, commandRegistryProvider);
  }

  /**
   * Returns a bare handler: none of the injection steps in get() run, so its members stay
   * uninjected until something such as SGCommandHandler_4_0_MembersInjector.injectMembers is
   * applied to it.
   */
  public static SGCommandHandler_4_0 newSGCommandHandler_4_0() {  
    return new SGCommandHandler_4_0();
  }
}
