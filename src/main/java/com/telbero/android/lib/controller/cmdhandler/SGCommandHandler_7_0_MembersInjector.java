/*
 * Fills the injectable fields of an already built SGCommandHandler_7_0 for Dagger, as a
 * MembersInjector. It keeps one Provider per dependency, captured at construction. On each
 * injectMembers call it asks every provider for a value and hands that value to a static inject
 * helper. Nine values go through the helpers of SGCommandHandler_1_0_MembersInjector, one through
 * SGCommandHandler_2_0's, two through SGCommandHandler_5_0's, and the last two through the two
 * static helpers declared here. Those two helpers are public so that SGCommandHandler_8_0_Factory
 * can reuse them when it wires its own subclass instance.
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
import com.telbero.android.lib.controller.permission.app.AppPermissionController;
import com.telbero.android.lib.controller.scanner.ScannerView;
import com.telbero.android.lib.controller.analytics.TrackerManager;
import com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController;
import com.telbero.android.tracking.TrackerInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SGCommandHandler_7_0_MembersInjector implements MembersInjector<SGCommandHandler_7_0> {
  /**
   * Providers are stored rather than the values they supply, so each injectMembers call fetches
   * its values from them again. Whether those are new objects or shared ones depends on how each
   * provider is bound.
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

  private final Provider<TrackerInterface> trackingServiceManagerProvider;

  private final Provider<TrackerManager> trackingServiceFactoryProvider;

  private final Provider<SGServerCommandFactory> serverCommandFactoryProvider;

  private final Provider<AppPermissionController> appPermissionControllerProvider;

  /**
   * Stores the fourteen providers in the order given without checking them, so a null provider
   * fails only later, when injectMembers calls get on it.
   */
  public SGCommandHandler_7_0_MembersInjector(
      Provider<ActivityHelper> activityHelperProvider,
      Provider<Bridge> crashLogEventFactoryProvider,
      Provider<TimeLogger> timeLogEventFactoryProvider,
      Provider<ServerLogger> serverLogEventFactoryProvider,
      Provider<KeyValueStore> appVariableControllerProvider,
      Provider<SoftKeyboardHandler> keyboardControllerProvider,
      Provider<TabManager> navigationStackControllerProvider,
      Provider<BackgroundMenuController> backgroundMenuControllerProvider,
      Provider<ScannerView> scannerControllerProvider,
      Provider<CommandMap> commandRegistryProvider,
      Provider<TrackerInterface> trackingServiceManagerProvider,
      Provider<TrackerManager> trackingServiceFactoryProvider,
      Provider<SGServerCommandFactory> serverCommandFactoryProvider,
      Provider<AppPermissionController> appPermissionControllerProvider) {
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
    this.trackingServiceManagerProvider = trackingServiceManagerProvider;
    this.trackingServiceFactoryProvider = trackingServiceFactoryProvider;
    this.serverCommandFactoryProvider = serverCommandFactoryProvider;
    this.appPermissionControllerProvider = appPermissionControllerProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface, forwarding all fourteen providers
   * to the constructor in the same order.
   */
  public static MembersInjector<SGCommandHandler_7_0> create(
      Provider<ActivityHelper> activityHelperProvider,
      Provider<Bridge> crashLogEventFactoryProvider,
      Provider<TimeLogger> timeLogEventFactoryProvider,
      Provider<ServerLogger> serverLogEventFactoryProvider,
      Provider<KeyValueStore> appVariableControllerProvider,
      Provider<SoftKeyboardHandler> keyboardControllerProvider,
      Provider<TabManager> navigationStackControllerProvider,
      Provider<BackgroundMenuController> backgroundMenuControllerProvider,
      Provider<ScannerView> scannerControllerProvider,
      Provider<CommandMap> commandRegistryProvider,
      Provider<TrackerInterface> trackingServiceManagerProvider,
      Provider<TrackerManager> trackingServiceFactoryProvider,
      Provider<SGServerCommandFactory> serverCommandFactoryProvider,
      Provider<AppPermissionController> appPermissionControllerProvider) {
    return new SGCommandHandler_7_0_MembersInjector(
        activityHelperProvider,
        crashLogEventFactoryProvider,
        timeLogEventFactoryProvider,
        serverLogEventFactoryProvider,
        appVariableControllerProvider,
        keyboardControllerProvider,
        navigationStackControllerProvider,
        backgroundMenuControllerProvider,
        scannerControllerProvider,
        commandRegistryProvider,
        trackingServiceManagerProvider,
        trackingServiceFactoryProvider,
        serverCommandFactoryProvider,
        appPermissionControllerProvider);
  }

  /**
   * Calls each provider's get exactly once per invocation and passes the result straight to its
   * inject helper, so an instance injected twice receives a second set of values. The instance
   * must already exist, since this method only sets fields and creates nothing. The calls run from
   * the SGCommandHandler_1_0 helpers to the SGCommandHandler_7_0 ones. If a provider throws, the
   * sequence stops and the remaining fields keep whatever they held before.
   */
  @Override
  public void injectMembers(SGCommandHandler_7_0 instance) {
    SGCommandHandler_1_0_MembersInjector.injectActivityHelper(instance, activityHelperProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectCrashLogEventFactory(instance, crashLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectTimeLogEventFactory(instance, timeLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectServerLogEventFactory(instance, serverLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectAppVariableController(instance, appVariableControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectKeyboardController(instance, keyboardControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectNavigationStackController(instance, navigationStackControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectBackgroundMenuController(instance, backgroundMenuControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectScannerController(instance, scannerControllerProvider.get());
    // The command registry goes through the SGCommandHandler_2_0 helper, and the two tracker
    // values below go through the SGCommandHandler_5_0 helpers.
    SGCommandHandler_2_0_MembersInjector.injectCommandRegistry(instance, commandRegistryProvider.get());
    SGCommandHandler_5_0_MembersInjector.injectTrackingServiceManager(instance, trackingServiceManagerProvider.get());
    SGCommandHandler_5_0_MembersInjector.injectTrackingServiceFactory(instance, trackingServiceFactoryProvider.get());
    // These last two use this class's own static helpers, the same ones
    // SGCommandHandler_8_0_Factory calls for its instances.
    SGCommandHandler_7_0_MembersInjector.injectServerCommandFactory(instance, serverCommandFactoryProvider.get());
    SGCommandHandler_7_0_MembersInjector.injectAppPermissionController(instance, appPermissionControllerProvider.get());
  }

  /**
   * Writes straight to the instance's serverCommandFactory field, which must therefore be visible
   * from this package; a null argument is stored as is.
   */
  public static void injectServerCommandFactory(SGCommandHandler_7_0 instance,
      SGServerCommandFactory serverCommandFactory) {
    instance.serverCommandFactory = serverCommandFactory;
  }

  /**
   * Same direct field write as above, this time for appPermissionController; nothing is checked or
   * copied.
   */
  public static void injectAppPermissionController(SGCommandHandler_7_0 instance,
      AppPermissionController appPermissionController) {
    instance.appPermissionController = appPermissionController;
  }
}
