/*
 * Fills the injectable fields of an SGCommandHandler_9_0 from sixteen providers, one per field.
 * The providers are handed in once, through the constructor or the static create method, and kept
 * in final fields. Each call to injectMembers pulls a value from every provider and writes it into
 * the given handler. Only pipelineController is written by this class itself. The other fifteen
 * values go through the static setters of the injectors for SGCommandHandler_1_0, 2_0, 5_0, 7_0
 * and 8_0, so a change to one of those setters also changes how a 9_0 handler is filled.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.core.command.CommandMap;
import com.telbero.android.core.logger.crash.Bridge;
import com.telbero.android.core.logger.debug.DebugLogHolder;
import com.telbero.android.core.logger.serverlog.ServerLogger;
import com.telbero.android.core.logger.timelog.TimeLogger;
import com.telbero.android.core.storage.KeyValueStore;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.keyboard.SoftKeyboardHandler;
import com.telbero.android.lib.controller.navigation.TabManager;
import com.telbero.android.lib.controller.permission.app.AppPermissionController;
import com.telbero.android.lib.controller.scanner.ScannerView;
import com.telbero.android.lib.controller.analytics.TrackerManager;
import com.telbero.android.lib.controller.webview.pipeline.PipelineResponder;
import com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController;
import com.telbero.android.tracking.TrackerInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SGCommandHandler_9_0_MembersInjector implements MembersInjector<SGCommandHandler_9_0> {

	/**
	 * Each provider is held unresolved, and get is called only inside injectMembers. So nothing is
	 * obtained when the injector is built, and whether two handlers receive the same object
	 * depends on the provider, not on this class.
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

	/**
	 * Only stores the providers; every parameter has a distinct Provider type, so passing them in
	 * the wrong order would not compile.
	 */
	public SGCommandHandler_9_0_MembersInjector(Provider<ActivityHelper> activityHelperProvider,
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
			Provider<PipelineResponder> pipelineControllerProvider) {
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
	}

	/**
	 * Creates a new injector for the given providers.
	 */
	public static MembersInjector<SGCommandHandler_9_0> create(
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
			Provider<PipelineResponder> pipelineControllerProvider) {
		// Passes the sixteen providers straight to the constructor in the same order. The result
		// is typed as the MembersInjector interface, so callers depend only on injectMembers.
		return new SGCommandHandler_9_0_MembersInjector(activityHelperProvider, crashLogEventFactoryProvider, timeLogEventFactoryProvider, serverLogEventFactoryProvider, appVariableControllerProvider, keyboardControllerProvider, navigationStackControllerProvider, backgroundMenuControllerProvider, scannerControllerProvider, commandRegistryProvider, trackingServiceManagerProvider, trackingServiceFactoryProvider, serverCommandFactoryProvider, appPermissionControllerProvider, debugLogEventFactoryProvider, pipelineControllerProvider);
	}

	@Override
	public void injectMembers(SGCommandHandler_9_0 instance) {
		// The order of these calls is the order in which providers are queried and fields are
		// written; if a provider throws, the fields after it stay unset on this instance. The
		// first nine values are written through the 1_0 injector's setters.
		SGCommandHandler_1_0_MembersInjector.injectActivityHelper(instance, activityHelperProvider.get());
		SGCommandHandler_1_0_MembersInjector.injectCrashLogEventFactory(instance, crashLogEventFactoryProvider.get());
		SGCommandHandler_1_0_MembersInjector.injectTimeLogEventFactory(instance, timeLogEventFactoryProvider.get());
		SGCommandHandler_1_0_MembersInjector.injectServerLogEventFactory(instance, serverLogEventFactoryProvider.get());
		SGCommandHandler_1_0_MembersInjector.injectAppVariableController(instance, appVariableControllerProvider.get());
		SGCommandHandler_1_0_MembersInjector.injectKeyboardController(instance, keyboardControllerProvider.get());
		SGCommandHandler_1_0_MembersInjector.injectNavigationStackController(instance, navigationStackControllerProvider.get());
		SGCommandHandler_1_0_MembersInjector.injectBackgroundMenuController(instance, backgroundMenuControllerProvider.get());
		SGCommandHandler_1_0_MembersInjector.injectScannerController(instance, scannerControllerProvider.get());
		// The command registry is the only value set through the 2_0 injector.
		SGCommandHandler_2_0_MembersInjector.injectCommandRegistry(instance, commandRegistryProvider.get());
		// Both tracking values are set through the 5_0 injector.
		SGCommandHandler_5_0_MembersInjector.injectTrackingServiceManager(instance, trackingServiceManagerProvider.get());
		SGCommandHandler_5_0_MembersInjector.injectTrackingServiceFactory(instance, trackingServiceFactoryProvider.get());
		// The server command factory and the permission controller are set through the 7_0
		// injector.
		SGCommandHandler_7_0_MembersInjector.injectServerCommandFactory(instance, serverCommandFactoryProvider.get());
		SGCommandHandler_7_0_MembersInjector.injectAppPermissionController(instance, appPermissionControllerProvider.get());
		// The debug log holder is set through the 8_0 injector.
		SGCommandHandler_8_0_MembersInjector.injectDebugLogEventFactory(instance, debugLogEventFactoryProvider.get());
		// pipelineController is the one field this injector writes directly, and it is written
		// last, after all values set through the other injectors are in place.
		injectPipelineController(instance, pipelineControllerProvider.get());
	}

	/**
	 * Public and static, so it can be called without an injector instance, the same way
	 * injectMembers calls the other injectors' setters. The plain assignment needs
	 * pipelineController to be visible from this package and not final, and a null argument is
	 * stored as is.
	 */
	public static void injectPipelineController(SGCommandHandler_9_0 instance,
			PipelineResponder pipelineController) {
		instance.pipelineController = pipelineController;
	}
}
