/*
 * Fills the dependencies of an already created SGCommandHandler_14_0 instance instead of creating
 * one. The injector keeps the same eighteen providers as SGCommandHandler_14_0_Factory.
 * injectMembers() pulls one value from each provider and passes it on in the same order as the
 * factory's get(). The sixteen values for the 1_0 to 9_0 levels go through the injector classes of
 * those levels, and the last two go through this class's own static methods. The factory calls
 * those same two static methods, so both paths write the introSliderController and
 * cookieController fields the same way.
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

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds only providers and no reference to any handler, so one injector can be applied to many
 * instances in turn.
 */
public final class SGCommandHandler_14_0_MembersInjector implements MembersInjector<SGCommandHandler_14_0> {
  /**
   * Final and set once in the constructor. Each provider is queried on every injectMembers() call,
   * not when the injector is created.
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
   * Takes the same eighteen providers in the same order as the factory's constructor. Every
   * Provider type argument is distinct, so a misplaced argument is a compile error.
   */
  public SGCommandHandler_14_0_MembersInjector(Provider<ActivityHelper> activityHelperProvider,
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
    // References are stored as passed, with no null check, so a null provider fails only when
    // injectMembers() reaches it.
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
   * Returns the injector typed as MembersInjector<SGCommandHandler_14_0>, so callers see only
   * injectMembers(). They reach the static helpers through the class name instead.
   */
  public static MembersInjector<SGCommandHandler_14_0> create(Provider<ActivityHelper> activityHelperProvider,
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
    // Nothing is queried from the providers at this point; the injector is only assembled.
    return new SGCommandHandler_14_0_MembersInjector(activityHelperProvider, crashLogEventFactoryProvider, timeLogEventFactoryProvider, serverLogEventFactoryProvider, appVariableControllerProvider, keyboardControllerProvider, navigationStackControllerProvider, backgroundMenuControllerProvider, scannerControllerProvider, commandRegistryProvider, trackingServiceManagerProvider, trackingServiceFactoryProvider, serverCommandFactoryProvider, appPermissionControllerProvider, debugLogEventFactoryProvider, pipelineControllerProvider, introSliderControllerProvider, cookieControllerProvider);
  }

  /**
   * Can run on the same handler more than once. Each run asks every provider again, and the two
   * fields assigned in this class take the newest values.
   */
  @Override
  public void injectMembers(SGCommandHandler_14_0 instance) {
    // If a provider throws partway through, the exception propagates and no earlier inject call is
    // undone, so the instance keeps what was set before that point.
    SGCommandHandler_1_0_MembersInjector.injectActivityHelper(instance, activityHelperProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectCrashLogEventFactory(instance, crashLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectTimeLogEventFactory(instance, timeLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectServerLogEventFactory(instance, serverLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectAppVariableController(instance, appVariableControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectKeyboardController(instance, keyboardControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectNavigationStackController(instance, navigationStackControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectBackgroundMenuController(instance, backgroundMenuControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectScannerController(instance, scannerControllerProvider.get());
    // The order mirrors the factory's get() call for call, from the 2_0 level up to 9_0. Adding a
    // dependency at one level means adding it to both lists.
    SGCommandHandler_2_0_MembersInjector.injectCommandRegistry(instance, commandRegistryProvider.get());
    SGCommandHandler_5_0_MembersInjector.injectTrackingServiceManager(instance, trackingServiceManagerProvider.get());
    SGCommandHandler_5_0_MembersInjector.injectTrackingServiceFactory(instance, trackingServiceFactoryProvider.get());
    SGCommandHandler_7_0_MembersInjector.injectServerCommandFactory(instance, serverCommandFactoryProvider.get());
    SGCommandHandler_7_0_MembersInjector.injectAppPermissionController(instance, appPermissionControllerProvider.get());
    SGCommandHandler_8_0_MembersInjector.injectDebugLogEventFactory(instance, debugLogEventFactoryProvider.get());
    SGCommandHandler_9_0_MembersInjector.injectPipelineController(instance, pipelineControllerProvider.get());
    // Unlike the calls above, these two use this class's own static methods, unqualified.
    injectIntroSliderController(instance, introSliderControllerProvider.get());
    injectCookieController(instance, cookieControllerProvider.get());
  }

  /**
   * Public and static, so the factory can call it on a handler it has just built without an
   * injector object. It stores the argument as given, null included.
   */
  public static void injectIntroSliderController(SGCommandHandler_14_0 instance,
      IntroSliderController introSliderController) {
    // This assignment compiles, so the field is not private and is reachable from this class,
    // which shares the package of SGCommandHandler_14_0.
    instance.introSliderController = introSliderController;
  }

  /**
   * Works like injectIntroSliderController: a plain field write with no check, so the handler
   * keeps the CookieHandler the provider returned until a later call replaces it.
   */
  public static void injectCookieController(SGCommandHandler_14_0 instance,
      CookieHandler cookieController) {
    instance.cookieController = cookieController;
  }
}
