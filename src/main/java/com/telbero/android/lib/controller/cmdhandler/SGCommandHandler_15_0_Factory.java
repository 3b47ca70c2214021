/*
 * Builds an SGCommandHandler_15_0 for Dagger by calling its no-argument constructor and then
 * setting its dependencies one at a time through static member-injector helpers for levels 1_0,
 * 2_0, 5_0, 7_0, 8_0, 9_0, 14_0 and 15_0. Twenty-four providers are stored at construction, one
 * per injected member, and none of them is queried until get() runs. Each get() call builds a new
 * handler and pulls exactly one value from every provider, lowest level first. The static create
 * method is an alternative to the constructor, and newSGCommandHandler_15_0 returns a handler with
 * nothing injected.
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
import com.telbero.android.lib.controller.scanner.ScannerView;
import com.telbero.android.lib.controller.permission.app.AppPermissionController;
import com.telbero.android.lib.controller.analytics.TrackerManager;
import com.telbero.android.lib.controller.webview.pipeline.PipelineResponder;
import com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController;
import com.telbero.android.tracking.TrackerInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds only providers and no handler instance, so one factory can serve any number of get()
 * calls.
 */
public final class SGCommandHandler_15_0_Factory implements Factory<SGCommandHandler_15_0> {
    /**
     * Field names follow the member they fill on the handler, not the type the provider returns,
     * so several names differ from their types; keep each name paired with its matching inject
     * call in get().
     */
    private final Provider<ActivityHelper> activityHelperProvider;

    /**
     * Supplies a Bridge even though the name says crash log event factory; it feeds
     * injectCrashLogEventFactory.
     */
    private final Provider<Bridge> crashLogEventFactoryProvider;

    private final Provider<TimeLogger> timeLogEventFactoryProvider;

    private final Provider<ServerLogger> serverLogEventFactoryProvider;

    /**
     * Supplies a KeyValueStore under the appVariableController name; it feeds
     * injectAppVariableController.
     */
    private final Provider<KeyValueStore> appVariableControllerProvider;

    private final Provider<SoftKeyboardHandler> keyboardControllerProvider;

    /**
     * Supplies a TabManager that becomes the handler's navigation stack controller.
     */
    private final Provider<TabManager> navigationStackControllerProvider;

    private final Provider<BackgroundMenuController> backgroundMenuControllerProvider;

    /**
     * Supplies a ScannerView that becomes the handler's scanner controller.
     */
    private final Provider<ScannerView> scannerControllerProvider;

    private final Provider<CommandMap> commandRegistryProvider;

    /**
     * This and the next provider fill the two tracking members set at the 5_0 level, a
     * TrackerInterface as the manager and a TrackerManager as the factory.
     */
    private final Provider<TrackerInterface> trackingServiceManagerProvider;

    private final Provider<TrackerManager> trackingServiceFactoryProvider;

    private final Provider<SGServerCommandFactory> serverCommandFactoryProvider;

    private final Provider<AppPermissionController> appPermissionControllerProvider;

    private final Provider<DebugLogHolder> debugLogEventFactoryProvider;

    /**
     * Supplies a PipelineResponder that becomes the handler's pipeline controller.
     */
    private final Provider<PipelineResponder> pipelineControllerProvider;

    private final Provider<IntroSliderController> introSliderControllerProvider;

    private final Provider<CookieHandler> cookieControllerProvider;

    private final Provider<BranchSessionController> branchIoLinkControllerProvider;

    private final Provider<FacebookIdentityProvider> identityProviderFacebookProvider;

    private final Provider<AmazonIdentityProvider> identityProviderAmazonProvider;

    private final Provider<AmazonPayController> amazonPayControllerProvider;

    /**
     * Activity and Context are separate providers, so the handler receives whatever each binding
     * yields and the two values are not derived from each other here.
     */
    private final Provider<Activity> activityProvider;

    private final Provider<Context> contextProvider;

    /**
     * Only stores the providers without calling get() on any of them, so a failing binding
     * surfaces on the first get() call, not here. Every parameter has a distinct Provider type, so
     * passing providers in the wrong order fails at compile time rather than mixing up members.
     */
    public SGCommandHandler_15_0_Factory(Provider<ActivityHelper> activityHelperProvider, Provider<Bridge> crashLogEventFactoryProvider, Provider<TimeLogger> timeLogEventFactoryProvider, Provider<ServerLogger> serverLogEventFactoryProvider, Provider<KeyValueStore> appVariableControllerProvider, Provider<SoftKeyboardHandler> keyboardControllerProvider, Provider<TabManager> navigationStackControllerProvider, Provider<BackgroundMenuController> backgroundMenuControllerProvider, Provider<ScannerView> scannerControllerProvider, Provider<CommandMap> commandRegistryProvider, Provider<TrackerInterface> trackingServiceManagerProvider, Provider<TrackerManager> trackingServiceFactoryProvider, Provider<SGServerCommandFactory> serverCommandFactoryProvider, Provider<AppPermissionController> appPermissionControllerProvider, Provider<DebugLogHolder> debugLogEventFactoryProvider, Provider<PipelineResponder> pipelineControllerProvider, Provider<IntroSliderController> introSliderControllerProvider, Provider<CookieHandler> cookieControllerProvider, Provider<BranchSessionController> branchIoLinkControllerProvider, Provider<FacebookIdentityProvider> identityProviderFacebookProvider, Provider<AmazonIdentityProvider> identityProviderAmazonProvider, Provider<AmazonPayController> amazonPayControllerProvider, Provider<Activity> activityProvider, Provider<Context> contextProvider) {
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
     * A new handler is created on every call, and each of the twenty-four providers is queried
     * exactly once per call; whether two handlers share a dependency depends on that provider's
     * scoping, not on this method. If any provider throws, the exception propagates and the partly
     * filled handler is dropped, never returned.
     */
    @Override
    public final SGCommandHandler_15_0 get() {
        // The constructor takes no arguments, so every dependency has to arrive through the inject
        // calls below before the handler is usable.
        SGCommandHandler_15_0 instance = new SGCommandHandler_15_0();
        // The nine members from the 1_0 level are set first, starting with the ActivityHelper,
        // followed by the three logger members, the key-value store, keyboard, navigation,
        // background menu and scanner members.
        SGCommandHandler_1_0_MembersInjector.injectActivityHelper(instance, activityHelperProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectCrashLogEventFactory(instance, crashLogEventFactoryProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectTimeLogEventFactory(instance, timeLogEventFactoryProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectServerLogEventFactory(instance, serverLogEventFactoryProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectAppVariableController(instance, appVariableControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectKeyboardController(instance, keyboardControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectNavigationStackController(instance, navigationStackControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectBackgroundMenuController(instance, backgroundMenuControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectScannerController(instance, scannerControllerProvider.get());
        // CommandMap is the only member the 2_0 level supplies.
        SGCommandHandler_2_0_MembersInjector.injectCommandRegistry(instance, commandRegistryProvider.get());
        // The 5_0 level contributes exactly two members, both tracking related.
        SGCommandHandler_5_0_MembersInjector.injectTrackingServiceManager(instance, trackingServiceManagerProvider.get());
        SGCommandHandler_5_0_MembersInjector.injectTrackingServiceFactory(instance, trackingServiceFactoryProvider.get());
        // The 7_0 level sets the server command factory and the app permission controller.
        SGCommandHandler_7_0_MembersInjector.injectServerCommandFactory(instance, serverCommandFactoryProvider.get());
        SGCommandHandler_7_0_MembersInjector.injectAppPermissionController(instance, appPermissionControllerProvider.get());
        // The 8_0 level sets a single member, the DebugLogHolder.
        SGCommandHandler_8_0_MembersInjector.injectDebugLogEventFactory(instance, debugLogEventFactoryProvider.get());
        // The 9_0 level sets a single member, the PipelineResponder.
        SGCommandHandler_9_0_MembersInjector.injectPipelineController(instance, pipelineControllerProvider.get());
        // The 14_0 level sets the intro slider controller and the cookie handler.
        SGCommandHandler_14_0_MembersInjector.injectIntroSliderController(instance, introSliderControllerProvider.get());
        SGCommandHandler_14_0_MembersInjector.injectCookieController(instance, cookieControllerProvider.get());
        // The handler's own 15_0 level contributes six members, the most of any level here,
        // beginning with the Branch session controller.
        SGCommandHandler_15_0_MembersInjector.injectBranchIoLinkController(instance, branchIoLinkControllerProvider.get());
        // The two identity providers, Facebook then Amazon, are injected back to back.
        SGCommandHandler_15_0_MembersInjector.injectIdentityProviderFacebook(instance, identityProviderFacebookProvider.get());
        SGCommandHandler_15_0_MembersInjector.injectIdentityProviderAmazon(instance, identityProviderAmazonProvider.get());
        // AmazonPayController is set here even though it sits next to the Amazon identity provider
        // in the constructor's parameter list; the two are separate providers and separate
        // members.
        SGCommandHandler_15_0_MembersInjector.injectAmazonPayController(instance, amazonPayControllerProvider.get());
        // Activity and Context are the last two members injected, so nothing set earlier in this
        // method receives them from the handler.
        SGCommandHandler_15_0_MembersInjector.injectActivity(instance, activityProvider.get());
        SGCommandHandler_15_0_MembersInjector.injectContext(instance, contextProvider.get());
        // All twenty-four members are set by this point, in the same order as the fields above.
        return instance;
    }

    /**
     * Static counterpart of the constructor with the same parameter list in the same order; it
     * only forwards the providers and likewise resolves nothing.
     */
    public static SGCommandHandler_15_0_Factory create(Provider<ActivityHelper> activityHelperProvider, Provider<Bridge> crashLogEventFactoryProvider, Provider<TimeLogger> timeLogEventFactoryProvider, Provider<ServerLogger> serverLogEventFactoryProvider, Provider<KeyValueStore> appVariableControllerProvider, Provider<SoftKeyboardHandler> keyboardControllerProvider, Provider<TabManager> navigationStackControllerProvider, Provider<BackgroundMenuController> backgroundMenuControllerProvider, Provider<ScannerView> scannerControllerProvider, Provider<CommandMap> commandRegistryProvider, Provider<TrackerInterface> trackingServiceManagerProvider, Provider<TrackerManager> trackingServiceFactoryProvider, Provider<SGServerCommandFactory> serverCommandFactoryProvider, Provider<AppPermissionController> appPermissionControllerProvider, Provider<DebugLogHolder> debugLogEventFactoryProvider, Provider<PipelineResponder> pipelineControllerProvider, Provider<IntroSliderController> introSliderControllerProvider, Provider<CookieHandler> cookieControllerProvider, Provider<BranchSessionController> branchIoLinkControllerProvider, Provider<FacebookIdentityProvider> identityProviderFacebookProvider, Provider<AmazonIdentityProvider> identityProviderAmazonProvider, Provider<AmazonPayController> amazonPayControllerProvider, Provider<Activity> activityProvider, Provider<Context> contextProvider) {
        return new SGCommandHandler_15_0_Factory(activityHelperProvider, crashLogEventFactoryProvider, timeLogEventFactoryProvider, serverLogEventFactoryProvider, appVariableControllerProvider, keyboardControllerProvider, navigationStackControllerProvider, backgroundMenuControllerProvider, scannerControllerProvider, commandRegistryProvider, trackingServiceManagerProvider, trackingServiceFactoryProvider, serverCommandFactoryProvider, appPermissionControllerProvider, debugLogEventFactoryProvider, pipelineControllerProvider, introSliderControllerProvider, cookieControllerProvider, branchIoLinkControllerProvider, identityProviderFacebookProvider, identityProviderAmazonProvider, amazonPayControllerProvider, activityProvider, contextProvider);
    }

    /**
     * Returns a handler with every injected member left at its default value, so a caller using
     * this must run the member injectors itself before the handler is used.
     */
    public static SGCommandHandler_15_0 newSGCommandHandler_15_0() {
        return new SGCommandHandler_15_0();
    }
}
