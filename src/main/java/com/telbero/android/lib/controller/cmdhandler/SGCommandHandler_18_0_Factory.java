/*
 * Builds fully wired SGCommandHandler_18_0 objects for a Dagger object graph. The constructor, or
 * the static create method, only stores twenty-seven Provider references and calls none of them.
 * Each get() call makes a fresh handler through the no-argument newSGCommandHandler_18_0 and then
 * hands it a value from each provider through the static setters of the members injectors for
 * levels 1_0, 2_0, 5_0, 7_0, 8_0, 9_0, 14_0, 15_0, 17_0 and 18_0, in that order. The handler is
 * returned only after every setter has run, so callers of get() never receive a partly filled
 * object.
 */
package com.telbero.android.lib.controller.cmdhandler;

import android.app.Activity;
import android.content.Context;

import com.telbero.android.core.command.CommandMap;
import com.telbero.android.core.cookie.CookieHandler;
import com.telbero.android.core.logger.debug.DebugLogHolder;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.analytics.TrackerManager;
import com.telbero.android.lib.controller.deeplink.branch.BranchSessionController;
import com.telbero.android.lib.controller.geofencing.calravik.PlotController;
import com.telbero.android.lib.controller.introslider.IntroSliderController;
import com.telbero.android.lib.controller.identity.amazon.AmazonIdentityProvider;
import com.telbero.android.lib.controller.identity.facebook.FacebookIdentityProvider;
import com.telbero.android.lib.controller.permission.app.AppPermissionController;
import com.telbero.android.lib.controller.webview.WebViewComponentFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory so the graph can ask for a handler through get(); the only state is
 * the final provider fields, and the class is not bound to any single handler instance.
 */
public final class SGCommandHandler_18_0_Factory implements Factory<SGCommandHandler_18_0> {
    /**
     * Provider fields are stored unresolved; none is called until get(), and every get() call asks
     * each one again, so whether handlers share a dependency depends on that provider's own
     * behavior.
     */
    private final Provider<ActivityHelper> activityHelperProvider;

    private final Provider<com.telbero.android.core.logger.crash.Bridge> crashLogEventFactoryProvider;

    private final Provider<com.telbero.android.core.logger.timelog.TimeLogger> timeLogEventFactoryProvider;

    /**
     * The one provider read twice per get(): its value goes to both the 1_0 and the 18_0 setters,
     * so those two calls may yield two distinct objects if this provider builds a new one on each
     * call.
     */
    private final Provider<com.telbero.android.core.logger.serverlog.ServerLogger> serverLogEventFactoryProvider;

    private final Provider<com.telbero.android.core.storage.KeyValueStore> appVariableControllerProvider;

    private final Provider<com.telbero.android.lib.controller.keyboard.SoftKeyboardHandler> keyboardControllerProvider;

    private final Provider<com.telbero.android.lib.controller.navigation.TabManager> navigationStackControllerProvider;

    private final Provider<com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController> backgroundMenuControllerProvider;

    private final Provider<com.telbero.android.lib.controller.scanner.ScannerView> scannerControllerProvider;

    /**
     * Read by the 2_0 injector, the only dependency supplied at that level.
     */
    private final Provider<CommandMap> commandRegistryProvider;

    private final Provider<com.telbero.android.tracking.TrackerInterface> trackingServiceManagerProvider;

    private final Provider<TrackerManager> trackingServiceFactoryProvider;

    private final Provider<SGServerCommandFactory> serverCommandFactoryProvider;

    private final Provider<AppPermissionController> appPermissionControllerProvider;

    /**
     * Read by the 8_0 injector, the only dependency supplied at that level.
     */
    private final Provider<DebugLogHolder> debugLogEventFactoryProvider;

    /**
     * Read by the 9_0 injector, the only dependency supplied at that level.
     */
    private final Provider<com.telbero.android.lib.controller.webview.pipeline.PipelineResponder> pipelineControllerProvider;

    private final Provider<IntroSliderController> introSliderControllerProvider;

    private final Provider<CookieHandler> cookieControllerProvider;

    private final Provider<BranchSessionController> branchIoLinkControllerProvider;

    private final Provider<FacebookIdentityProvider> identityProviderFacebookProvider;

    private final Provider<AmazonIdentityProvider> identityProviderAmazonProvider;

    private final Provider<com.telbero.android.lib.controller.amazonpay.AmazonPayController> amazonPayControllerProvider;

    /**
     * Activity and Context arrive through separate providers and both reach the handler through
     * the 15_0 injector, so neither is derived from the other here.
     */
    private final Provider<Activity> activityProvider;

    private final Provider<Context> contextProvider;

    private final Provider<WebViewComponentFactory> webViewFactoryProvider;

    private final Provider<com.telbero.android.lib.controller.BrightnessControl> screenBrightnessControllerProvider;

    /**
     * Apart from the second server logger value, this is the only dependency the 18_0 injector
     * supplies.
     */
    private final Provider<PlotController> plotControllerProvider;

    /**
     * Only assigns fields, with no null checks; a null provider goes unnoticed until get()
     * dereferences it and throws NullPointerException. The parameter order matches create, which
     * forwards each argument by position.
     */
    public SGCommandHandler_18_0_Factory(Provider<ActivityHelper> activityHelperProvider,
            Provider<com.telbero.android.core.logger.crash.Bridge> crashLogEventFactoryProvider, Provider<com.telbero.android.core.logger.timelog.TimeLogger> timeLogEventFactoryProvider, Provider<com.telbero.android.core.logger.serverlog.ServerLogger> serverLogEventFactoryProvider,
            Provider<com.telbero.android.core.storage.KeyValueStore> appVariableControllerProvider, Provider<com.telbero.android.lib.controller.keyboard.SoftKeyboardHandler> keyboardControllerProvider, Provider<com.telbero.android.lib.controller.navigation.TabManager> navigationStackControllerProvider, Provider<com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController> backgroundMenuControllerProvider,
            Provider<com.telbero.android.lib.controller.scanner.ScannerView> scannerControllerProvider, Provider<CommandMap> commandRegistryProvider, Provider<com.telbero.android.tracking.TrackerInterface> trackingServiceManagerProvider, Provider<TrackerManager> trackingServiceFactoryProvider,
            Provider<SGServerCommandFactory> serverCommandFactoryProvider, Provider<AppPermissionController> appPermissionControllerProvider, Provider<DebugLogHolder> debugLogEventFactoryProvider, Provider<com.telbero.android.lib.controller.webview.pipeline.PipelineResponder> pipelineControllerProvider,
            Provider<IntroSliderController> introSliderControllerProvider, Provider<CookieHandler> cookieControllerProvider, Provider<BranchSessionController> branchIoLinkControllerProvider, Provider<FacebookIdentityProvider> identityProviderFacebookProvider,
            Provider<AmazonIdentityProvider> identityProviderAmazonProvider, Provider<com.telbero.android.lib.controller.amazonpay.AmazonPayController> amazonPayControllerProvider, Provider<Activity> activityProvider, Provider<Context> contextProvider,
            Provider<WebViewComponentFactory> webViewFactoryProvider, Provider<com.telbero.android.lib.controller.BrightnessControl> screenBrightnessControllerProvider, Provider<PlotController> plotControllerProvider) {
        // Assignments have no side effects on the providers, so building the factory is cheap and
        // can happen before any dependency is ready to be produced.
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
     * Returns a new handler on every call and never caches one; reusing a single handler relies on
     * the caller keeping the result.
     */
    @Override
    public final SGCommandHandler_18_0 get() {
        // Created empty first and filled afterward, so the handler's no-argument constructor
        // cannot use any injected value.
        SGCommandHandler_18_0 instance = newSGCommandHandler_18_0();
        // Each line calls one provider and passes the result straight to a static setter. A
        // provider that throws stops the build partway, and the half-filled instance is dropped
        // without being returned.
        SGCommandHandler_1_0_MembersInjector.injectActivityHelper(instance, activityHelperProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectCrashLogEventFactory(instance, crashLogEventFactoryProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectTimeLogEventFactory(instance, timeLogEventFactoryProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectServerLogEventFactory(instance, serverLogEventFactoryProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectAppVariableController(instance, appVariableControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectKeyboardController(instance, keyboardControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectNavigationStackController(instance, navigationStackControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectBackgroundMenuController(instance, backgroundMenuControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectScannerController(instance, scannerControllerProvider.get());
        // Levels run in ascending order after the 1_0 block; if two levels were to set the same
        // field, the later setter's value is the one that stays.
        SGCommandHandler_2_0_MembersInjector.injectCommandRegistry(instance, commandRegistryProvider.get());
        // The 5_0 level takes two tracking-related values, read from two separate providers.
        SGCommandHandler_5_0_MembersInjector.injectTrackingServiceManager(instance, trackingServiceManagerProvider.get());
        SGCommandHandler_5_0_MembersInjector.injectTrackingServiceFactory(instance, trackingServiceFactoryProvider.get());
        // The 7_0 level supplies the server command factory and the app permission controller.
        SGCommandHandler_7_0_MembersInjector.injectServerCommandFactory(instance, serverCommandFactoryProvider.get());
        SGCommandHandler_7_0_MembersInjector.injectAppPermissionController(instance, appPermissionControllerProvider.get());
        SGCommandHandler_8_0_MembersInjector.injectDebugLogEventFactory(instance, debugLogEventFactoryProvider.get());
        SGCommandHandler_9_0_MembersInjector.injectPipelineController(instance, pipelineControllerProvider.get());
        // The 14_0 level supplies the intro slider controller and the cookie handler.
        SGCommandHandler_14_0_MembersInjector.injectIntroSliderController(instance, introSliderControllerProvider.get());
        SGCommandHandler_14_0_MembersInjector.injectCookieController(instance, cookieControllerProvider.get());
        // The 15_0 block is the largest, with six setters in a row, including the Activity and the
        // Context.
        SGCommandHandler_15_0_MembersInjector.injectBranchIoLinkController(instance, branchIoLinkControllerProvider.get());
        SGCommandHandler_15_0_MembersInjector.injectIdentityProviderFacebook(instance, identityProviderFacebookProvider.get());
        SGCommandHandler_15_0_MembersInjector.injectIdentityProviderAmazon(instance, identityProviderAmazonProvider.get());
        SGCommandHandler_15_0_MembersInjector.injectAmazonPayController(instance, amazonPayControllerProvider.get());
        SGCommandHandler_15_0_MembersInjector.injectActivity(instance, activityProvider.get());
        SGCommandHandler_15_0_MembersInjector.injectContext(instance, contextProvider.get());
        // The 17_0 level supplies the web view factory and the brightness control.
        SGCommandHandler_17_0_MembersInjector.injectWebViewFactory(instance, webViewFactoryProvider.get());
        SGCommandHandler_17_0_MembersInjector.injectScreenBrightnessController(instance, screenBrightnessControllerProvider.get());
        // Second fetch from serverLogEventFactoryProvider in the same get() call. For example,
        // with a provider that builds a new object on each call, the 1_0 setter and this setter
        // hold two separate objects; with one that returns a shared object, both hold the same
        // one.
        SGCommandHandler_18_0_MembersInjector.injectServerLogEventFactory(instance, serverLogEventFactoryProvider.get());
        // The last setter to run, so every other field is already set when the plot controller is
        // injected.
        SGCommandHandler_18_0_MembersInjector.injectPlotController(instance, plotControllerProvider.get());
        // Reached only after all twenty-eight setter calls, which take values from the
        // twenty-seven providers, have completed.
        return instance;
    }

    /**
     * Static entry point equivalent to the constructor; it only forwards, so both take the same
     * twenty-seven providers in the same order and neither calls any of them.
     */
    public static SGCommandHandler_18_0_Factory create(
            Provider<ActivityHelper> activityHelperProvider,
            Provider<com.telbero.android.core.logger.crash.Bridge> crashLogEventFactoryProvider, Provider<com.telbero.android.core.logger.timelog.TimeLogger> timeLogEventFactoryProvider, Provider<com.telbero.android.core.logger.serverlog.ServerLogger> serverLogEventFactoryProvider,
            Provider<com.telbero.android.core.storage.KeyValueStore> appVariableControllerProvider, Provider<com.telbero.android.lib.controller.keyboard.SoftKeyboardHandler> keyboardControllerProvider, Provider<com.telbero.android.lib.controller.navigation.TabManager> navigationStackControllerProvider, Provider<com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController> backgroundMenuControllerProvider,
            Provider<com.telbero.android.lib.controller.scanner.ScannerView> scannerControllerProvider, Provider<CommandMap> commandRegistryProvider, Provider<com.telbero.android.tracking.TrackerInterface> trackingServiceManagerProvider, Provider<TrackerManager> trackingServiceFactoryProvider,
            Provider<SGServerCommandFactory> serverCommandFactoryProvider, Provider<AppPermissionController> appPermissionControllerProvider, Provider<DebugLogHolder> debugLogEventFactoryProvider, Provider<com.telbero.android.lib.controller.webview.pipeline.PipelineResponder> pipelineControllerProvider,
            Provider<IntroSliderController> introSliderControllerProvider, Provider<CookieHandler> cookieControllerProvider, Provider<BranchSessionController> branchIoLinkControllerProvider, Provider<FacebookIdentityProvider> identityProviderFacebookProvider,
            Provider<AmazonIdentityProvider> identityProviderAmazonProvider, Provider<com.telbero.android.lib.controller.amazonpay.AmazonPayController> amazonPayControllerProvider, Provider<Activity> activityProvider, Provider<Context> contextProvider,
            Provider<WebViewComponentFactory> webViewFactoryProvider, Provider<com.telbero.android.lib.controller.BrightnessControl> screenBrightnessControllerProvider, Provider<PlotController> plotControllerProvider) {
        // Passes every argument by position; reordering parameters here or in the constructor
        // would pair fields with the wrong providers wherever two neighbouring types happened to
        // match.
        return new SGCommandHandler_18_0_Factory(activityHelperProvider, crashLogEventFactoryProvider, timeLogEventFactoryProvider, serverLogEventFactoryProvider, appVariableControllerProvider, keyboardControllerProvider, navigationStackControllerProvider, backgroundMenuControllerProvider, scannerControllerProvider, commandRegistryProvider, trackingServiceManagerProvider, trackingServiceFactoryProvider, serverCommandFactoryProvider, appPermissionControllerProvider, debugLogEventFactoryProvider, pipelineControllerProvider, introSliderControllerProvider, cookieControllerProvider, branchIoLinkControllerProvider, identityProviderFacebookProvider, identityProviderAmazonProvider, amazonPayControllerProvider, activityProvider, contextProvider, webViewFactoryProvider, screenBrightnessControllerProvider, plotControllerProvider);
    }

    /**
     * Builds a bare handler with no injection at all; get() relies on it and then sets every field
     * itself, so a direct caller receives a handler with none of those fields filled.
     */
    public static SGCommandHandler_18_0 newSGCommandHandler_18_0() {
        return new SGCommandHandler_18_0();
    }
}
