/*
 * Builds fully wired SGCommandHandler_19_0 instances for Dagger. The constructor, or create,
 * stores one javax.inject.Provider per dependency. Each call to get() constructs a fresh handler
 * and passes every dependency to it through static inject methods. Those inject methods belong to
 * the member injectors of several numbered SGCommandHandler classes, from 1_0 up to 18_0, and
 * get() calls them in that rising order. The factory holds no state beyond its final provider
 * fields, so one factory can serve any number of get() calls. newSGCommandHandler_19_0 is the only
 * path here that yields a handler with nothing injected.
 */
package com.telbero.android.lib.controller.cmdhandler;

import android.app.Activity;
import android.content.Context;

import com.telbero.android.core.logger.crash.Bridge;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.navigation.TabManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements dagger.internal.Factory, so Dagger obtains handlers by calling get(). Nothing in this
 * class caches a result, so each get() returns a newly constructed handler.
 */
public final class SGCommandHandler_19_0_Factory implements Factory<SGCommandHandler_19_0> {
  /**
   * Every field is final and set once, in the constructor. Each holds a provider rather than a
   * value, so a dependency is only resolved when get() runs, not when the factory is built.
   */
  private final Provider<ActivityHelper> activityHelperProvider;

  private final Provider<Bridge> crashLogEventFactoryProvider;

  private final Provider<com.telbero.android.core.logger.timelog.TimeLogger> timeLogEventFactoryProvider;

  /**
   * get() reads this provider twice, once for the 1_0 injector and once for the 18_0 injector.
   * Whether both steps receive the same object therefore depends on whether this provider returns
   * the same instance on repeated get() calls.
   */
  private final Provider<com.telbero.android.core.logger.serverlog.ServerLogger> serverLogEventFactoryProvider;

  private final Provider<com.telbero.android.core.storage.KeyValueStore> appVariableControllerProvider;

  private final Provider<com.telbero.android.lib.controller.keyboard.SoftKeyboardHandler> keyboardControllerProvider;

  private final Provider<TabManager> navigationStackControllerProvider;

  private final Provider<com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController> backgroundMenuControllerProvider;

  private final Provider<com.telbero.android.lib.controller.scanner.ScannerView> scannerControllerProvider;

  private final Provider<com.telbero.android.core.command.CommandMap> commandRegistryProvider;

  private final Provider<com.telbero.android.tracking.TrackerInterface> trackingServiceManagerProvider;

  private final Provider<com.telbero.android.lib.controller.analytics.TrackerManager> trackingServiceFactoryProvider;

  private final Provider<SGServerCommandFactory> serverCommandFactoryProvider;

  private final Provider<com.telbero.android.lib.controller.permission.app.AppPermissionController> appPermissionControllerProvider;

  private final Provider<com.telbero.android.core.logger.debug.DebugLogHolder> debugLogEventFactoryProvider;

  private final Provider<com.telbero.android.lib.controller.webview.pipeline.PipelineResponder> pipelineControllerProvider;

  private final Provider<com.telbero.android.lib.controller.introslider.IntroSliderController> introSliderControllerProvider;

  private final Provider<com.telbero.android.core.cookie.CookieHandler> cookieControllerProvider;

  private final Provider<com.telbero.android.lib.controller.deeplink.branch.BranchSessionController> branchIoLinkControllerProvider;

  private final Provider<com.telbero.android.lib.controller.identity.facebook.FacebookIdentityProvider> identityProviderFacebookProvider;

  private final Provider<com.telbero.android.lib.controller.identity.amazon.AmazonIdentityProvider> identityProviderAmazonProvider;

  private final Provider<com.telbero.android.lib.controller.amazonpay.AmazonPayController> amazonPayControllerProvider;

  private final Provider<Activity> activityProvider;

  private final Provider<Context> contextProvider;

  private final Provider<com.telbero.android.lib.controller.webview.WebViewComponentFactory> webViewFactoryProvider;

  private final Provider<com.telbero.android.lib.controller.BrightnessControl> screenBrightnessControllerProvider;

  private final Provider<com.telbero.android.lib.controller.geofencing.calravik.PlotController> plotControllerProvider;

  /**
   * Only stores the 27 providers and calls get() on none of them, so building the factory resolves
   * no dependency and cannot fail on one. No argument is checked for null here; a null provider
   * shows up as a NullPointerException on the first get() that reaches it.
   */
  public SGCommandHandler_19_0_Factory(
      Provider<ActivityHelper> activityHelperProvider,
      Provider<Bridge> crashLogEventFactoryProvider,
      Provider<com.telbero.android.core.logger.timelog.TimeLogger> timeLogEventFactoryProvider,
      Provider<com.telbero.android.core.logger.serverlog.ServerLogger> serverLogEventFactoryProvider,
      Provider<com.telbero.android.core.storage.KeyValueStore> appVariableControllerProvider,
      Provider<com.telbero.android.lib.controller.keyboard.SoftKeyboardHandler> keyboardControllerProvider,
      Provider<TabManager> navigationStackControllerProvider,
      Provider<com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController> backgroundMenuControllerProvider,
      Provider<com.telbero.android.lib.controller.scanner.ScannerView> scannerControllerProvider,
      Provider<com.telbero.android.core.command.CommandMap> commandRegistryProvider,
      Provider<com.telbero.android.tracking.TrackerInterface> trackingServiceManagerProvider,
      Provider<com.telbero.android.lib.controller.analytics.TrackerManager> trackingServiceFactoryProvider,
      Provider<SGServerCommandFactory> serverCommandFactoryProvider,
      Provider<com.telbero.android.lib.controller.permission.app.AppPermissionController> appPermissionControllerProvider,
      Provider<com.telbero.android.core.logger.debug.DebugLogHolder> debugLogEventFactoryProvider,
      Provider<com.telbero.android.lib.controller.webview.pipeline.PipelineResponder> pipelineControllerProvider,
      Provider<com.telbero.android.lib.controller.introslider.IntroSliderController> introSliderControllerProvider,
      Provider<com.telbero.android.core.cookie.CookieHandler> cookieControllerProvider,
      Provider<com.telbero.android.lib.controller.deeplink.branch.BranchSessionController> branchIoLinkControllerProvider,
      Provider<com.telbero.android.lib.controller.identity.facebook.FacebookIdentityProvider> identityProviderFacebookProvider,
      Provider<com.telbero.android.lib.controller.identity.amazon.AmazonIdentityProvider> identityProviderAmazonProvider,
      Provider<com.telbero.android.lib.controller.amazonpay.AmazonPayController> amazonPayControllerProvider,
      Provider<Activity> activityProvider,
      Provider<Context> contextProvider,
      Provider<com.telbero.android.lib.controller.webview.WebViewComponentFactory> webViewFactoryProvider,
      Provider<com.telbero.android.lib.controller.BrightnessControl> screenBrightnessControllerProvider,
      Provider<com.telbero.android.lib.controller.geofencing.calravik.PlotController> plotControllerProvider) {
    // The order of these stores has no effect, because the fields are read only inside get().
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
   * Creates the handler with its no-argument constructor, then resolves each provider at that
   * moment and passes the result straight to a static inject method. Dependencies are fetched
   * again on every call rather than once at factory construction. If any provider throws, the
   * exception propagates out of get() and the partly injected handler is never returned.
   */
  @Override
  public SGCommandHandler_19_0 get() {
    // The handler is only handed out at the end, so no caller sees it before all 28 inject calls
    // have run.
    SGCommandHandler_19_0 instance = new SGCommandHandler_19_0();
    // The 1_0 injector receives the first nine dependencies, from the activity helper through the
    // scanner. The calls that follow go through injectors numbered 2_0 to 18_0, in rising order.
    SGCommandHandler_1_0_MembersInjector.injectActivityHelper(instance, activityHelperProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectCrashLogEventFactory(instance, crashLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectTimeLogEventFactory(instance, timeLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectServerLogEventFactory(instance, serverLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectAppVariableController(instance, appVariableControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectKeyboardController(instance, keyboardControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectNavigationStackController(instance, navigationStackControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectBackgroundMenuController(instance, backgroundMenuControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectScannerController(instance, scannerControllerProvider.get());
    // Only the command registry goes through the 2_0 injector. This method calls no injector
    // numbered 3_0, 4_0, 6_0, 10_0 to 13_0 or 16_0.
    SGCommandHandler_2_0_MembersInjector.injectCommandRegistry(instance, commandRegistryProvider.get());
    SGCommandHandler_5_0_MembersInjector.injectTrackingServiceManager(instance, trackingServiceManagerProvider.get());
    SGCommandHandler_5_0_MembersInjector.injectTrackingServiceFactory(instance, trackingServiceFactoryProvider.get());
    SGCommandHandler_7_0_MembersInjector.injectServerCommandFactory(instance, serverCommandFactoryProvider.get());
    SGCommandHandler_7_0_MembersInjector.injectAppPermissionController(instance, appPermissionControllerProvider.get());
    SGCommandHandler_8_0_MembersInjector.injectDebugLogEventFactory(instance, debugLogEventFactoryProvider.get());
    // The 9_0 injector receives a single dependency, the pipeline responder.
    SGCommandHandler_9_0_MembersInjector.injectPipelineController(instance, pipelineControllerProvider.get());
    SGCommandHandler_14_0_MembersInjector.injectIntroSliderController(instance, introSliderControllerProvider.get());
    SGCommandHandler_14_0_MembersInjector.injectCookieController(instance, cookieControllerProvider.get());
    SGCommandHandler_15_0_MembersInjector.injectBranchIoLinkController(instance, branchIoLinkControllerProvider.get());
    SGCommandHandler_15_0_MembersInjector.injectIdentityProviderFacebook(instance, identityProviderFacebookProvider.get());
    SGCommandHandler_15_0_MembersInjector.injectIdentityProviderAmazon(instance, identityProviderAmazonProvider.get());
    SGCommandHandler_15_0_MembersInjector.injectAmazonPayController(instance, amazonPayControllerProvider.get());
    // The 15_0 injector receives six dependencies in a row, ending with the Activity and the
    // Context. Each comes from its own provider, so nothing here derives one from the other.
    SGCommandHandler_15_0_MembersInjector.injectActivity(instance, activityProvider.get());
    SGCommandHandler_15_0_MembersInjector.injectContext(instance, contextProvider.get());
    SGCommandHandler_17_0_MembersInjector.injectWebViewFactory(instance, webViewFactoryProvider.get());
    SGCommandHandler_17_0_MembersInjector.injectScreenBrightnessController(instance, screenBrightnessControllerProvider.get());
    // This is the second use of serverLogEventFactoryProvider in this method. The 18_0 injector
    // has its own injectServerLogEventFactory and receives a separate get() result. That result is
    // the same object as the one passed at the 1_0 step only if the provider returns one instance
    // each time.
    SGCommandHandler_18_0_MembersInjector.injectServerLogEventFactory(instance, serverLogEventFactoryProvider.get());
    SGCommandHandler_18_0_MembersInjector.injectPlotController(instance, plotControllerProvider.get());
    // No method is called on the handler after injection, so get() only constructs and injects.
    return instance;
  }

  /**
   * Static entry point that takes the same 27 providers, in the same order as the constructor, and
   * only forwards them. Each typed provider parameter has a distinct type argument, and Java
   * generics are invariant, so swapping two typed providers fails to compile. That holds even for
   * Activity and Context, despite Activity being a Context subtype.
   */
  public static SGCommandHandler_19_0_Factory create(
      Provider<ActivityHelper> activityHelperProvider,
      Provider<Bridge> crashLogEventFactoryProvider,
      Provider<com.telbero.android.core.logger.timelog.TimeLogger> timeLogEventFactoryProvider,
      Provider<com.telbero.android.core.logger.serverlog.ServerLogger> serverLogEventFactoryProvider,
      Provider<com.telbero.android.core.storage.KeyValueStore> appVariableControllerProvider,
      Provider<com.telbero.android.lib.controller.keyboard.SoftKeyboardHandler> keyboardControllerProvider,
      Provider<TabManager> navigationStackControllerProvider,
      Provider<com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController> backgroundMenuControllerProvider,
      Provider<com.telbero.android.lib.controller.scanner.ScannerView> scannerControllerProvider,
      Provider<com.telbero.android.core.command.CommandMap> commandRegistryProvider,
      Provider<com.telbero.android.tracking.TrackerInterface> trackingServiceManagerProvider,
      Provider<com.telbero.android.lib.controller.analytics.TrackerManager> trackingServiceFactoryProvider,
      Provider<SGServerCommandFactory> serverCommandFactoryProvider,
      Provider<com.telbero.android.lib.controller.permission.app.AppPermissionController> appPermissionControllerProvider,
      Provider<com.telbero.android.core.logger.debug.DebugLogHolder> debugLogEventFactoryProvider,
      Provider<com.telbero.android.lib.controller.webview.pipeline.PipelineResponder> pipelineControllerProvider,
      Provider<com.telbero.android.lib.controller.introslider.IntroSliderController> introSliderControllerProvider,
      Provider<com.telbero.android.core.cookie.CookieHandler> cookieControllerProvider,
      Provider<com.telbero.android.lib.controller.deeplink.branch.BranchSessionController> branchIoLinkControllerProvider,
      Provider<com.telbero.android.lib.controller.identity.facebook.FacebookIdentityProvider> identityProviderFacebookProvider,
      Provider<com.telbero.android.lib.controller.identity.amazon.AmazonIdentityProvider> identityProviderAmazonProvider,
      Provider<com.telbero.android.lib.controller.amazonpay.AmazonPayController> amazonPayControllerProvider,
      Provider<Activity> activityProvider,
      Provider<Context> contextProvider,
      Provider<com.telbero.android.lib.controller.webview.WebViewComponentFactory> webViewFactoryProvider,
      Provider<com.telbero.android.lib.controller.BrightnessControl> screenBrightnessControllerProvider,
      Provider<com.telbero.android.lib.controller.geofencing.calravik.PlotController> plotControllerProvider) {
    // Returns a new factory on each call; this method shares or caches no factory instance.
    return new SGCommandHandler_19_0_Factory(activityHelperProvider, crashLogEventFactoryProvider, timeLogEventFactoryProvider, serverLogEventFactoryProvider, appVariableControllerProvider, keyboardControllerProvider, navigationStackControllerProvider, backgroundMenuControllerProvider, scannerControllerProvider, commandRegistryProvider, trackingServiceManagerProvider, trackingServiceFactoryProvider, serverCommandFactoryProvider, appPermissionControllerProvider, debugLogEventFactoryProvider, pipelineControllerProvider, introSliderControllerProvider, cookieControllerProvider, branchIoLinkControllerProvider, identityProviderFacebookProvider, identityProviderAmazonProvider, amazonPayControllerProvider, activityProvider, contextProvider, webViewFactoryProvider, screenBrightnessControllerProvider, plotControllerProvider);
  }

  /**
   * Returns a bare handler on which none of the 28 inject steps from get() have run. Every
   * injected member keeps whatever value the handler's own constructor leaves it. A caller using
   * this path has to supply those dependencies before anything reads them.
   */
  public static SGCommandHandler_19_0 newSGCommandHandler_19_0() {
    return new SGCommandHandler_19_0();
  }
}
