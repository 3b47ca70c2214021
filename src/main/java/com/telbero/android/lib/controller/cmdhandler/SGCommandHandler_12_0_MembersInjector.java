/*
 * Injects a SGCommandHandler_12_0 by field-setter calls rather than through a constructor. It
 * keeps sixteen Providers, one per member to fill. Each call to injectMembers takes one value from
 * each provider and passes the instance and that value to a static inject method. The first nine
 * of those methods are on SGCommandHandler_1_0_MembersInjector. The rest are on the injectors
 * named for levels 2_0, 5_0, 7_0, 8_0 and 9_0. Several field names describe the member they fill,
 * not the type they supply; for example, a Bridge provider feeds injectCrashLogEventFactory.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.core.logger.crash.Bridge;
import com.telbero.android.core.logger.timelog.TimeLogger;
import com.telbero.android.lib.controller.navigation.TabManager;

import com.telbero.android.core.logger.serverlog.ServerLogger;
import com.telbero.android.core.storage.KeyValueStore;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.keyboard.SoftKeyboardHandler;
import com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController;
import com.telbero.android.lib.controller.scanner.ScannerView;
import com.telbero.android.core.command.CommandMap;
import com.telbero.android.tracking.TrackerInterface;
import com.telbero.android.lib.controller.analytics.TrackerManager;
import com.telbero.android.core.logger.debug.DebugLogHolder;
import com.telbero.android.lib.controller.permission.app.AppPermissionController;
import com.telbero.android.lib.controller.webview.pipeline.PipelineResponder;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class SGCommandHandler_12_0_MembersInjector implements MembersInjector<SGCommandHandler_12_0> {
  /**
   * Providers are stored instead of values, so each injectMembers call asks every provider again
   * with get(). Whether that returns a new object or a shared one depends on how the type is
   * bound.
   */
  private final Provider<ActivityHelper> activityHelperProvider;

  /**
   * Supplies a Bridge, although the name says crash log event factory; the value ends up in the
   * member set by injectCrashLogEventFactory.
   */
  private final Provider<Bridge> crashLogEventFactoryProvider;

  private final Provider<TimeLogger> timeLogEventFactoryProvider;

  private final Provider<ServerLogger> serverLogEventFactoryProvider;

  /**
   * Supplies a KeyValueStore, which is passed to injectAppVariableController.
   */
  private final Provider<KeyValueStore> appVariableControllerProvider;

  private final Provider<SoftKeyboardHandler> keyboardControllerProvider;

  /**
   * Supplies a TabManager, which is passed to injectNavigationStackController.
   */
  private final Provider<TabManager> navigationStackControllerProvider;

  private final Provider<BackgroundMenuController> backgroundMenuControllerProvider;

  /**
   * Supplies a ScannerView, which is passed to injectScannerController.
   */
  private final Provider<ScannerView> scannerControllerProvider;

  private final Provider<CommandMap> commandRegistryProvider;

  /**
   * Supplies the TrackerInterface that SGCommandHandler_13_0 reads as trackingServiceManager. It
   * calls setTracker, trackPurchase and trackOpenedFromPushNotification on it.
   */
  private final Provider<TrackerInterface> trackingServiceManagerProvider;

  /**
   * Supplies the TrackerManager that SGCommandHandler_13_0 reads as trackingServiceFactory. Its
   * firebaseTracker field holds the Firebase tracker created by analyticsAddFirebase.
   */
  private final Provider<TrackerManager> trackingServiceFactoryProvider;

  private final Provider<SGServerCommandFactory> serverCommandFactoryProvider;

  private final Provider<AppPermissionController> appPermissionControllerProvider;

  private final Provider<DebugLogHolder> debugLogEventFactoryProvider;

  private final Provider<PipelineResponder> pipelineControllerProvider;

  /**
   * Stores the sixteen providers unchanged and calls none of them, so nothing is resolved until
   * injectMembers runs. A null provider is not rejected here; it fails only when its get() is
   * called.
   */
  public SGCommandHandler_12_0_MembersInjector(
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
      Provider<AppPermissionController> appPermissionControllerProvider, 
      Provider<DebugLogHolder> debugLogEventFactoryProvider, 
      Provider<PipelineResponder> pipelineControllerProvider) {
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
    this.debugLogEventFactoryProvider = debugLogEventFactoryProvider;
    this.pipelineControllerProvider = pipelineControllerProvider;
  }

  /**
   * Static factory that forwards its arguments in the same order to the constructor and returns
   * the result as the MembersInjector interface.
   */
  public static MembersInjector<SGCommandHandler_12_0> create(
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
      Provider<AppPermissionController> appPermissionControllerProvider, 
      Provider<DebugLogHolder> debugLogEventFactoryProvider, 
      Provider<PipelineResponder> pipelineControllerProvider) {
    return new SGCommandHandler_12_0_MembersInjector(activityHelperProvider, crashLogEventFactoryProvider, timeLogEventFactoryProvider, serverLogEventFactoryProvider, appVariableControllerProvider, keyboardControllerProvider, navigationStackControllerProvider, backgroundMenuControllerProvider, scannerControllerProvider, commandRegistryProvider, trackingServiceManagerProvider, trackingServiceFactoryProvider, serverCommandFactoryProvider, appPermissionControllerProvider, debugLogEventFactoryProvider, pipelineControllerProvider);
  }

  /**
   * Sets the members one after another in a fixed order. If a provider or a setter throws partway
   * through, the members set before it stay set and the later ones stay unset. No step checks
   * whether a value is null before passing it on.
   */
  @Override
  public final void injectMembers(SGCommandHandler_12_0 instance) {
    // The first nine values, from the activity helper through the scanner, go through the 1_0
    // injector's static methods, each with the same instance.
    SGCommandHandler_1_0_MembersInjector.injectActivityHelper(instance, activityHelperProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectCrashLogEventFactory(instance, crashLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectTimeLogEventFactory(instance, timeLogEventFactoryProvider.get());
    // The ServerLogger set here is the serverLogEventFactory that SGCommandHandler_13_0 uses to
    // report that the Firebase SDK is not functional.
    SGCommandHandler_1_0_MembersInjector.injectServerLogEventFactory(instance, serverLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectAppVariableController(instance, appVariableControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectKeyboardController(instance, keyboardControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectNavigationStackController(instance, navigationStackControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectBackgroundMenuController(instance, backgroundMenuControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectScannerController(instance, scannerControllerProvider.get());
    // From here on the setters come from the 2_0, 5_0, 7_0, 8_0 and 9_0 injectors, in ascending
    // level order.
    SGCommandHandler_2_0_MembersInjector.injectCommandRegistry(instance, commandRegistryProvider.get());
    SGCommandHandler_5_0_MembersInjector.injectTrackingServiceManager(instance, trackingServiceManagerProvider.get());
    // Both tracking members have to be in place before analyticsAddFirebase runs, because it reads
    // firebaseTracker from this TrackerManager and hands it to the TrackerInterface.
    SGCommandHandler_5_0_MembersInjector.injectTrackingServiceFactory(instance, trackingServiceFactoryProvider.get());
    SGCommandHandler_7_0_MembersInjector.injectServerCommandFactory(instance, serverCommandFactoryProvider.get());
    SGCommandHandler_7_0_MembersInjector.injectAppPermissionController(instance, appPermissionControllerProvider.get());
    SGCommandHandler_8_0_MembersInjector.injectDebugLogEventFactory(instance, debugLogEventFactoryProvider.get());
    // The pipeline responder is the last member set, through the 9_0 injector.
    SGCommandHandler_9_0_MembersInjector.injectPipelineController(instance, pipelineControllerProvider.get());
  }
}
