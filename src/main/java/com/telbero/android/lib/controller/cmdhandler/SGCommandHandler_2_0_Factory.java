/*
 * Builds fully wired SGCommandHandler_2_0 objects for Dagger. The factory holds ten providers and
 * resolves none of them until get() runs. Each get() call creates a new handler with its
 * no-argument constructor and then writes one value from each provider into it. Nine values go
 * through the shared static setters in SGCommandHandler_1_0_MembersInjector, and the command
 * registry goes through SGCommandHandler_2_0_MembersInjector. The factory keeps no reference to
 * the handlers it returns.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.core.storage.KeyValueStore;
import com.telbero.android.core.command.CommandMap;
import com.telbero.android.core.logger.crash.Bridge;
import com.telbero.android.core.logger.serverlog.ServerLogger;
import com.telbero.android.core.logger.timelog.TimeLogger;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.keyboard.SoftKeyboardHandler;
import com.telbero.android.lib.controller.navigation.TabManager;
import com.telbero.android.lib.controller.scanner.ScannerView;
import com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SGCommandHandler_2_0_Factory implements Factory<SGCommandHandler_2_0>
{
	/**
	 * Each field is named after the handler setter it feeds, not after the provider's type; for
	 * example, crashLogEventFactoryProvider yields a Bridge and navigationStackControllerProvider
	 * yields a TabManager.
	 */
	private final Provider<ActivityHelper>            activityHelperProvider;
	private final Provider<Bridge>                    crashLogEventFactoryProvider;
	private final Provider<TimeLogger>                timeLogEventFactoryProvider;
	private final Provider<ServerLogger>              serverLogEventFactoryProvider;
	private final Provider<KeyValueStore>             appVariableControllerProvider;
	private final Provider<SoftKeyboardHandler>       keyboardControllerProvider;
	private final Provider<TabManager>				  navigationStackControllerProvider;
	private final Provider<BackgroundMenuController>  backgroundMenuControllerProvider;
	private final Provider<ScannerView>               scannerControllerProvider;
	private final Provider<CommandMap>                commandRegistryProvider;

	/**
	 * Stores the references without null checks, so a null provider fails only later, with a
	 * NullPointerException inside get() when that provider is dereferenced.
	 */
	public SGCommandHandler_2_0_Factory(Provider<ActivityHelper> activityHelperProvider,
			Provider<Bridge> crashLogEventFactoryProvider,
			Provider<TimeLogger> timeLogEventFactoryProvider,
			Provider<ServerLogger> serverLogEventFactoryProvider,
			Provider<KeyValueStore> appVariableControllerProvider,
			Provider<SoftKeyboardHandler> keyboardControllerProvider,
			Provider<TabManager> navigationStackControllerProvider,
			Provider<BackgroundMenuController> backgroundMenuControllerProvider,
			Provider<ScannerView> scannerControllerProvider,
			Provider<CommandMap> commandRegistryProvider)
	{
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
	}

	/**
	 * A provider that throws stops get() partway, and the half-filled handler is dropped with the
	 * exception instead of being returned.
	 */
	@Override
	public final SGCommandHandler_2_0 get()
	{
		// The handler is constructed before any field is set, so its constructor sees all ten
		// injectable fields at their default values.
		SGCommandHandler_2_0 result = new SGCommandHandler_2_0();
		// Values are fetched and written one provider at a time, in this fixed order; each
		// provider's get() is called exactly once per factory get().
		SGCommandHandler_1_0_MembersInjector.injectActivityHelper(result, this.activityHelperProvider.get());
	    SGCommandHandler_1_0_MembersInjector.injectCrashLogEventFactory(result, this.crashLogEventFactoryProvider.get());
	    SGCommandHandler_1_0_MembersInjector.injectTimeLogEventFactory(result, this.timeLogEventFactoryProvider.get());
	    SGCommandHandler_1_0_MembersInjector.injectServerLogEventFactory(result, this.serverLogEventFactoryProvider.get());
	    SGCommandHandler_1_0_MembersInjector.injectAppVariableController(result, this.appVariableControllerProvider.get());
	    SGCommandHandler_1_0_MembersInjector.injectKeyboardController(result, this.keyboardControllerProvider.get());
	    SGCommandHandler_1_0_MembersInjector.injectNavigationStackController(result, this.navigationStackControllerProvider.get());
	    SGCommandHandler_1_0_MembersInjector.injectBackgroundMenuController(result, this.backgroundMenuControllerProvider.get());
	    SGCommandHandler_1_0_MembersInjector.injectScannerController(result, this.scannerControllerProvider.get());
	    // Runs last, so the registry is the final field written; the setter assigns the handler's
	    // commandRegistry field directly.
	    SGCommandHandler_2_0_MembersInjector.injectCommandRegistry(result, this.commandRegistryProvider.get());
	    // Each call returns a distinct handler; whether two handlers share the same dependency
	    // objects depends only on what the providers return.
	    return result;
	}
	
	/**
	 * Forwards the arguments unchanged to the constructor in the same order. Because the Provider
	 * type arguments differ, swapping two of them fails to compile.
	 */
	public static SGCommandHandler_2_0_Factory create(Provider<ActivityHelper> activityHelperProvider,
												      Provider<Bridge> crashLogEventFactoryProvider,
												      Provider<TimeLogger> timeLogEventFactoryProvider,
												      Provider<ServerLogger> serverLogEventFactoryProvider,
												      Provider<KeyValueStore> appVariableControllerProvider,
												      Provider<SoftKeyboardHandler> keyboardControllerProvider,
												      Provider<TabManager> navigationStackControllerProvider,
												      Provider<BackgroundMenuController> backgroundMenuControllerProvider,
												      Provider<ScannerView> scannerControllerProvider,
												      Provider<CommandMap> commandRegistryProvider)
	{
		return new SGCommandHandler_2_0_Factory(activityHelperProvider,
											   	crashLogEventFactoryProvider,
											   	timeLogEventFactoryProvider,
											   	serverLogEventFactoryProvider,
											   	appVariableControllerProvider,
											   	keyboardControllerProvider,
											   	navigationStackControllerProvider,
											   	backgroundMenuControllerProvider,
											   	scannerControllerProvider,
											   	commandRegistryProvider);
	}

	/**
	 * Returns a handler with none of the ten fields set, so the caller must fill it, for example
	 * with SGCommandHandler_2_0_MembersInjector.injectMembers, before using it.
	 */
	public static SGCommandHandler_2_0 newSGCommandHandler_2_0()
	{
		return new SGCommandHandler_2_0();
	}
}
