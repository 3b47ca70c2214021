/*
 * Fills the nine dependency fields of an existing SGCommandHandler_1_0 instance, or of any
 * subclass instance, for Dagger. The object keeps one javax.inject Provider per field, received
 * through the constructor or the static create method in one fixed order. injectMembers asks each
 * provider for a value and hands it to the matching static inject method, which assigns that one
 * field. The static setters are public, and SGCommandHandler_1_1_Factory calls them to fill a
 * newly built subclass, so the field list here and the list in that factory have to stay in step.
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

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SGCommandHandler_1_0_MembersInjector implements MembersInjector<SGCommandHandler_1_0> {
  /**
   * Each provider field is read only in injectMembers. Every read calls get() again, so whether
   * two injected handlers share one collaborator depends on how the provider is scoped, not on
   * this class.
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
   * The nine Provider types are all different, so passing two of them in swapped positions fails
   * to compile instead of silently filling the wrong field.
   */
  public SGCommandHandler_1_0_MembersInjector(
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
   * Only forwards to the constructor and calls no provider, so no dependency is resolved until
   * injectMembers runs.
   */
  public static MembersInjector<SGCommandHandler_1_0> create(
      Provider<ActivityHelper> activityHelperProvider,
      Provider<Bridge> crashLogEventFactoryProvider,
      Provider<TimeLogger> timeLogEventFactoryProvider,
      Provider<ServerLogger> serverLogEventFactoryProvider,
      Provider<KeyValueStore> appVariableControllerProvider,
      Provider<SoftKeyboardHandler> keyboardControllerProvider,
      Provider<TabManager> navigationStackControllerProvider,
      Provider<BackgroundMenuController> backgroundMenuControllerProvider,
      Provider<ScannerView> scannerControllerProvider) {
    return new SGCommandHandler_1_0_MembersInjector(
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

  /**
   * Asks each provider exactly once per call, in declaration order, and assigns the result.
   * Calling this twice on the same instance overwrites all nine fields with whatever the providers
   * return at that moment. If a provider throws, the sequence stops and the fields after it keep
   * their previous values.
   */
  @Override
  public final void injectMembers(SGCommandHandler_1_0 instance) {
    injectActivityHelper(instance, activityHelperProvider.get());
    injectCrashLogEventFactory(instance, crashLogEventFactoryProvider.get());
    injectTimeLogEventFactory(instance, timeLogEventFactoryProvider.get());
    injectServerLogEventFactory(instance, serverLogEventFactoryProvider.get());
    injectAppVariableController(instance, appVariableControllerProvider.get());
    injectKeyboardController(instance, keyboardControllerProvider.get());
    injectNavigationStackController(instance, navigationStackControllerProvider.get());
    injectBackgroundMenuController(instance, backgroundMenuControllerProvider.get());
    injectScannerController(instance, scannerControllerProvider.get());
  }

  /**
   * Each static setter writes its field directly with no check, so a null argument leaves the
   * field null. These fields have to be visible to this package, because the setters reach them
   * from outside the handler class.
   */
  public static void injectActivityHelper(SGCommandHandler_1_0 instance,
      ActivityHelper activityHelper) {
    instance.activityHelper = activityHelper;
  }

  public static void injectCrashLogEventFactory(SGCommandHandler_1_0 instance,
      Bridge crashLogEventFactory) {
    instance.crashLogEventFactory = crashLogEventFactory;
  }

  public static void injectTimeLogEventFactory(SGCommandHandler_1_0 instance,
      TimeLogger timeLogEventFactory) {
    instance.timeLogEventFactory = timeLogEventFactory;
  }

  public static void injectServerLogEventFactory(SGCommandHandler_1_0 instance,
      ServerLogger serverLogEventFactory) {
    instance.serverLogEventFactory = serverLogEventFactory;
  }

  public static void injectAppVariableController(SGCommandHandler_1_0 instance,
      KeyValueStore appVariableController) {
    instance.appVariableController = appVariableController;
  }

  public static void injectKeyboardController(SGCommandHandler_1_0 instance,
      SoftKeyboardHandler keyboardController) {
    instance.keyboardController = keyboardController;
  }

  public static void injectNavigationStackController(SGCommandHandler_1_0 instance,
      TabManager navigationStackController) {
    instance.navigationStackController = navigationStackController;
  }

  public static void injectBackgroundMenuController(SGCommandHandler_1_0 instance,
      BackgroundMenuController backgroundMenuController) {
    instance.backgroundMenuController = backgroundMenuController;
  }

  public static void injectScannerController(SGCommandHandler_1_0 instance,
      ScannerView scannerController) {
    instance.scannerController = scannerController;
  }
}
