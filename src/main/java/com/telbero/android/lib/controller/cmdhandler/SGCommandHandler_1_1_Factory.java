/*
 * Builds fully populated SGCommandHandler_1_1 instances for Dagger. It holds one Provider per
 * dependency, received through the constructor or create in a fixed order. Each get() call
 * constructs a new handler and fills its nine inherited fields through the public static setters
 * of SGCommandHandler_1_0_MembersInjector. The field list and its order mirror that injector, so
 * the two change together. newSGCommandHandler_1_1 offers construction alone and leaves injection
 * to the caller.
 */
package com.telbero.android.lib.controller.cmdhandler;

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

public final class SGCommandHandler_1_1_Factory implements Factory<SGCommandHandler_1_1> {
  /**
   * Providers are stored unresolved; each one is queried only inside get().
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

  /**
   * All nine provider types differ, so passing them in the wrong order fails to compile rather
   * than assigning a field wrongly.
   */
  public SGCommandHandler_1_1_Factory(
      Provider<ActivityHelper> activityHelperProvider,
      Provider<Bridge> crashLogEventFactoryProvider,
      Provider<TimeLogger> timeLogEventFactoryProvider,
      Provider<ServerLogger> serverLogEventFactoryProvider,
      Provider<KeyValueStore> appVariableControllerProvider,
      Provider<SoftKeyboardHandler> keyboardControllerProvider,
      Provider<TabManager> navigationStackControllerProvider,
      Provider<BackgroundMenuController> backgroundMenuControllerProvider,
      Provider<ScannerView> scannerControllerProvider) {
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
   * Returns a new handler on every call, never a cached one, and asks each provider once per call.
   * Whether handlers share collaborators therefore depends on the providers' scopes. All fields
   * are set before the instance is returned; if a provider throws, no handler is returned at all.
   */
  @Override
  public final SGCommandHandler_1_1 get() {
    SGCommandHandler_1_1 instance = new SGCommandHandler_1_1();
    // The injector's static setters are used because these fields belong to SGCommandHandler_1_0
    // and are set the same way for this subclass.
    SGCommandHandler_1_0_MembersInjector.injectActivityHelper(instance, activityHelperProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectCrashLogEventFactory(instance, crashLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectTimeLogEventFactory(instance, timeLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectServerLogEventFactory(instance,
        serverLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectAppVariableController(instance,
        appVariableControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectKeyboardController(instance, keyboardControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectNavigationStackController(instance,
        navigationStackControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectBackgroundMenuController(instance,
        backgroundMenuControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectScannerController(instance, scannerControllerProvider.get());
    return instance;
  }

  public static SGCommandHandler_1_1_Factory create(
      Provider<ActivityHelper> activityHelperProvider,
      Provider<Bridge> crashLogEventFactoryProvider,
      Provider<TimeLogger> timeLogEventFactoryProvider,
      Provider<ServerLogger> serverLogEventFactoryProvider,
      Provider<KeyValueStore> appVariableControllerProvider,
      Provider<SoftKeyboardHandler> keyboardControllerProvider,
      Provider<TabManager> navigationStackControllerProvider,
      Provider<BackgroundMenuController> backgroundMenuControllerProvider,
      Provider<ScannerView> scannerControllerProvider) {
    // Forwards to the constructor without resolving any provider.
    return new SGCommandHandler_1_1_Factory(
        activityHelperProvider,
        crashLogEventFactoryProvider,
        timeLogEventFactoryProvider,
        serverLogEventFactoryProvider,
        appVariableControllerProvider,
        keyboardControllerProvider,
        navigationStackControllerProvider,
        backgroundMenuControllerProvider,
        scannerControllerProvider);
  }

  /** Proxies {@link SGCommandHandler_1_1#SGCommandHandler_1_1()}. */
  public static SGCommandHandler_1_1 newSGCommandHandler_1_1() {
    // Runs only the no-argument constructor and assigns none of the nine fields that get() sets. A
    // caller has to inject them, for example with SGCommandHandler_1_0_MembersInjector, before
    // running any command that uses them.
    return new SGCommandHandler_1_1();
  }
}
