/*
 * Sets the dependencies of an already-built SGCommandHandler_20_0 by field injection in Dagger's
 * MembersInjector style. The twenty-seven javax.inject Providers are only stored when the injector
 * is built. Each one is asked for its value when injectMembers runs, so every binding must be
 * ready by then. The values are handed to static inject methods on the injectors named for handler
 * levels 1_0 through 18_0, in ascending level order. The injector keeps no state besides its final
 * provider fields, so one instance can be reused for several handler objects.
 */
package com.telbero.android.lib.controller.cmdhandler;

import android.app.Activity;
import android.content.Context;

import com.telbero.android.core.logger.crash.Bridge;
import com.telbero.android.core.logger.timelog.TimeLogger;
import com.telbero.android.lib.controller.navigation.TabManager;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.core.logger.serverlog.ServerLogger;
import com.telbero.android.core.storage.KeyValueStore;
import com.telbero.android.lib.controller.keyboard.SoftKeyboardHandler;
import com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController;
import com.telbero.android.lib.controller.scanner.ScannerView;
import com.telbero.android.core.command.CommandMap;
import com.telbero.android.tracking.TrackerInterface;
import com.telbero.android.lib.controller.analytics.TrackerManager;
import com.telbero.android.lib.controller.permission.app.AppPermissionController;
import com.telbero.android.core.logger.debug.DebugLogHolder;
import com.telbero.android.lib.controller.webview.pipeline.PipelineResponder;
import com.telbero.android.lib.controller.introslider.IntroSliderController;
import com.telbero.android.core.cookie.CookieHandler;
import com.telbero.android.lib.controller.deeplink.branch.BranchSessionController;
import com.telbero.android.lib.controller.identity.facebook.FacebookIdentityProvider;
import com.telbero.android.lib.controller.identity.amazon.AmazonIdentityProvider;
import com.telbero.android.lib.controller.amazonpay.AmazonPayController;
import com.telbero.android.lib.controller.webview.WebViewComponentFactory;
import com.telbero.android.lib.controller.BrightnessControl;
import com.telbero.android.lib.controller.geofencing.calravik.PlotController;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements only the members-injection half of Dagger's contract: the handler object is created
 * elsewhere and passed in, and this class fills its fields.
 */
public final class SGCommandHandler_20_0_MembersInjector implements MembersInjector<SGCommandHandler_20_0> {
  /**
   * Each field holds the Provider exactly as passed to the constructor. Field names follow the
   * injection target rather than the provided type; for example crashLogEventFactoryProvider
   * supplies a Bridge and appVariableControllerProvider a KeyValueStore.
   */
  private final Provider<ActivityHelper> activityHelperProvider;

  private final Provider<Bridge> crashLogEventFactoryProvider;

  private final Provider<TimeLogger> timeLogEventFactoryProvider;

  /**
   * The only provider read twice in injectMembers: once for the level 1_0 target and again for the
   * level 18_0 target.
   */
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

  private final Provider<BranchSessionController> branchIoLinkControllerProvider;

  private final Provider<FacebookIdentityProvider> identityProviderFacebookProvider;

  private final Provider<AmazonIdentityProvider> identityProviderAmazonProvider;

  private final Provider<AmazonPayController> amazonPayControllerProvider;

  /**
   * Activity and Context come from separate providers, so the two injected values need not be the
   * same object.
   */
  private final Provider<Activity> activityProvider;

  private final Provider<Context> contextProvider;

  private final Provider<WebViewComponentFactory> webViewFactoryProvider;

  private final Provider<BrightnessControl> screenBrightnessControllerProvider;

  private final Provider<PlotController> plotControllerProvider;

  /**
   * Only assigns fields and calls no provider, so building the injector has no side effects and
   * cannot fail on a binding that is not yet usable. The parameter order must match create, which
   * forwards its arguments by position.
   */
  public SGCommandHandler_20_0_MembersInjector(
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
      Provider<PipelineResponder> pipelineControllerProvider,
      Provider<IntroSliderController> introSliderControllerProvider,
      Provider<CookieHandler> cookieControllerProvider,
      Provider<BranchSessionController> branchIoLinkControllerProvider,
      Provider<FacebookIdentityProvider> identityProviderFacebookProvider,
      Provider<AmazonIdentityProvider> identityProviderAmazonProvider,
      Provider<AmazonPayController> amazonPayControllerProvider,
      Provider<Activity> activityProvider,
      Provider<Context> contextProvider,
      Provider<WebViewComponentFactory> webViewFactoryProvider,
      Provider<BrightnessControl> screenBrightnessControllerProvider,
      Provider<PlotController> plotControllerProvider) {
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
    this.branchIoLinkControllerProvider = branchIoLinkControllerProvider;
    this.identityProviderFacebookProvider = identityProviderFacebookProvider;
    this.identityProviderAmazonProvider = identityProviderAmazonProvider;
    this.amazonPayControllerProvider = amazonPayControllerProvider;
    this.activityProvider = activityProvider;
    this.contextProvider = contextProvider;
    this.webViewFactoryProvider = webViewFactoryProvider;
    this.screenBrightnessControllerProvider = screenBrightnessControllerProvider;
    this.plotControllerProvider = plotControllerProvider;
  }

  /**
   * Static factory taking the same twenty-seven providers in the same order. It forwards to the
   * constructor and returns the interface type, so callers depend only on
   * MembersInjector<SGCommandHandler_20_0>.
   */
  public static MembersInjector<SGCommandHandler_20_0> create(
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
      Provider<PipelineResponder> pipelineControllerProvider,
      Provider<IntroSliderController> introSliderControllerProvider,
      Provider<CookieHandler> cookieControllerProvider,
      Provider<BranchSessionController> branchIoLinkControllerProvider,
      Provider<FacebookIdentityProvider> identityProviderFacebookProvider,
      Provider<AmazonIdentityProvider> identityProviderAmazonProvider,
      Provider<AmazonPayController> amazonPayControllerProvider,
      Provider<Activity> activityProvider,
      Provider<Context> contextProvider,
      Provider<WebViewComponentFactory> webViewFactoryProvider,
      Provider<BrightnessControl> screenBrightnessControllerProvider,
      Provider<PlotController> plotControllerProvider) {
    // Arguments are positional. Two parameters with the same Provider type could be swapped
    // without a compile error, so this list must mirror the constructor exactly.
    return new SGCommandHandler_20_0_MembersInjector(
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
        appPermissionControllerProvider,
        debugLogEventFactoryProvider,
        pipelineControllerProvider,
        introSliderControllerProvider,
        cookieControllerProvider,
        branchIoLinkControllerProvider,
        identityProviderFacebookProvider,
        identityProviderAmazonProvider,
        amazonPayControllerProvider,
        activityProvider,
        contextProvider,
        webViewFactoryProvider,
        screenBrightnessControllerProvider,
        plotControllerProvider);
  }

  /**
   * Resolves each provider at call time and writes the value into the handler. For an unscoped
   * binding each get() may build a new object, so a handler injected twice can end up with
   * different instances.
   */
  @Override
  public final void injectMembers(SGCommandHandler_20_0 instance) {
    // Level 1_0 receives nine values: the activity helper, the three logger-related objects, the
    // key-value store, the keyboard handler, the tab manager, the background menu controller and
    // the scanner view.
    SGCommandHandler_1_0_MembersInjector.injectActivityHelper(instance, activityHelperProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectCrashLogEventFactory(instance, crashLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectTimeLogEventFactory(instance, timeLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectServerLogEventFactory(instance, serverLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectAppVariableController(instance, appVariableControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectKeyboardController(instance, keyboardControllerProvider.get());
    // The tab manager injected here is what SGCommandHandler_2_0.bootApp uses to destroy all tabs
    // and release menu bars on a repeated boot.
    SGCommandHandler_1_0_MembersInjector.injectNavigationStackController(
        instance, navigationStackControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectBackgroundMenuController(
        instance, backgroundMenuControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectScannerController(instance, scannerControllerProvider.get());
    // The CommandMap set here is the registry in which SGCommandHandler_2_0.vibrate looks up its
    // "vibrate" command; if it is not injected, that lookup has nothing to read.
    SGCommandHandler_2_0_MembersInjector.injectCommandRegistry(instance, commandRegistryProvider.get());
    // Level 5_0 gets both tracking dependencies: TrackerInterface through
    // injectTrackingServiceManager and TrackerManager through injectTrackingServiceFactory.
    SGCommandHandler_5_0_MembersInjector.injectTrackingServiceManager(
        instance, trackingServiceManagerProvider.get());
    SGCommandHandler_5_0_MembersInjector.injectTrackingServiceFactory(
        instance, trackingServiceFactoryProvider.get());
    // Level 7_0 receives the SGServerCommandFactory, the only provider here for a type from this
    // same package, together with the app permission controller.
    SGCommandHandler_7_0_MembersInjector.injectServerCommandFactory(instance, serverCommandFactoryProvider.get());
    SGCommandHandler_7_0_MembersInjector.injectAppPermissionController(
        instance, appPermissionControllerProvider.get());
    // Levels 8_0 and 9_0 each take one value: the debug log holder and the pipeline responder.
    SGCommandHandler_8_0_MembersInjector.injectDebugLogEventFactory(instance, debugLogEventFactoryProvider.get());
    SGCommandHandler_9_0_MembersInjector.injectPipelineController(instance, pipelineControllerProvider.get());
    // Level 14_0 takes the intro slider controller and the cookie handler.
    SGCommandHandler_14_0_MembersInjector.injectIntroSliderController(instance, introSliderControllerProvider.get());
    SGCommandHandler_14_0_MembersInjector.injectCookieController(instance, cookieControllerProvider.get());
    // Level 15_0 receives six values: the deep-link session controller, the two identity
    // providers, the payment controller, and the Activity and Context.
    SGCommandHandler_15_0_MembersInjector.injectBranchIoLinkController(
        instance, branchIoLinkControllerProvider.get());
    SGCommandHandler_15_0_MembersInjector.injectIdentityProviderFacebook(
        instance, identityProviderFacebookProvider.get());
    SGCommandHandler_15_0_MembersInjector.injectIdentityProviderAmazon(
        instance, identityProviderAmazonProvider.get());
    SGCommandHandler_15_0_MembersInjector.injectAmazonPayController(instance, amazonPayControllerProvider.get());
    // Activity and Context are resolved at injection time, so the handler holds whatever objects
    // these providers return at that moment.
    SGCommandHandler_15_0_MembersInjector.injectActivity(instance, activityProvider.get());
    SGCommandHandler_15_0_MembersInjector.injectContext(instance, contextProvider.get());
    // Level 17_0 takes the web view component factory and the brightness control.
    SGCommandHandler_17_0_MembersInjector.injectWebViewFactory(instance, webViewFactoryProvider.get());
    SGCommandHandler_17_0_MembersInjector.injectScreenBrightnessController(
        instance, screenBrightnessControllerProvider.get());
    // serverLogEventFactoryProvider is asked a second time, after its first use at level 1_0. The
    // two get() calls give the same object only if the binding is scoped, so the level 1_0 and
    // 18_0 targets may hold different ServerLogger instances.
    SGCommandHandler_18_0_MembersInjector.injectServerLogEventFactory(instance, serverLogEventFactoryProvider.get());
    // The plot controller is the last dependency. A new one needs a field, a constructor parameter
    // and a create parameter in matching positions, and a call here.
    SGCommandHandler_18_0_MembersInjector.injectPlotController(instance, plotControllerProvider.get());
  }
}
