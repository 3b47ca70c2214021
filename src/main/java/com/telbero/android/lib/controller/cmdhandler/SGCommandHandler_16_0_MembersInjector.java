/*
 * Fills the injectable members of an already constructed SGCommandHandler_16_0 from twenty-four
 * javax.inject providers, in the style of a Dagger MembersInjector. The providers are captured
 * once, through create or the constructor, and kept for the injector's lifetime. Each
 * injectMembers call then asks every provider for a value with get() and passes that value,
 * together with the target instance, to a static inject helper. The helpers belong to the
 * injectors for handler levels 1_0, 2_0, 5_0, 7_0, 8_0, 9_0, 14_0 and 15_0, and they are called in
 * that ascending order.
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
import com.telbero.android.lib.controller.analytics.TrackerManager;
import com.telbero.android.lib.controller.webview.pipeline.PipelineResponder;
import com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController;
import com.telbero.android.tracking.TrackerInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger calls injectMembers on an object created elsewhere, so this class builds no handler
 * itself and has no state beyond the providers it holds. The same injector can be applied to any
 * number of instances.
 */
public final class SGCommandHandler_16_0_MembersInjector implements MembersInjector<SGCommandHandler_16_0> {
	/**
	 * Each field holds a Provider rather than a resolved value, so nothing is fetched until
	 * injectMembers runs. Whether repeated get() calls return the same object depends on how each
	 * binding is scoped. Field names follow the inject helper they feed rather than the provided
	 * type; for example, crashLogEventFactoryProvider supplies a Bridge to
	 * injectCrashLogEventFactory.
	 */
	private final Provider<ActivityHelper> activityHelperProvider;
	private final Provider<Bridge> crashLogEventFactoryProvider;
	private final Provider<TimeLogger> timeLogEventFactoryProvider;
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
	private final Provider<Activity> activityProvider;
	private final Provider<Context> contextProvider;

	/**
	 * Stores the references with no null checks. A null provider only shows up later as a
	 * NullPointerException at its get() call inside injectMembers. By that point, every member
	 * earlier in the call order has already been set on the instance.
	 */
	public SGCommandHandler_16_0_MembersInjector(Provider<ActivityHelper> activityHelperProvider, Provider<Bridge> crashLogEventFactoryProvider, Provider<TimeLogger> timeLogEventFactoryProvider, Provider<ServerLogger> serverLogEventFactoryProvider, Provider<KeyValueStore> appVariableControllerProvider, Provider<SoftKeyboardHandler> keyboardControllerProvider, Provider<TabManager> navigationStackControllerProvider, Provider<BackgroundMenuController> backgroundMenuControllerProvider, Provider<ScannerView> scannerControllerProvider, Provider<CommandMap> commandRegistryProvider, Provider<TrackerInterface> trackingServiceManagerProvider, Provider<TrackerManager> trackingServiceFactoryProvider, Provider<SGServerCommandFactory> serverCommandFactoryProvider, Provider<AppPermissionController> appPermissionControllerProvider, Provider<DebugLogHolder> debugLogEventFactoryProvider, Provider<PipelineResponder> pipelineControllerProvider, Provider<IntroSliderController> introSliderControllerProvider, Provider<CookieHandler> cookieControllerProvider, Provider<BranchSessionController> branchIoLinkControllerProvider, Provider<FacebookIdentityProvider> identityProviderFacebookProvider, Provider<AmazonIdentityProvider> identityProviderAmazonProvider, Provider<AmazonPayController> amazonPayControllerProvider, Provider<Activity> activityProvider, Provider<Context> contextProvider) {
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
	 * Static factory used by generated component code. It takes the twenty-four providers in the
	 * same order as the constructor and forwards them unchanged, so the parameter order of both
	 * must stay in step.
	 */
	public static MembersInjector<SGCommandHandler_16_0> create(Provider<ActivityHelper> activityHelperProvider, Provider<Bridge> crashLogEventFactoryProvider, Provider<TimeLogger> timeLogEventFactoryProvider, Provider<ServerLogger> serverLogEventFactoryProvider, Provider<KeyValueStore> appVariableControllerProvider, Provider<SoftKeyboardHandler> keyboardControllerProvider, Provider<TabManager> navigationStackControllerProvider, Provider<BackgroundMenuController> backgroundMenuControllerProvider, Provider<ScannerView> scannerControllerProvider, Provider<CommandMap> commandRegistryProvider, Provider<TrackerInterface> trackingServiceManagerProvider, Provider<TrackerManager> trackingServiceFactoryProvider, Provider<SGServerCommandFactory> serverCommandFactoryProvider, Provider<AppPermissionController> appPermissionControllerProvider, Provider<DebugLogHolder> debugLogEventFactoryProvider, Provider<PipelineResponder> pipelineControllerProvider, Provider<IntroSliderController> introSliderControllerProvider, Provider<CookieHandler> cookieControllerProvider, Provider<BranchSessionController> branchIoLinkControllerProvider, Provider<FacebookIdentityProvider> identityProviderFacebookProvider, Provider<AmazonIdentityProvider> identityProviderAmazonProvider, Provider<AmazonPayController> amazonPayControllerProvider, Provider<Activity> activityProvider, Provider<Context> contextProvider) {
		return new SGCommandHandler_16_0_MembersInjector(activityHelperProvider, crashLogEventFactoryProvider, timeLogEventFactoryProvider, serverLogEventFactoryProvider, appVariableControllerProvider, keyboardControllerProvider, navigationStackControllerProvider, backgroundMenuControllerProvider, scannerControllerProvider, commandRegistryProvider, trackingServiceManagerProvider, trackingServiceFactoryProvider, serverCommandFactoryProvider, appPermissionControllerProvider, debugLogEventFactoryProvider, pipelineControllerProvider, introSliderControllerProvider, cookieControllerProvider, branchIoLinkControllerProvider, identityProviderFacebookProvider, identityProviderAmazonProvider, amazonPayControllerProvider, activityProvider, contextProvider);
	}

	/**
	 * Injection follows the fixed statement order below, so get() is called on
	 * activityHelperProvider first and on contextProvider last. If any get() or helper throws, the
	 * members before it stay set and the ones after it stay at their default values, leaving the
	 * handler partly injected. Adding a member means adding a field, a constructor and create
	 * parameter, and a call here in the matching position.
	 */
	@Override
	public final void injectMembers(SGCommandHandler_16_0 instance) {
		// The first nine members, from ActivityHelper through ScannerView, are set by the
		// SGCommandHandler_1_0 injector's static helpers. Each helper receives this
		// SGCommandHandler_16_0 instance, so each must accept that type as its target.
		SGCommandHandler_1_0_MembersInjector.injectActivityHelper(instance, this.activityHelperProvider.get());
		SGCommandHandler_1_0_MembersInjector.injectCrashLogEventFactory(instance, this.crashLogEventFactoryProvider.get());
		SGCommandHandler_1_0_MembersInjector.injectTimeLogEventFactory(instance, this.timeLogEventFactoryProvider.get());
		SGCommandHandler_1_0_MembersInjector.injectServerLogEventFactory(instance, this.serverLogEventFactoryProvider.get());
		SGCommandHandler_1_0_MembersInjector.injectAppVariableController(instance, this.appVariableControllerProvider.get());
		SGCommandHandler_1_0_MembersInjector.injectKeyboardController(instance, this.keyboardControllerProvider.get());
		SGCommandHandler_1_0_MembersInjector.injectNavigationStackController(instance, this.navigationStackControllerProvider.get());
		SGCommandHandler_1_0_MembersInjector.injectBackgroundMenuController(instance, this.backgroundMenuControllerProvider.get());
		SGCommandHandler_1_0_MembersInjector.injectScannerController(instance, this.scannerControllerProvider.get());
		// The single member handled at level 2_0 is the CommandMap, passed through
		// injectCommandRegistry.
		SGCommandHandler_2_0_MembersInjector.injectCommandRegistry(instance, this.commandRegistryProvider.get());
		// Level 5_0 supplies two tracking members: the TrackerInterface here, then the
		// TrackerManager on the next line.
		SGCommandHandler_5_0_MembersInjector.injectTrackingServiceManager(instance, this.trackingServiceManagerProvider.get());
		SGCommandHandler_5_0_MembersInjector.injectTrackingServiceFactory(instance, this.trackingServiceFactoryProvider.get());
		// Level 7_0 takes the SGServerCommandFactory and then the AppPermissionController.
		SGCommandHandler_7_0_MembersInjector.injectServerCommandFactory(instance, this.serverCommandFactoryProvider.get());
		SGCommandHandler_7_0_MembersInjector.injectAppPermissionController(instance, this.appPermissionControllerProvider.get());
		// Only the DebugLogHolder is set at level 8_0.
		SGCommandHandler_8_0_MembersInjector.injectDebugLogEventFactory(instance, this.debugLogEventFactoryProvider.get());
		// Only the PipelineResponder is set at level 9_0.
		SGCommandHandler_9_0_MembersInjector.injectPipelineController(instance, this.pipelineControllerProvider.get());
		// Level 14_0 takes the IntroSliderController and then the CookieHandler.
		SGCommandHandler_14_0_MembersInjector.injectIntroSliderController(instance, this.introSliderControllerProvider.get());
		SGCommandHandler_14_0_MembersInjector.injectCookieController(instance, this.cookieControllerProvider.get());
		// The last six calls all use the SGCommandHandler_15_0 helpers: the Branch session
		// controller, the two identity providers, the Amazon Pay controller, and finally the
		// Activity and the Context. All of these are drawn from providers at the time of
		// injection, not at the time the injector is built.
		SGCommandHandler_15_0_MembersInjector.injectBranchIoLinkController(instance, this.branchIoLinkControllerProvider.get());
		SGCommandHandler_15_0_MembersInjector.injectIdentityProviderFacebook(instance, this.identityProviderFacebookProvider.get());
		SGCommandHandler_15_0_MembersInjector.injectIdentityProviderAmazon(instance, this.identityProviderAmazonProvider.get());
		SGCommandHandler_15_0_MembersInjector.injectAmazonPayController(instance, this.amazonPayControllerProvider.get());
		// Activity and Context come from separate providers, so the handler receives two
		// independently supplied references. Nothing here checks that they refer to the same
		// object.
		SGCommandHandler_15_0_MembersInjector.injectActivity(instance, this.activityProvider.get());
		SGCommandHandler_15_0_MembersInjector.injectContext(instance, this.contextProvider.get());
	}
}
