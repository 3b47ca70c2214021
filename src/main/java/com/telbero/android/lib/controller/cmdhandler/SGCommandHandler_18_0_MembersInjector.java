/*
 * Fills the injected fields of an SGCommandHandler_18_0 under Dagger's MembersInjector contract.
 * The constructor, or create, only stores twenty-seven providers and resolves none of them. Each
 * injectMembers call then asks every provider for an object and hands it to a static setter. Most
 * of those setters belong to the injectors of the lower-numbered SGCommandHandler classes, and two
 * belong to this class. The handler must already exist when injectMembers runs, and its fields are
 * set in a fixed order, lowest-numbered injector first and this class last.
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
import com.telbero.android.lib.controller.BrightnessControl;
import com.telbero.android.lib.controller.deeplink.branch.BranchSessionController;
import com.telbero.android.lib.controller.geofencing.calravik.PlotController;
import com.telbero.android.lib.controller.identity.amazon.AmazonIdentityProvider;
import com.telbero.android.lib.controller.identity.facebook.FacebookIdentityProvider;
import com.telbero.android.lib.controller.introslider.IntroSliderController;
import com.telbero.android.lib.controller.keyboard.SoftKeyboardHandler;
import com.telbero.android.lib.controller.navigation.TabManager;
import com.telbero.android.lib.controller.amazonpay.AmazonPayController;
import com.telbero.android.lib.controller.permission.app.AppPermissionController;
import com.telbero.android.lib.controller.scanner.ScannerView;
import com.telbero.android.lib.controller.analytics.TrackerManager;
import com.telbero.android.lib.controller.webview.WebViewComponentFactory;
import com.telbero.android.lib.controller.webview.pipeline.PipelineResponder;
import com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController;
import com.telbero.android.tracking.TrackerInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no state besides the providers, so one injector can be reused for several handler
 * instances; each injectMembers call resolves every dependency again instead of reusing earlier
 * results.
 */
public final class SGCommandHandler_18_0_MembersInjector implements MembersInjector<SGCommandHandler_18_0> {
  /**
   * One provider per injected dependency. Each field is named after the inject method it feeds,
   * not after the type it provides, so for example a Bridge provider is stored as
   * crashLogEventFactoryProvider.
   */
  private final Provider<ActivityHelper> activityHelperProvider;
  private final Provider<Bridge> crashLogEventFactoryProvider;
  private final Provider<TimeLogger> timeLogEventFactoryProvider;
  /**
   * Read twice per injection: once for the setter on the 1_0 injector and once for this class's
   * own injectServerLogEventFactory.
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
   * Activity and Context are kept as separate providers. In Java generics a Provider<Activity> is
   * not a Provider<Context>, so neither can be passed where the other is expected.
   */
  private final Provider<Activity> activityProvider;
  private final Provider<Context> contextProvider;
  private final Provider<WebViewComponentFactory> webViewFactoryProvider;
  private final Provider<BrightnessControl> screenBrightnessControllerProvider;
  private final Provider<PlotController> plotControllerProvider;

  /**
   * Only stores the references and makes no get() call. A provider whose object cannot be built
   * yet therefore fails only later, when injectMembers runs. A null argument is not checked here;
   * it would surface as a NullPointerException at injection time.
   */
  public SGCommandHandler_18_0_MembersInjector(Provider<ActivityHelper> activityHelperProvider, Provider<Bridge> crashLogEventFactoryProvider, Provider<TimeLogger> timeLogEventFactoryProvider, Provider<ServerLogger> serverLogEventFactoryProvider, Provider<KeyValueStore> appVariableControllerProvider, Provider<SoftKeyboardHandler> keyboardControllerProvider, Provider<TabManager> navigationStackControllerProvider, Provider<BackgroundMenuController> backgroundMenuControllerProvider, Provider<ScannerView> scannerControllerProvider, Provider<CommandMap> commandRegistryProvider, Provider<TrackerInterface> trackingServiceManagerProvider, Provider<TrackerManager> trackingServiceFactoryProvider, Provider<SGServerCommandFactory> serverCommandFactoryProvider, Provider<AppPermissionController> appPermissionControllerProvider, Provider<DebugLogHolder> debugLogEventFactoryProvider, Provider<PipelineResponder> pipelineControllerProvider, Provider<IntroSliderController> introSliderControllerProvider, Provider<CookieHandler> cookieControllerProvider, Provider<BranchSessionController> branchIoLinkControllerProvider, Provider<FacebookIdentityProvider> identityProviderFacebookProvider, Provider<AmazonIdentityProvider> identityProviderAmazonProvider, Provider<AmazonPayController> amazonPayControllerProvider, Provider<Activity> activityProvider, Provider<Context> contextProvider, Provider<WebViewComponentFactory> webViewFactoryProvider, Provider<BrightnessControl> screenBrightnessControllerProvider, Provider<PlotController> plotControllerProvider) {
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
   * Static factory taking the same twenty-seven parameters in the same order as the constructor.
   * Every parameter has a distinct Provider type argument, so swapping two arguments fails to
   * compile rather than wiring the wrong object into a field.
   */
  public static MembersInjector<SGCommandHandler_18_0> create(Provider<ActivityHelper> activityHelperProvider, Provider<Bridge> crashLogEventFactoryProvider, Provider<TimeLogger> timeLogEventFactoryProvider, Provider<ServerLogger> serverLogEventFactoryProvider, Provider<KeyValueStore> appVariableControllerProvider, Provider<SoftKeyboardHandler> keyboardControllerProvider, Provider<TabManager> navigationStackControllerProvider, Provider<BackgroundMenuController> backgroundMenuControllerProvider, Provider<ScannerView> scannerControllerProvider, Provider<CommandMap> commandRegistryProvider, Provider<TrackerInterface> trackingServiceManagerProvider, Provider<TrackerManager> trackingServiceFactoryProvider, Provider<SGServerCommandFactory> serverCommandFactoryProvider, Provider<AppPermissionController> appPermissionControllerProvider, Provider<DebugLogHolder> debugLogEventFactoryProvider, Provider<PipelineResponder> pipelineControllerProvider, Provider<IntroSliderController> introSliderControllerProvider, Provider<CookieHandler> cookieControllerProvider, Provider<BranchSessionController> branchIoLinkControllerProvider, Provider<FacebookIdentityProvider> identityProviderFacebookProvider, Provider<AmazonIdentityProvider> identityProviderAmazonProvider, Provider<AmazonPayController> amazonPayControllerProvider, Provider<Activity> activityProvider, Provider<Context> contextProvider, Provider<WebViewComponentFactory> webViewFactoryProvider, Provider<BrightnessControl> screenBrightnessControllerProvider, Provider<PlotController> plotControllerProvider) {
    return new SGCommandHandler_18_0_MembersInjector(activityHelperProvider, crashLogEventFactoryProvider, timeLogEventFactoryProvider, serverLogEventFactoryProvider, appVariableControllerProvider, keyboardControllerProvider, navigationStackControllerProvider, backgroundMenuControllerProvider, scannerControllerProvider, commandRegistryProvider, trackingServiceManagerProvider, trackingServiceFactoryProvider, serverCommandFactoryProvider, appPermissionControllerProvider, debugLogEventFactoryProvider, pipelineControllerProvider, introSliderControllerProvider, cookieControllerProvider, branchIoLinkControllerProvider, identityProviderFacebookProvider, identityProviderAmazonProvider, amazonPayControllerProvider, activityProvider, contextProvider, webViewFactoryProvider, screenBrightnessControllerProvider, plotControllerProvider);
  }

  /**
   * Setters run in a fixed order, grouped by the injector that owns each field: 1_0, then 2_0,
   * 5_0, 7_0, 8_0, 9_0, 14_0, 15_0, 17_0, and finally this class. If any get() throws, the setters
   * before it have already run and the handler is left partly filled. Twenty-eight get() calls are
   * made for twenty-seven providers.
   */
  @Override
  public void injectMembers(SGCommandHandler_18_0 instance) {
    // The first nine fields belong to the 1_0 injector's setters, and each provider is resolved
    // just before its setter runs.
    SGCommandHandler_1_0_MembersInjector.injectActivityHelper(instance, activityHelperProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectCrashLogEventFactory(instance, crashLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectTimeLogEventFactory(instance, timeLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectServerLogEventFactory(instance, serverLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectAppVariableController(instance, appVariableControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectKeyboardController(instance, keyboardControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectNavigationStackController(instance, navigationStackControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectBackgroundMenuController(instance, backgroundMenuControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectScannerController(instance, scannerControllerProvider.get());
    // From here on each group calls another class's static setter and passes this handler as the
    // target. The call compiles only because each of those methods accepts the
    // SGCommandHandler_18_0 type.
    SGCommandHandler_2_0_MembersInjector.injectCommandRegistry(instance, commandRegistryProvider.get());
    // Two tracking dependencies go in one after the other. The TrackerInterface and the
    // TrackerManager come from separate providers, and nothing here links one to the other.
    SGCommandHandler_5_0_MembersInjector.injectTrackingServiceManager(instance, trackingServiceManagerProvider.get());
    SGCommandHandler_5_0_MembersInjector.injectTrackingServiceFactory(instance, trackingServiceFactoryProvider.get());
    SGCommandHandler_7_0_MembersInjector.injectServerCommandFactory(instance, serverCommandFactoryProvider.get());
    SGCommandHandler_7_0_MembersInjector.injectAppPermissionController(instance, appPermissionControllerProvider.get());
    SGCommandHandler_8_0_MembersInjector.injectDebugLogEventFactory(instance, debugLogEventFactoryProvider.get());
    SGCommandHandler_9_0_MembersInjector.injectPipelineController(instance, pipelineControllerProvider.get());
    SGCommandHandler_14_0_MembersInjector.injectIntroSliderController(instance, introSliderControllerProvider.get());
    SGCommandHandler_14_0_MembersInjector.injectCookieController(instance, cookieControllerProvider.get());
    SGCommandHandler_15_0_MembersInjector.injectBranchIoLinkController(instance, branchIoLinkControllerProvider.get());
    SGCommandHandler_15_0_MembersInjector.injectIdentityProviderFacebook(instance, identityProviderFacebookProvider.get());
    SGCommandHandler_15_0_MembersInjector.injectIdentityProviderAmazon(instance, identityProviderAmazonProvider.get());
    SGCommandHandler_15_0_MembersInjector.injectAmazonPayController(instance, amazonPayControllerProvider.get());
    // Two independent get() calls; nothing in this injector ties the injected Context to the
    // injected Activity.
    SGCommandHandler_15_0_MembersInjector.injectActivity(instance, activityProvider.get());
    SGCommandHandler_15_0_MembersInjector.injectContext(instance, contextProvider.get());
    // The 17_0 setters run after all earlier groups, so any field those groups also touched would
    // end up holding the value set here.
    SGCommandHandler_17_0_MembersInjector.injectWebViewFactory(instance, webViewFactoryProvider.get());
    SGCommandHandler_17_0_MembersInjector.injectScreenBrightnessController(instance, screenBrightnessControllerProvider.get());
    // A second get() on the same provider sets this class's own serverLogEventFactory field.
    // Unless the provider returns one shared instance, this ServerLogger may be a different object
    // from the one passed to the 1_0 setter.
    injectServerLogEventFactory(instance, serverLogEventFactoryProvider.get());
    // plotController is the one dependency set only through this class's own setter, and it is
    // assigned last.
    injectPlotController(instance, plotControllerProvider.get());
  }

  /**
   * Public and static, so code holding a handler can set this field without an injector instance,
   * the same way injectMembers calls the other classes' setters. It assigns the field directly, so
   * it needs package access to the handler and accepts null without any check.
   */
  public static void injectServerLogEventFactory(SGCommandHandler_18_0 instance,
      ServerLogger serverLogEventFactory) {
    // A plain field write with no side effects. Calling it again replaces the previous
    // ServerLogger.
    instance.serverLogEventFactory = serverLogEventFactory;
  }

  /**
   * Follows the same pattern as injectServerLogEventFactory. A later call replaces any
   * PlotController set before, and a null argument clears the field.
   */
  public static void injectPlotController(SGCommandHandler_18_0 instance,
      PlotController plotController) {
    instance.plotController = plotController;
  }
}
