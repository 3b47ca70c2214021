/*
 * Builds SGCommandHandler_16_0 objects for Dagger by setting their fields after construction
 * instead of passing dependencies to a constructor. The factory keeps one javax.inject Provider
 * per dependency. It stores them once at construction and does not call them until get() runs.
 * Each get() makes a bare handler through the no-argument constructor. It then asks every Provider
 * for a value and passes that value to a static inject method on one of several MembersInjector
 * classes named for other handler types. create() and the public constructor take the same
 * twenty-four Providers in the same order, and newSGCommandHandler_16_0() offers the bare
 * construction step on its own.
 */
package com.telbero.android.lib.controller.cmdhandler;

import android.app.Activity;
import android.content.Context;

import com.telbero.android.core.logger.crash.Bridge;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.navigation.TabManager;
import com.telbero.android.core.logger.timelog.TimeLogger;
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

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * As a dagger.internal.Factory, this is a Provider whose get() is called whenever this binding
 * needs a handler. Nothing in this class caches, so every get() call returns a distinct
 * SGCommandHandler_16_0.
 */
public final class SGCommandHandler_16_0_Factory implements Factory<SGCommandHandler_16_0> {
  /**
   * Each Provider field is final and assigned once in the constructor. A field's name matches the
   * inject method it feeds in get(), not always its type; for example,
   * crashLogEventFactoryProvider yields a Bridge.
   */
  private final Provider<ActivityHelper> activityHelperProvider;

  private final Provider<Bridge> crashLogEventFactoryProvider;

  private final Provider<TimeLogger> timeLogEventFactoryProvider;

  private final Provider<ServerLogger> serverLogEventFactoryProvider;

  /**
   * Yields a KeyValueStore, which get() passes to injectAppVariableController.
   */
  private final Provider<KeyValueStore> appVariableControllerProvider;

  private final Provider<SoftKeyboardHandler> keyboardControllerProvider;

  private final Provider<TabManager> navigationStackControllerProvider;

  private final Provider<BackgroundMenuController> backgroundMenuControllerProvider;

  private final Provider<ScannerView> scannerControllerProvider;

  private final Provider<CommandMap> commandRegistryProvider;

  private final Provider<TrackerInterface> trackingServiceManagerProvider;

  /**
   * This field supplies the TrackerManager, while trackingServiceManagerProvider supplies the
   * TrackerInterface. Both go to SGCommandHandler_5_0_MembersInjector, so keep each one paired
   * with its own inject call when editing.
   */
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
   * Activity and Context come from separate Providers. get() injects each one separately and does
   * not assume they return the same object.
   */
  private final Provider<Activity> activityProvider;

  private final Provider<Context> contextProvider;

  /**
   * Only stores the references and calls no Provider. A Provider that cannot yet produce its value
   * therefore fails only when get() runs, not when the factory is built.
   */
  public SGCommandHandler_16_0_Factory(Provider<ActivityHelper> activityHelperProvider,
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
      Provider<Activity> activityProvider, Provider<Context> contextProvider) {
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
  }

  /**
   * Each call asks all twenty-four Providers for a value once. Whether a value is new or shared
   * depends on how that Provider is bound.
   */
  @Override
  public SGCommandHandler_16_0 get() {
    // The handler exists before any dependency is set. Code in its no-argument constructor would
    // therefore see every injected field still unset.
    SGCommandHandler_16_0 instance = newSGCommandHandler_16_0();
    // The first nine values go through SGCommandHandler_1_0_MembersInjector, which takes the
    // instance plus one value per call. If a Provider throws partway through, the exception
    // escapes and the half-filled instance is never returned.
    SGCommandHandler_1_0_MembersInjector.injectActivityHelper(instance, activityHelperProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectCrashLogEventFactory(instance, crashLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectTimeLogEventFactory(instance, timeLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectServerLogEventFactory(instance, serverLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectAppVariableController(instance, appVariableControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectKeyboardController(instance, keyboardControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectNavigationStackController(instance, navigationStackControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectBackgroundMenuController(instance, backgroundMenuControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectScannerController(instance, scannerControllerProvider.get());
    // The command registry is the only value set through SGCommandHandler_2_0_MembersInjector.
    SGCommandHandler_2_0_MembersInjector.injectCommandRegistry(instance, commandRegistryProvider.get());
    SGCommandHandler_5_0_MembersInjector.injectTrackingServiceManager(instance, trackingServiceManagerProvider.get());
    SGCommandHandler_5_0_MembersInjector.injectTrackingServiceFactory(instance, trackingServiceFactoryProvider.get());
    // The server command factory comes from SGServerCommandFactory in this same package. It is
    // injected alongside the app permission controller through
    // SGCommandHandler_7_0_MembersInjector.
    SGCommandHandler_7_0_MembersInjector.injectServerCommandFactory(instance, serverCommandFactoryProvider.get());
    SGCommandHandler_7_0_MembersInjector.injectAppPermissionController(instance, appPermissionControllerProvider.get());
    // The debug log holder and the pipeline responder each have their own injector class, 8_0 and
    // 9_0.
    SGCommandHandler_8_0_MembersInjector.injectDebugLogEventFactory(instance, debugLogEventFactoryProvider.get());
    SGCommandHandler_9_0_MembersInjector.injectPipelineController(instance, pipelineControllerProvider.get());
    // The intro slider and cookie handler values share SGCommandHandler_14_0_MembersInjector.
    SGCommandHandler_14_0_MembersInjector.injectIntroSliderController(instance, introSliderControllerProvider.get());
    SGCommandHandler_14_0_MembersInjector.injectCookieController(instance, cookieControllerProvider.get());
    // All remaining values, from the Branch session controller through the Context, go through
    // SGCommandHandler_15_0_MembersInjector.
    SGCommandHandler_15_0_MembersInjector.injectBranchIoLinkController(instance, branchIoLinkControllerProvider.get());
    SGCommandHandler_15_0_MembersInjector.injectIdentityProviderFacebook(instance, identityProviderFacebookProvider.get());
    SGCommandHandler_15_0_MembersInjector.injectIdentityProviderAmazon(instance, identityProviderAmazonProvider.get());
    SGCommandHandler_15_0_MembersInjector.injectAmazonPayController(instance, amazonPayControllerProvider.get());
    // The Activity and the Context are set last. By this point every other field has already been
    // filled.
    SGCommandHandler_15_0_MembersInjector.injectActivity(instance, activityProvider.get());
    SGCommandHandler_15_0_MembersInjector.injectContext(instance, contextProvider.get());
    // The handler is returned only after every inject call above has completed. Callers of get()
    // always receive an instance with all twenty-four values set.
    return instance;
  }

  /**
   * Builds a new factory on every call, with no reuse. Its parameter list mirrors the constructor,
   * so changing one means changing both, along with the argument order below.
   */
  public static SGCommandHandler_16_0_Factory create(Provider<ActivityHelper> activityHelperProvider,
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
      Provider<Activity> activityProvider, Provider<Context> contextProvider) {
    // Arguments are forwarded in declaration order. Each Provider type is distinct under Java's
    // invariant generics, so a swapped pair such as Activity and Context fails to compile rather
    // than miswiring silently.
    return new SGCommandHandler_16_0_Factory(activityHelperProvider, crashLogEventFactoryProvider, timeLogEventFactoryProvider, serverLogEventFactoryProvider, appVariableControllerProvider, keyboardControllerProvider, navigationStackControllerProvider, backgroundMenuControllerProvider, scannerControllerProvider, commandRegistryProvider, trackingServiceManagerProvider, trackingServiceFactoryProvider, serverCommandFactoryProvider, appPermissionControllerProvider, debugLogEventFactoryProvider, pipelineControllerProvider, introSliderControllerProvider, cookieControllerProvider, branchIoLinkControllerProvider, identityProviderFacebookProvider, identityProviderAmazonProvider, amazonPayControllerProvider, activityProvider, contextProvider);
  }

  /**
   * Returns a handler with none of the twenty-four dependencies set. Code that calls this directly
   * must perform the injections itself, as get() does.
   */
  public static SGCommandHandler_16_0 newSGCommandHandler_16_0() {
    return new SGCommandHandler_16_0();
  }
}
