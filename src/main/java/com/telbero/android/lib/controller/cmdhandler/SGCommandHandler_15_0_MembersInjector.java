/*
 * Fills the dependency fields of an already constructed SGCommandHandler_15_0 from twenty-four
 * javax.inject Providers. The constructor, or the static create factory, captures one provider per
 * dependency. Later, injectMembers pulls a value from each provider with get(). It passes each
 * value either to a static inject method on the injector of one of the SGCommandHandler_x_0 types
 * or to one of this class's six own static setters. The injector keeps no state besides its final
 * provider fields, so one injector can fill any number of instances; it only has to exist before
 * injectMembers is called.
 */
package com.telbero.android.lib.controller.cmdhandler;

import android.app.Activity;
import android.content.Context;

import com.telbero.android.core.command.CommandMap;
import com.telbero.android.core.cookie.CookieHandler;
import com.telbero.android.core.logger.crash.Bridge;
import com.telbero.android.core.logger.debug.DebugLogHolder;
import com.telbero.android.core.logger.serverlog.ServerLogger;
import com.telbero.android.core.logger.timelog.TimeLogger;
import com.telbero.android.core.storage.KeyValueStore;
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
import com.telbero.android.lib.controller.analytics.TrackerManager;
import com.telbero.android.lib.controller.webview.pipeline.PipelineResponder;
import com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController;
import com.telbero.android.tracking.TrackerInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements dagger's MembersInjector contract. The fields are final and set only in the
 * constructor, so an injector never changes after it is built and can be shared between callers.
 */
public final class SGCommandHandler_15_0_MembersInjector implements MembersInjector<SGCommandHandler_15_0> {
  private final Provider<ActivityHelper> activityHelperProvider;

  /**
   * The field names follow the target field each provider feeds, not the provided type. Here a
   * Bridge value ends up in the handler through injectCrashLogEventFactory, so keep the names in
   * step with those inject calls rather than with the types.
   */
  private final Provider<Bridge> crashLogEventFactoryProvider;

  private final Provider<TimeLogger> timeLogEventFactoryProvider;

  private final Provider<ServerLogger> serverLogEventFactoryProvider;

  /**
   * This provider yields a KeyValueStore, which injectMembers hands to
   * injectAppVariableController. Renaming either side alone hides that pairing.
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
   * The Activity and the Context have separate providers, and each is fetched independently. The
   * two values are never compared, so they can be different objects.
   */
  private final Provider<Activity> activityProvider;

  private final Provider<Context> contextProvider;

  /**
   * Stores each provider exactly as passed, with no null checks. A null provider is not caught
   * here; it fails later, with a NullPointerException, at its get() call inside injectMembers.
   */
  public SGCommandHandler_15_0_MembersInjector(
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
      Provider<Context> contextProvider) {  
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
   * Static factory that does nothing beyond calling the constructor. Every parameter position has
   * a distinct type, and Provider is invariant, so Provider<Activity> is not a Provider<Context>.
   * Swapping two arguments therefore fails to compile instead of silently wiring a value into the
   * wrong field.
   */
  public static MembersInjector<SGCommandHandler_15_0> create(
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
      Provider<Context> contextProvider) {  
    // Each call returns a new injector. Two calls with the same providers give two separate but
    // equivalent injectors.
    return new SGCommandHandler_15_0_MembersInjector(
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
        contextProvider);
  }

  @Override
  public final void injectMembers(SGCommandHandler_15_0 instance) {
    // The first nine values go through static helpers on SGCommandHandler_1_0_MembersInjector. The
    // call compiles with an SGCommandHandler_15_0 argument, so each helper's instance parameter
    // must accept this type.
    SGCommandHandler_1_0_MembersInjector.injectActivityHelper(instance, activityHelperProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectCrashLogEventFactory(instance, crashLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectTimeLogEventFactory(instance, timeLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectServerLogEventFactory(instance, serverLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectAppVariableController(instance, appVariableControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectKeyboardController(instance, keyboardControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectNavigationStackController(instance, navigationStackControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectBackgroundMenuController(instance, backgroundMenuControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectScannerController(instance, scannerControllerProvider.get());
    // From here on, each value goes to the injector class whose static helper names that field:
    // command registry through 2_0, the two tracking values through 5_0, the server command
    // factory and permission controller through 7_0, the debug log value through 8_0, the pipeline
    // through 9_0, and the intro slider and cookie values through 14_0.
    SGCommandHandler_2_0_MembersInjector.injectCommandRegistry(instance, commandRegistryProvider.get());
    SGCommandHandler_5_0_MembersInjector.injectTrackingServiceManager(instance, trackingServiceManagerProvider.get());
    SGCommandHandler_5_0_MembersInjector.injectTrackingServiceFactory(instance, trackingServiceFactoryProvider.get());
    SGCommandHandler_7_0_MembersInjector.injectServerCommandFactory(instance, serverCommandFactoryProvider.get());
    SGCommandHandler_7_0_MembersInjector.injectAppPermissionController(instance, appPermissionControllerProvider.get());
    SGCommandHandler_8_0_MembersInjector.injectDebugLogEventFactory(instance, debugLogEventFactoryProvider.get());
    SGCommandHandler_9_0_MembersInjector.injectPipelineController(instance, pipelineControllerProvider.get());
    SGCommandHandler_14_0_MembersInjector.injectIntroSliderController(instance, introSliderControllerProvider.get());
    SGCommandHandler_14_0_MembersInjector.injectCookieController(instance, cookieControllerProvider.get());
    // The last six fields use this class's own setters, declared below, instead of another
    // injector's.
    injectBranchIoLinkController(instance, branchIoLinkControllerProvider.get());
    injectIdentityProviderFacebook(instance, identityProviderFacebookProvider.get());
    injectIdentityProviderAmazon(instance, identityProviderAmazonProvider.get());
    injectAmazonPayController(instance, amazonPayControllerProvider.get());
    // The Activity is set before the Context. If activityProvider.get() throws, the context field
    // is left as it was.
    injectActivity(instance, activityProvider.get());
    injectContext(instance, contextProvider.get());
  }
  
  /**
   * Each setter here is a single plain field write, public and static, so it needs no injector
   * instance; injectMembers calls it the same way as an outside caller would. The value is stored
   * with no null check, and a null instance throws a NullPointerException on the write. The target
   * field must stay visible to this class in the same package; making it private breaks
   * compilation.
   */
  public static void injectBranchIoLinkController(SGCommandHandler_15_0 instance, BranchSessionController branchIoLinkController) {
    instance.branchIoLinkController = branchIoLinkController;
  }
  
  /**
   * Stores the FacebookIdentityProvider in identityProviderFacebook and overwrites whatever value
   * was there, so calling it twice keeps only the second value.
   */
  public static void injectIdentityProviderFacebook(SGCommandHandler_15_0 instance, FacebookIdentityProvider identityProviderFacebook) {
    instance.identityProviderFacebook = identityProviderFacebook;
  }
  
  /**
   * Same single assignment for identityProviderAmazon; the Amazon and Facebook fields are
   * independent, and setting one never touches the other.
   */
  public static void injectIdentityProviderAmazon(SGCommandHandler_15_0 instance, AmazonIdentityProvider identityProviderAmazon) {
    instance.identityProviderAmazon = identityProviderAmazon;
  }
  
  /**
   * Writes the AmazonPayController into amazonPayController. Nothing here links it to
   * identityProviderAmazon, despite both handling Amazon-named types.
   */
  public static void injectAmazonPayController(SGCommandHandler_15_0 instance, AmazonPayController amazonPayController) {
    instance.amazonPayController = amazonPayController;
  }
  
  /**
   * Stores whatever Activity the provider produced, including null, without checking it against
   * the Context field.
   */
  public static void injectActivity(SGCommandHandler_15_0 instance, Activity activity) {
    instance.activity = activity;
  }
  
  /**
   * Last field written by injectMembers, so a handler whose context is set has had all twenty-four
   * get() calls succeed in that pass.
   */
  public static void injectContext(SGCommandHandler_15_0 instance, Context context) {
    instance.context = context;
  }
}
