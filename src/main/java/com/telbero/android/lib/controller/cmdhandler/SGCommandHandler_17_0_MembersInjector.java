/*
 * Fills the injected fields of an SGCommandHandler_17_0 through Dagger's MembersInjector
 * interface. The constructor, or the static create that forwards to it in the same order, stores
 * one javax.inject Provider per dependency, and nothing is resolved at that point. injectMembers
 * later calls get() on each provider and passes the value to a static inject method. It reuses the
 * inject methods of the injectors for handler levels 1_0 through 15_0, in that order, and then its
 * own two for webViewFactory and screenBrightnessController.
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
import com.telbero.android.lib.controller.deeplink.branch.BranchSessionController;
import com.telbero.android.lib.controller.identity.amazon.AmazonIdentityProvider;
import com.telbero.android.lib.controller.identity.facebook.FacebookIdentityProvider;
import com.telbero.android.lib.controller.introslider.IntroSliderController;
import com.telbero.android.lib.controller.keyboard.SoftKeyboardHandler;
import com.telbero.android.lib.controller.navigation.TabManager;
import com.telbero.android.lib.controller.amazonpay.AmazonPayController;
import com.telbero.android.lib.controller.permission.app.AppPermissionController;
import com.telbero.android.lib.controller.scanner.ScannerView;
import com.telbero.android.lib.controller.BrightnessControl;
import com.telbero.android.lib.controller.analytics.TrackerManager;
import com.telbero.android.lib.controller.webview.WebViewComponentFactory;
import com.telbero.android.lib.controller.webview.pipeline.PipelineResponder;
import com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController;
import com.telbero.android.tracking.TrackerInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SGCommandHandler_17_0_MembersInjector
    implements MembersInjector<SGCommandHandler_17_0> {
  /**
   * There is one provider per dependency, held for the injector's lifetime. Each injectMembers
   * call asks every provider again, so whether two handlers share a value depends on the provider,
   * not on this class.
   */
  private final Provider<ActivityHelper> activityHelperProvider;

  private final Provider<Bridge> crashLogEventFactoryProvider;

  private final Provider<TimeLogger> timeLogEventFactoryProvider;

  private final Provider<ServerLogger> serverLogEventFactoryProvider;

  private final Provider<KeyValueStore> appVariableControllerProvider;

  private final Provider<SoftKeyboardHandler>
      keyboardControllerProvider;

  private final Provider<TabManager>
      navigationStackControllerProvider;

  private final Provider<BackgroundMenuController>
      backgroundMenuControllerProvider;

  private final Provider<ScannerView> scannerControllerProvider;

  private final Provider<CommandMap> commandRegistryProvider;

  private final Provider<TrackerInterface> trackingServiceManagerProvider;

  private final Provider<TrackerManager>
      trackingServiceFactoryProvider;

  private final Provider<SGServerCommandFactory>
      serverCommandFactoryProvider;

  private final Provider<AppPermissionController>
      appPermissionControllerProvider;

  private final Provider<DebugLogHolder> debugLogEventFactoryProvider;

  private final Provider<PipelineResponder> pipelineControllerProvider;

  private final Provider<IntroSliderController> introSliderControllerProvider;

  private final Provider<CookieHandler> cookieControllerProvider;

  private final Provider<BranchSessionController>
      branchIoLinkControllerProvider;

  private final Provider<FacebookIdentityProvider>
      identityProviderFacebookProvider;

  private final Provider<AmazonIdentityProvider>
      identityProviderAmazonProvider;

  private final Provider<AmazonPayController>
      amazonPayControllerProvider;

  /**
   * Activity and Context have separate providers and separate inject methods, so the handler's
   * activity and context fields can end up holding different objects.
   */
  private final Provider<Activity> activityProvider;

  private final Provider<Context> contextProvider;

  private final Provider<WebViewComponentFactory> webViewFactoryProvider;

  private final Provider<BrightnessControl> screenBrightnessControllerProvider;

  /**
   * The providers are stored without any check. A null provider fails only later, with a
   * NullPointerException, when injectMembers calls get() on it.
   */
  public SGCommandHandler_17_0_MembersInjector(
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
      Provider<BrightnessControl> screenBrightnessControllerProvider) {
    // Each provider goes into the final field of the same name, so an injector's providers cannot
    // be replaced after construction.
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
  }

  /**
   * Static entry point that only forwards to the constructor. Arguments are positional, but
   * generic Provider types are invariant and every parameter type here differs, so two swapped
   * providers fail to compile rather than filling the wrong field.
   */
  public static MembersInjector<SGCommandHandler_17_0> create(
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
      Provider<BrightnessControl> screenBrightnessControllerProvider) {
    // A new injector is returned on every call; nothing is cached here.
    return new SGCommandHandler_17_0_MembersInjector(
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
        screenBrightnessControllerProvider);
  }

  /**
   * Dependencies are fetched and set one at a time. If a provider's get() throws, the fields
   * before it are already set and those after it stay unset, which leaves the instance partly
   * injected.
   */
  @Override
  public void injectMembers(SGCommandHandler_17_0 instance) {
    // The first nine values go through the static inject methods of
    // SGCommandHandler_1_0_MembersInjector. This injector only supplies the values; the field each
    // one lands in is decided by that method.
    SGCommandHandler_1_0_MembersInjector.injectActivityHelper(
        instance, activityHelperProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectCrashLogEventFactory(
        instance, crashLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectTimeLogEventFactory(
        instance, timeLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectServerLogEventFactory(
        instance, serverLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectAppVariableController(
        instance, appVariableControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectKeyboardController(
        instance, keyboardControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectNavigationStackController(
        instance, navigationStackControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectBackgroundMenuController(
        instance, backgroundMenuControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectScannerController(
        instance, scannerControllerProvider.get());
    // Each later handler level adds its own fields through its injector's static methods: 2_0 the
    // command registry, 5_0 the two tracking dependencies, and 7_0 the server command factory and
    // permission controller.
    SGCommandHandler_2_0_MembersInjector.injectCommandRegistry(
        instance, commandRegistryProvider.get());
    SGCommandHandler_5_0_MembersInjector.injectTrackingServiceManager(
        instance, trackingServiceManagerProvider.get());
    SGCommandHandler_5_0_MembersInjector.injectTrackingServiceFactory(
        instance, trackingServiceFactoryProvider.get());
    SGCommandHandler_7_0_MembersInjector.injectServerCommandFactory(
        instance, serverCommandFactoryProvider.get());
    SGCommandHandler_7_0_MembersInjector.injectAppPermissionController(
        instance, appPermissionControllerProvider.get());
    // The 8_0 and 9_0 levels each add one field, and 14_0 adds the intro slider and cookie
    // controllers.
    SGCommandHandler_8_0_MembersInjector.injectDebugLogEventFactory(
        instance, debugLogEventFactoryProvider.get());
    SGCommandHandler_9_0_MembersInjector.injectPipelineController(
        instance, pipelineControllerProvider.get());
    SGCommandHandler_14_0_MembersInjector.injectIntroSliderController(
        instance, introSliderControllerProvider.get());
    SGCommandHandler_14_0_MembersInjector.injectCookieController(
        instance, cookieControllerProvider.get());
    // Six values go through the 15_0 methods, including activity and context. Those two are
    // fetched from their providers only when injectMembers runs, not when the injector is built.
    SGCommandHandler_15_0_MembersInjector.injectBranchIoLinkController(
        instance, branchIoLinkControllerProvider.get());
    SGCommandHandler_15_0_MembersInjector.injectIdentityProviderFacebook(
        instance, identityProviderFacebookProvider.get());
    SGCommandHandler_15_0_MembersInjector.injectIdentityProviderAmazon(
        instance, identityProviderAmazonProvider.get());
    SGCommandHandler_15_0_MembersInjector.injectAmazonPayController(
        instance, amazonPayControllerProvider.get());
    SGCommandHandler_15_0_MembersInjector.injectActivity(
        instance, activityProvider.get());
    SGCommandHandler_15_0_MembersInjector.injectContext(
        instance, contextProvider.get());
    // The last two values are assigned by this class's own methods below rather than by an earlier
    // level's. SGCommandHandler_18_0 calls webViewFactory in its permission commands, so that
    // field must be set before those commands run.
    injectWebViewFactory(instance, webViewFactoryProvider.get());
    injectScreenBrightnessController(instance, screenBrightnessControllerProvider.get());
  }

  /**
   * Plain field assignment with no null check. A null instance throws NullPointerException, while
   * a null factory is stored as is. The method is public and static, like the other levels'
   * methods that injectMembers calls, so it can be used without building an injector.
   */
  public static void injectWebViewFactory(
      SGCommandHandler_17_0 instance, WebViewComponentFactory webViewFactory) {
    instance.webViewFactory = webViewFactory;
  }

  /**
   * Same pattern as injectWebViewFactory, applied to the screenBrightnessController field.
   */
  public static void injectScreenBrightnessController(
      SGCommandHandler_17_0 instance, BrightnessControl screenBrightnessController) {
    instance.screenBrightnessController = screenBrightnessController;
  }
}
