/*
 * Builds SGCommandHandler_17_0 objects for Dagger. It keeps one javax.inject.Provider per
 * dependency, and on each get() call it creates a new handler with the no-argument constructor and
 * then sets twenty-six dependencies on it. Each dependency is fetched from its provider at that
 * moment and passed to a static setter on a members-injector class. The setters are grouped by
 * handler class: _1_0, _2_0, _5_0, _7_0, _8_0, _9_0, _14_0, _15_0 and _17_0. The constructor,
 * reached through create(), stores the providers once; after that they are only read.
 * newSGCommandHandler_17_0 hands out a bare handler for callers that set the dependencies
 * themselves.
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
import com.telbero.android.lib.controller.amazonpay.AmazonPayController;
import com.telbero.android.lib.controller.analytics.TrackerManager;
import com.telbero.android.lib.controller.deeplink.branch.BranchSessionController;
import com.telbero.android.lib.controller.identity.amazon.AmazonIdentityProvider;
import com.telbero.android.lib.controller.identity.facebook.FacebookIdentityProvider;
import com.telbero.android.lib.controller.introslider.IntroSliderController;
import com.telbero.android.lib.controller.keyboard.SoftKeyboardHandler;
import com.telbero.android.lib.controller.navigation.TabManager;
import com.telbero.android.lib.controller.scanner.ScannerView;
import com.telbero.android.lib.controller.permission.app.AppPermissionController;
import com.telbero.android.lib.controller.BrightnessControl;
import com.telbero.android.lib.controller.webview.WebViewComponentFactory;
import com.telbero.android.lib.controller.webview.pipeline.PipelineResponder;
import com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController;
import com.telbero.android.tracking.TrackerInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory contract, whose get() is how the object graph obtains a handler; the
 * class and every field are final, so a built factory never changes which providers it uses.
 */
public final class SGCommandHandler_17_0_Factory implements Factory<SGCommandHandler_17_0> {
  /**
   * One provider per injected dependency. Pair each field with a setter by its name, not its type:
   * for example, crashLogEventFactoryProvider holds a Bridge provider and feeds
   * injectCrashLogEventFactory.
   */
  private final Provider<ActivityHelper> activityHelperProvider;

  private final Provider<Bridge> crashLogEventFactoryProvider;

  private final Provider<TimeLogger> timeLogEventFactoryProvider;

  private final Provider<ServerLogger> serverLogEventFactoryProvider;

  /**
   * Typed as KeyValueStore but named after the setter it feeds, injectAppVariableController; when
   * changing either side, match them by that setter name.
   */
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
   * Activity and Context arrive through separate providers and both go to SGCommandHandler_15_0
   * setters, so the handler gets two references whose identity depends on how each is bound.
   */
  private final Provider<Activity> activityProvider;

  private final Provider<Context> contextProvider;

  private final Provider<WebViewComponentFactory> webViewFactoryProvider;

  private final Provider<BrightnessControl> screenBrightnessControllerProvider;

  /**
   * Stores the providers without calling any of them, so building the factory creates no
   * dependency; all creation is deferred to get(). Every parameter has a distinct provider type,
   * so a reordered argument list fails to compile instead of miswiring a dependency.
   */
  public SGCommandHandler_17_0_Factory(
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
    // Plain assignments with no checks: a null provider is accepted here and surfaces only as a
    // NullPointerException when get() dereferences it.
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
   * Produces one fully wired handler per call by pulling each dependency from its provider in the
   * fixed order below.
   */
  @Override
  public final SGCommandHandler_17_0 get() {  
    // A fresh handler on every call. The factory caches nothing, so two calls give two distinct
    // handlers even when some providers hand back shared objects.
    SGCommandHandler_17_0 instance = new SGCommandHandler_17_0();
    // The nine SGCommandHandler_1_0 setters run first, covering the activity helper through the
    // scanner. Each provider.get() runs just before its setter; if one throws, the partly filled
    // instance is never returned and the exception reaches the caller.
    SGCommandHandler_1_0_MembersInjector.injectActivityHelper(instance, activityHelperProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectCrashLogEventFactory(instance, crashLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectTimeLogEventFactory(instance, timeLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectServerLogEventFactory(instance, serverLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectAppVariableController(instance, appVariableControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectKeyboardController(instance, keyboardControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectNavigationStackController(instance, navigationStackControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectBackgroundMenuController(instance, backgroundMenuControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectScannerController(instance, scannerControllerProvider.get());
    // SGCommandHandler_2_0 contributes a single setter, for the CommandMap.
    SGCommandHandler_2_0_MembersInjector.injectCommandRegistry(instance, commandRegistryProvider.get());
    // The two SGCommandHandler_5_0 setters take the TrackerInterface and then the TrackerManager.
    SGCommandHandler_5_0_MembersInjector.injectTrackingServiceManager(instance, trackingServiceManagerProvider.get());
    SGCommandHandler_5_0_MembersInjector.injectTrackingServiceFactory(instance, trackingServiceFactoryProvider.get());
    // SGCommandHandler_7_0 receives the SGServerCommandFactory and the AppPermissionController.
    SGCommandHandler_7_0_MembersInjector.injectServerCommandFactory(instance, serverCommandFactoryProvider.get());
    SGCommandHandler_7_0_MembersInjector.injectAppPermissionController(instance, appPermissionControllerProvider.get());
    // SGCommandHandler_8_0 and SGCommandHandler_9_0 each have one setter, for the DebugLogHolder
    // and the PipelineResponder.
    SGCommandHandler_8_0_MembersInjector.injectDebugLogEventFactory(instance, debugLogEventFactoryProvider.get());
    SGCommandHandler_9_0_MembersInjector.injectPipelineController(instance, pipelineControllerProvider.get());
    // SGCommandHandler_14_0 takes the intro slider and cookie objects.
    SGCommandHandler_14_0_MembersInjector.injectIntroSliderController(instance, introSliderControllerProvider.get());
    SGCommandHandler_14_0_MembersInjector.injectCookieController(instance, cookieControllerProvider.get());
    // SGCommandHandler_15_0 has the largest late group, six setters: the Branch session, both
    // identity providers, the pay controller, then Activity and Context.
    SGCommandHandler_15_0_MembersInjector.injectBranchIoLinkController(instance, branchIoLinkControllerProvider.get());
    SGCommandHandler_15_0_MembersInjector.injectIdentityProviderFacebook(instance, identityProviderFacebookProvider.get());
    SGCommandHandler_15_0_MembersInjector.injectIdentityProviderAmazon(instance, identityProviderAmazonProvider.get());
    SGCommandHandler_15_0_MembersInjector.injectAmazonPayController(instance, amazonPayControllerProvider.get());
    SGCommandHandler_15_0_MembersInjector.injectActivity(instance, activityProvider.get());
    SGCommandHandler_15_0_MembersInjector.injectContext(instance, contextProvider.get());
    // The last two setters belong to SGCommandHandler_17_0 itself: the WebViewComponentFactory and
    // the BrightnessControl.
    SGCommandHandler_17_0_MembersInjector.injectWebViewFactory(instance, webViewFactoryProvider.get());
    SGCommandHandler_17_0_MembersInjector.injectScreenBrightnessController(instance, screenBrightnessControllerProvider.get());
    // Returned only after all twenty-six setters have run, so a normal return from get() always
    // yields a handler with every dependency set.
    return instance;
  }

  /**
   * Static entry point that forwards the same twenty-six providers, in the same order, to the
   * constructor; wiring code can build the factory through it without calling new.
   */
  public static SGCommandHandler_17_0_Factory create(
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
    // Argument order here must mirror the constructor's parameter list. The distinct generic types
    // make the compiler reject any mismatch.
    return new SGCommandHandler_17_0_Factory(activityHelperProvider, crashLogEventFactoryProvider, timeLogEventFactoryProvider, serverLogEventFactoryProvider, appVariableControllerProvider, keyboardControllerProvider, navigationStackControllerProvider, backgroundMenuControllerProvider, scannerControllerProvider, commandRegistryProvider, trackingServiceManagerProvider, trackingServiceFactoryProvider, serverCommandFactoryProvider, appPermissionControllerProvider, debugLogEventFactoryProvider, pipelineControllerProvider, introSliderControllerProvider, cookieControllerProvider, branchIoLinkControllerProvider, identityProviderFacebookProvider, identityProviderAmazonProvider, amazonPayControllerProvider, activityProvider, contextProvider, webViewFactoryProvider, screenBrightnessControllerProvider);
  }

  /**
   * Returns a handler with none of the twenty-six dependencies set, because it skips every setter
   * that get() calls. Anyone using it must supply those dependencies separately, for example
   * through the same members-injector setters.
   */
  public static SGCommandHandler_17_0 newSGCommandHandler_17_0() {  
    // Only the no-argument constructor runs here; no provider is consulted.
    return new SGCommandHandler_17_0();
  }
}
