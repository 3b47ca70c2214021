/*
 * Fills the injectable fields of an existing SGCommandHandler_19_0 object, following the Dagger
 * MembersInjector contract. It holds twenty-seven javax.inject providers. The constructor, or the
 * static create method, only stores them, and nothing is resolved until injectMembers runs. On
 * each call, injectMembers requests one value per injected field, 28 get() calls in all, because
 * one provider is used twice. It hands each value to a static setter on the member injectors for
 * SGCommandHandler_1_0, _2_0, _5_0, _7_0, _8_0, _9_0, _14_0, _15_0, _17_0 and _18_0, so the
 * assignments themselves live in those classes rather than here.
 */
package com.telbero.android.lib.controller.cmdhandler;

import android.app.Activity;
import android.content.Context;

import com.telbero.android.core.storage.KeyValueStore;
import com.telbero.android.core.command.CommandMap;
import com.telbero.android.core.cookie.CookieHandler;
import com.telbero.android.core.logger.crash.Bridge;
import com.telbero.android.core.logger.debug.DebugLogHolder;
import com.telbero.android.core.logger.serverlog.ServerLogger;
import com.telbero.android.core.logger.timelog.TimeLogger;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.analytics.TrackerManager;
import com.telbero.android.lib.controller.deeplink.branch.BranchSessionController;
import com.telbero.android.lib.controller.geofencing.calravik.PlotController;
import com.telbero.android.lib.controller.introslider.IntroSliderController;
import com.telbero.android.lib.controller.keyboard.SoftKeyboardHandler;
import com.telbero.android.lib.controller.amazonpay.AmazonPayController;
import com.telbero.android.lib.controller.navigation.TabManager;
import com.telbero.android.lib.controller.identity.amazon.AmazonIdentityProvider;
import com.telbero.android.lib.controller.identity.facebook.FacebookIdentityProvider;
import com.telbero.android.lib.controller.scanner.ScannerView;
import com.telbero.android.lib.controller.permission.app.AppPermissionController;
import com.telbero.android.lib.controller.BrightnessControl;
import com.telbero.android.lib.controller.webview.WebViewComponentFactory;
import com.telbero.android.lib.controller.webview.pipeline.PipelineResponder;
import com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController;
import com.telbero.android.tracking.TrackerInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SGCommandHandler_19_0_MembersInjector implements MembersInjector<SGCommandHandler_19_0> {
  private final Provider<ActivityHelper> activityHelperProvider;

  private final Provider<Bridge> crashLogEventFactoryProvider;

  private final Provider<TimeLogger> timeLogEventFactoryProvider;

  /**
   * Feeds two injection steps in injectMembers: the server-log setter of
   * SGCommandHandler_1_0_MembersInjector and the one of SGCommandHandler_18_0_MembersInjector both
   * draw from this provider.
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
   * Activity and Context come from separate providers. The injected activity and context are
   * whatever the graph binds for each type, and they need not be the same object.
   */
  private final Provider<Activity> activityProvider;

  private final Provider<Context> contextProvider;

  private final Provider<WebViewComponentFactory> webViewFactoryProvider;

  private final Provider<BrightnessControl> screenBrightnessControllerProvider;

  private final Provider<PlotController> plotControllerProvider;

  /**
   * Only stores the providers and never calls get(), so building the injector creates no
   * dependency and cannot fail on a missing binding. No argument is null-checked. A null provider
   * surfaces only as a NullPointerException when injectMembers reaches its get() call, after the
   * earlier fields have already been assigned. The parameter order must stay in step with create,
   * which passes its arguments positionally. Two providers of the same type swapped by position
   * would compile but would inject into the wrong fields.
   */
  public SGCommandHandler_19_0_MembersInjector(Provider<ActivityHelper> activityHelperProvider, Provider<Bridge> crashLogEventFactoryProvider, Provider<TimeLogger> timeLogEventFactoryProvider, Provider<ServerLogger> serverLogEventFactoryProvider, Provider<KeyValueStore> appVariableControllerProvider, Provider<SoftKeyboardHandler> keyboardControllerProvider, Provider<TabManager> navigationStackControllerProvider, Provider<BackgroundMenuController> backgroundMenuControllerProvider, Provider<ScannerView> scannerControllerProvider, Provider<CommandMap> commandRegistryProvider, Provider<TrackerInterface> trackingServiceManagerProvider, Provider<TrackerManager> trackingServiceFactoryProvider, Provider<SGServerCommandFactory> serverCommandFactoryProvider, Provider<AppPermissionController> appPermissionControllerProvider, Provider<DebugLogHolder> debugLogEventFactoryProvider, Provider<PipelineResponder> pipelineControllerProvider, Provider<IntroSliderController> introSliderControllerProvider, Provider<CookieHandler> cookieControllerProvider, Provider<BranchSessionController> branchIoLinkControllerProvider, Provider<FacebookIdentityProvider> identityProviderFacebookProvider, Provider<AmazonIdentityProvider> identityProviderAmazonProvider, Provider<AmazonPayController> amazonPayControllerProvider, Provider<Activity> activityProvider, Provider<Context> contextProvider, Provider<WebViewComponentFactory> webViewFactoryProvider, Provider<BrightnessControl> screenBrightnessControllerProvider, Provider<PlotController> plotControllerProvider) {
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
   * Static entry point that forwards every provider unchanged and in the same order to the
   * constructor. It returns the result typed as MembersInjector<SGCommandHandler_19_0>, so callers
   * see only injectMembers. Each call builds a new injector, and no instance is cached here.
   */
  public static MembersInjector<SGCommandHandler_19_0> create(Provider<ActivityHelper> activityHelperProvider, Provider<Bridge> crashLogEventFactoryProvider, Provider<TimeLogger> timeLogEventFactoryProvider, Provider<ServerLogger> serverLogEventFactoryProvider, Provider<KeyValueStore> appVariableControllerProvider, Provider<SoftKeyboardHandler> keyboardControllerProvider, Provider<TabManager> navigationStackControllerProvider, Provider<BackgroundMenuController> backgroundMenuControllerProvider, Provider<ScannerView> scannerControllerProvider, Provider<CommandMap> commandRegistryProvider, Provider<TrackerInterface> trackingServiceManagerProvider, Provider<TrackerManager> trackingServiceFactoryProvider, Provider<SGServerCommandFactory> serverCommandFactoryProvider, Provider<AppPermissionController> appPermissionControllerProvider, Provider<DebugLogHolder> debugLogEventFactoryProvider, Provider<PipelineResponder> pipelineControllerProvider, Provider<IntroSliderController> introSliderControllerProvider, Provider<CookieHandler> cookieControllerProvider, Provider<BranchSessionController> branchIoLinkControllerProvider, Provider<FacebookIdentityProvider> identityProviderFacebookProvider, Provider<AmazonIdentityProvider> identityProviderAmazonProvider, Provider<AmazonPayController> amazonPayControllerProvider, Provider<Activity> activityProvider, Provider<Context> contextProvider, Provider<WebViewComponentFactory> webViewFactoryProvider, Provider<BrightnessControl> screenBrightnessControllerProvider, Provider<PlotController> plotControllerProvider) {  
      return new SGCommandHandler_19_0_MembersInjector(activityHelperProvider, crashLogEventFactoryProvider, timeLogEventFactoryProvider, serverLogEventFactoryProvider, appVariableControllerProvider, keyboardControllerProvider, navigationStackControllerProvider, backgroundMenuControllerProvider, scannerControllerProvider, commandRegistryProvider, trackingServiceManagerProvider, trackingServiceFactoryProvider, serverCommandFactoryProvider, appPermissionControllerProvider, debugLogEventFactoryProvider, pipelineControllerProvider, introSliderControllerProvider, cookieControllerProvider, branchIoLinkControllerProvider, identityProviderFacebookProvider, identityProviderAmazonProvider, amazonPayControllerProvider, activityProvider, contextProvider, webViewFactoryProvider, screenBrightnessControllerProvider, plotControllerProvider);
  }

  /**
   * Resolves and assigns every dependency on each call. Injecting the same object twice therefore
   * asks the providers again and overwrites the earlier values, and a provider that does not cache
   * hands out a new object each time. Steps run strictly top to bottom. If a get() or a setter
   * throws, the fields assigned before it keep their new values and the later ones stay as they
   * were. No null check is made on instance; what a null instance does is left to the static
   * setters.
   */
  @Override
  public final void injectMembers(SGCommandHandler_19_0 instance) {
    // The nine setters of SGCommandHandler_1_0_MembersInjector run first, in the same order
    // SGCommandHandler_1_0_Factory uses. The remaining groups follow in ascending order of the
    // injector names, from 2_0 through 18_0.
    SGCommandHandler_1_0_MembersInjector.injectActivityHelper(instance, activityHelperProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectCrashLogEventFactory(instance, crashLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectTimeLogEventFactory(instance, timeLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectServerLogEventFactory(instance, serverLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectAppVariableController(instance, appVariableControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectKeyboardController(instance, keyboardControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectNavigationStackController(instance, navigationStackControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectBackgroundMenuController(instance, backgroundMenuControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectScannerController(instance, scannerControllerProvider.get());
    // From here on, each group adds the fields its own injector knows about. The 2_0 group
    // supplies the command registry, and the 5_0 group supplies the two tracking dependencies.
    SGCommandHandler_2_0_MembersInjector.injectCommandRegistry(instance, commandRegistryProvider.get());
    SGCommandHandler_5_0_MembersInjector.injectTrackingServiceManager(instance, trackingServiceManagerProvider.get());
    SGCommandHandler_5_0_MembersInjector.injectTrackingServiceFactory(instance, trackingServiceFactoryProvider.get());
    // The SGServerCommandFactory comes from a provider like every other dependency. A provider
    // that returns a new object on each get() gives every injected handler its own factory.
    SGCommandHandler_7_0_MembersInjector.injectServerCommandFactory(instance, serverCommandFactoryProvider.get());
    SGCommandHandler_7_0_MembersInjector.injectAppPermissionController(instance, appPermissionControllerProvider.get());
    SGCommandHandler_8_0_MembersInjector.injectDebugLogEventFactory(instance, debugLogEventFactoryProvider.get());
    SGCommandHandler_9_0_MembersInjector.injectPipelineController(instance, pipelineControllerProvider.get());
    // Only two setters come from the 14_0 injector, the intro slider and cookie controllers. The
    // 15_0 group that follows is the largest after the first, with six fields.
    SGCommandHandler_14_0_MembersInjector.injectIntroSliderController(instance, introSliderControllerProvider.get());
    SGCommandHandler_14_0_MembersInjector.injectCookieController(instance, cookieControllerProvider.get());
    SGCommandHandler_15_0_MembersInjector.injectBranchIoLinkController(instance, branchIoLinkControllerProvider.get());
    SGCommandHandler_15_0_MembersInjector.injectIdentityProviderFacebook(instance, identityProviderFacebookProvider.get());
    SGCommandHandler_15_0_MembersInjector.injectIdentityProviderAmazon(instance, identityProviderAmazonProvider.get());
    SGCommandHandler_15_0_MembersInjector.injectAmazonPayController(instance, amazonPayControllerProvider.get());
    // The activity and the context are requested one after the other, each from its own provider.
    // If one of those providers throws, the other field is left unassigned, together with every
    // field after it.
    SGCommandHandler_15_0_MembersInjector.injectActivity(instance, activityProvider.get());
    SGCommandHandler_15_0_MembersInjector.injectContext(instance, contextProvider.get());
    // The 17_0 group injects the web view factory and the brightness controller. These are the
    // only dependencies assigned through that injector.
    SGCommandHandler_17_0_MembersInjector.injectWebViewFactory(instance, webViewFactoryProvider.get());
    SGCommandHandler_17_0_MembersInjector.injectScreenBrightnessController(instance, screenBrightnessControllerProvider.get());
    // The server-log provider is asked a second time here, for the SGCommandHandler_18_0 setter.
    // Unless that provider returns a shared instance, the object set here and the one set through
    // the SGCommandHandler_1_0 setter may be different ServerLogger objects.
    SGCommandHandler_18_0_MembersInjector.injectServerLogEventFactory(instance, serverLogEventFactoryProvider.get());
    // The plot controller is the last value assigned. Once this line completes, all 28 setter
    // calls have run for this instance.
    SGCommandHandler_18_0_MembersInjector.injectPlotController(instance, plotControllerProvider.get());
  }
}
