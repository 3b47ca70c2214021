/*
 * Fills the injected members of an SGCommandHandler_10_0 from sixteen Dagger providers. The static
 * create method or the constructor captures the providers once. Each injectMembers call then asks
 * every provider for a value. It passes each value to a static inject helper that belongs to the
 * injector of SGCommandHandler_1_0, 2_0, 5_0, 7_0, 8_0 or 9_0, so the members are set by helpers
 * that live outside this class. The only state kept is the final provider references, so one
 * injector can be reused for any number of instances.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.core.storage.KeyValueStore;
import com.telbero.android.core.command.CommandMap;
import com.telbero.android.core.logger.crash.Bridge;
import com.telbero.android.core.logger.debug.DebugLogHolder;
import com.telbero.android.core.logger.serverlog.ServerLogger;
import com.telbero.android.core.logger.timelog.TimeLogger;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.keyboard.SoftKeyboardHandler;
import com.telbero.android.lib.controller.navigation.TabManager;
import com.telbero.android.lib.controller.permission.app.AppPermissionController;
import com.telbero.android.lib.controller.scanner.ScannerView;
import com.telbero.android.lib.controller.analytics.TrackerManager;
import com.telbero.android.lib.controller.webview.pipeline.PipelineResponder;
import com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController;
import com.telbero.android.tracking.TrackerInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SGCommandHandler_10_0_MembersInjector implements MembersInjector<SGCommandHandler_10_0> {
  /**
   * One provider per injected member. Only the provider is stored, and its get() is called inside
   * injectMembers rather than at construction, so a binding is resolved only when an instance is
   * actually injected.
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

  private final Provider<DebugLogHolder> debugLogEventFactoryProvider;

  private final Provider<PipelineResponder> pipelineControllerProvider;

  /**
   * Stores the providers as given, with no null checks. A null provider therefore surfaces only as
   * a NullPointerException when injectMembers calls get() on it.
   */
  public SGCommandHandler_10_0_MembersInjector(Provider<ActivityHelper> activityHelperProvider,
      Provider<Bridge> crashLogEventFactoryProvider,
      Provider<TimeLogger> timeLogEventFactoryProvider,
      Provider<ServerLogger> serverLogEventFactoryProvider,
      Provider<KeyValueStore> appVariableControllerProvider,
      Provider<SoftKeyboardHandler> keyboardControllerProvider,
      Provider<TabManager> navigationStackControllerProvider,
      Provider<BackgroundMenuController> backgroundMenuControllerProvider,
      Provider<ScannerView> scannerControllerProvider, Provider<CommandMap> commandRegistryProvider,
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
   * Static entry point that returns the injector as the MembersInjector interface. All sixteen
   * parameter types differ from one another, so an argument passed in the wrong position fails to
   * compile instead of wiring a value into the wrong member.
   */
  public static MembersInjector<SGCommandHandler_10_0> create(
      Provider<ActivityHelper> activityHelperProvider,
      Provider<Bridge> crashLogEventFactoryProvider,
      Provider<TimeLogger> timeLogEventFactoryProvider,
      Provider<ServerLogger> serverLogEventFactoryProvider,
      Provider<KeyValueStore> appVariableControllerProvider,
      Provider<SoftKeyboardHandler> keyboardControllerProvider,
      Provider<TabManager> navigationStackControllerProvider,
      Provider<BackgroundMenuController> backgroundMenuControllerProvider,
      Provider<ScannerView> scannerControllerProvider, Provider<CommandMap> commandRegistryProvider,
      Provider<TrackerInterface> trackingServiceManagerProvider,
      Provider<TrackerManager> trackingServiceFactoryProvider,
      Provider<SGServerCommandFactory> serverCommandFactoryProvider,
      Provider<AppPermissionController> appPermissionControllerProvider,
      Provider<DebugLogHolder> debugLogEventFactoryProvider,
      Provider<PipelineResponder> pipelineControllerProvider) {
    // Arguments are forwarded in declaration order, matching the constructor's parameter list one
    // to one.
    return new SGCommandHandler_10_0_MembersInjector(activityHelperProvider, crashLogEventFactoryProvider, timeLogEventFactoryProvider, serverLogEventFactoryProvider, appVariableControllerProvider, keyboardControllerProvider, navigationStackControllerProvider, backgroundMenuControllerProvider, scannerControllerProvider, commandRegistryProvider, trackingServiceManagerProvider, trackingServiceFactoryProvider, serverCommandFactoryProvider, appPermissionControllerProvider, debugLogEventFactoryProvider, pipelineControllerProvider);
  }

  @Override
  public final void injectMembers(SGCommandHandler_10_0 instance) {
    // The nine members handled by the 1_0 injector come first: ActivityHelper, Bridge, TimeLogger,
    // ServerLogger, KeyValueStore, SoftKeyboardHandler, TabManager, BackgroundMenuController and
    // ScannerView.
    SGCommandHandler_1_0_MembersInjector.injectActivityHelper(instance, activityHelperProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectCrashLogEventFactory(instance, crashLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectTimeLogEventFactory(instance, timeLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectServerLogEventFactory(instance, serverLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectAppVariableController(instance, appVariableControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectKeyboardController(instance, keyboardControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectNavigationStackController(instance, navigationStackControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectBackgroundMenuController(instance, backgroundMenuControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectScannerController(instance, scannerControllerProvider.get());
    // The 2_0 injector contributes a single member, the CommandMap.
    SGCommandHandler_2_0_MembersInjector.injectCommandRegistry(instance, commandRegistryProvider.get());
    // Both tracker members, TrackerInterface and TrackerManager, go through the 5_0 injector.
    SGCommandHandler_5_0_MembersInjector.injectTrackingServiceManager(instance, trackingServiceManagerProvider.get());
    SGCommandHandler_5_0_MembersInjector.injectTrackingServiceFactory(instance, trackingServiceFactoryProvider.get());
    // The 7_0 injector supplies the server command factory and the AppPermissionController.
    SGCommandHandler_7_0_MembersInjector.injectServerCommandFactory(instance, serverCommandFactoryProvider.get());
    SGCommandHandler_7_0_MembersInjector.injectAppPermissionController(instance, appPermissionControllerProvider.get());
    // The last two levels each add one member: DebugLogHolder through 8_0, then PipelineResponder
    // through 9_0.
    SGCommandHandler_8_0_MembersInjector.injectDebugLogEventFactory(instance, debugLogEventFactoryProvider.get());
    SGCommandHandler_9_0_MembersInjector.injectPipelineController(instance, pipelineControllerProvider.get());
  }
}
