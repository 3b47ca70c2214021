/*
 * Builds fully wired SGCommandHandler_14_0 objects for Dagger. The constructor only stores
 * eighteen javax.inject providers. Each call to get() creates a new handler, pulls one value from
 * every provider and hands it to a static inject method before returning the handler. Those inject
 * calls are spread over the injector classes named for SGCommandHandler_1_0, 2_0, 5_0, 7_0, 8_0,
 * 9_0 and 14_0, so the dependencies of every one of those handler levels are filled on the one
 * object. create() is a static entry point that mirrors the constructor, and
 * newSGCommandHandler_14_0() yields a handler with nothing injected.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.core.storage.KeyValueStore;
import com.telbero.android.core.command.CommandMap;
import com.telbero.android.core.cookie.CookieHandler;
import com.telbero.android.core.logger.crash.Bridge;
import com.telbero.android.core.logger.debug.DebugLogHolder;
import com.telbero.android.core.logger.serverlog.ServerLogger;
import com.telbero.android.core.logger.timelog.TimeLogger;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.introslider.IntroSliderController;
import com.telbero.android.lib.controller.keyboard.SoftKeyboardHandler;
import com.telbero.android.lib.controller.navigation.TabManager;
import com.telbero.android.lib.controller.scanner.ScannerView;
import com.telbero.android.lib.controller.permission.app.AppPermissionController;
import com.telbero.android.lib.controller.analytics.TrackerManager;
import com.telbero.android.lib.controller.webview.pipeline.PipelineResponder;
import com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController;
import com.telbero.android.tracking.TrackerInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds no state besides the providers, so one factory can serve any number of get() calls, and
 * the factory itself never caches a handler.
 */
public final class SGCommandHandler_14_0_Factory implements Factory<SGCommandHandler_14_0> {
  /**
   * The eighteen fields below are set once in the constructor and never reassigned. Each is
   * queried only inside get(), never at construction, so a dependency is first asked for when a
   * handler is built.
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

  private final Provider<IntroSliderController> introSliderControllerProvider;

  private final Provider<CookieHandler> cookieControllerProvider;

  /**
   * Takes the providers in a fixed order that create() and get() follow. All eighteen Provider
   * type arguments differ, so passing two of them in swapped positions fails to compile rather
   * than wiring the wrong object.
   */
  public SGCommandHandler_14_0_Factory(Provider<ActivityHelper> activityHelperProvider,
      Provider<Bridge> crashLogEventFactoryProvider, Provider<TimeLogger> timeLogEventFactoryProvider,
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
      Provider<PipelineResponder> pipelineControllerProvider,
      Provider<IntroSliderController> introSliderControllerProvider,
      Provider<CookieHandler> cookieControllerProvider) {
    // Each provider reference is stored as given, with no null check, so a null provider would
    // surface only as a NullPointerException when get() calls it.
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
    this.introSliderControllerProvider = introSliderControllerProvider;
    this.cookieControllerProvider = cookieControllerProvider;
  }

  /**
   * Each call returns a new handler and calls get() on every provider again. Whether those
   * providers return shared or fresh objects depends on how each was bound.
   */
  @Override
  public SGCommandHandler_14_0 get() {
    // The handler is built with its no-argument constructor and is not visible to callers until
    // every inject call below has run. If any provider throws, the exception leaves get() and the
    // half-filled object is dropped.
    SGCommandHandler_14_0 instance = new SGCommandHandler_14_0();
    // The first nine values go through the injector named for SGCommandHandler_1_0. For these
    // calls to compile, its inject methods must accept a SGCommandHandler_14_0.
    SGCommandHandler_1_0_MembersInjector.injectActivityHelper(instance, activityHelperProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectCrashLogEventFactory(instance, crashLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectTimeLogEventFactory(instance, timeLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectServerLogEventFactory(instance, serverLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectAppVariableController(instance, appVariableControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectKeyboardController(instance, keyboardControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectNavigationStackController(instance, navigationStackControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectBackgroundMenuController(instance, backgroundMenuControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectScannerController(instance, scannerControllerProvider.get());
    // Later dependencies follow in ascending handler level, 2_0, 5_0, 7_0, 8_0 and 9_0, each
    // passed through the injector class of that level.
    SGCommandHandler_2_0_MembersInjector.injectCommandRegistry(instance, commandRegistryProvider.get());
    SGCommandHandler_5_0_MembersInjector.injectTrackingServiceManager(instance, trackingServiceManagerProvider.get());
    SGCommandHandler_5_0_MembersInjector.injectTrackingServiceFactory(instance, trackingServiceFactoryProvider.get());
    SGCommandHandler_7_0_MembersInjector.injectServerCommandFactory(instance, serverCommandFactoryProvider.get());
    SGCommandHandler_7_0_MembersInjector.injectAppPermissionController(instance, appPermissionControllerProvider.get());
    SGCommandHandler_8_0_MembersInjector.injectDebugLogEventFactory(instance, debugLogEventFactoryProvider.get());
    SGCommandHandler_9_0_MembersInjector.injectPipelineController(instance, pipelineControllerProvider.get());
    // Only these last two go through this handler's own injector, whose methods assign the
    // introSliderController and cookieController fields directly.
    SGCommandHandler_14_0_MembersInjector.injectIntroSliderController(instance, introSliderControllerProvider.get());
    SGCommandHandler_14_0_MembersInjector.injectCookieController(instance, cookieControllerProvider.get());
    // Returned only after all eighteen inject calls have completed.
    return instance;
  }

  /**
   * Static entry point that does no work beyond the constructor. When a dependency is added or
   * removed, its parameter list must stay in the same order as the constructor's.
   */
  public static SGCommandHandler_14_0_Factory create(Provider<ActivityHelper> activityHelperProvider,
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
      Provider<PipelineResponder> pipelineControllerProvider,
      Provider<IntroSliderController> introSliderControllerProvider,
      Provider<CookieHandler> cookieControllerProvider) {
    return new SGCommandHandler_14_0_Factory(activityHelperProvider, crashLogEventFactoryProvider, timeLogEventFactoryProvider, serverLogEventFactoryProvider, appVariableControllerProvider, keyboardControllerProvider, navigationStackControllerProvider, backgroundMenuControllerProvider, scannerControllerProvider, commandRegistryProvider, trackingServiceManagerProvider, trackingServiceFactoryProvider, serverCommandFactoryProvider, appPermissionControllerProvider, debugLogEventFactoryProvider, pipelineControllerProvider, introSliderControllerProvider, cookieControllerProvider);
  }

  /**
   * Returns a handler with none of the eighteen dependencies set, since nothing here fills them.
   * SGCommandHandler_14_0_MembersInjector.injectMembers is one way to fill them afterwards.
   */
  public static SGCommandHandler_14_0 newSGCommandHandler_14_0() {
    return new SGCommandHandler_14_0();
  }
}
