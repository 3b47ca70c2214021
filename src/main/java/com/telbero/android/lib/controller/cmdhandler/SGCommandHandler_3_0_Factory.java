/*
 * Builds fully wired SGCommandHandler_3_0 objects, using the same ten providers and the same order
 * as the 2_0 factory. Each get() constructs a new handler and then writes nine values through
 * SGCommandHandler_1_0_MembersInjector. It writes the registry through
 * SGCommandHandler_2_0_MembersInjector.injectCommandRegistry, whose parameter type is
 * SGCommandHandler_2_0. That call compiles only while SGCommandHandler_3_0 is assignable to
 * SGCommandHandler_2_0. No setter specific to the 3_0 handler is used, so it receives exactly the
 * same kinds of dependencies as the 2_0 handler.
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

public final class SGCommandHandler_3_0_Factory implements Factory<SGCommandHandler_3_0>
{
	/**
	 * The names follow the handler setters they feed; for instance, appVariableControllerProvider
	 * yields a KeyValueStore and keyboardControllerProvider yields a SoftKeyboardHandler.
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
	 * Only keeps the references, so a null provider passed here surfaces as a NullPointerException
	 * on the first get().
	 */
	public SGCommandHandler_3_0_Factory(Provider<ActivityHelper> activityHelperProvider,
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
	 * Any exception from a provider ends get() early, and the partly filled handler never reaches
	 * the caller.
	 */
	@Override
	public final SGCommandHandler_3_0 get()
	{
		// Construction happens first, so the 3_0 constructor runs before any of the ten fields has
		// a value.
		SGCommandHandler_3_0 result = new SGCommandHandler_3_0();
		// Each provider is asked once per call, strictly in this order, and its value is written
		// before the next provider is asked.
		SGCommandHandler_1_0_MembersInjector.injectActivityHelper(result, this.activityHelperProvider.get());
	    SGCommandHandler_1_0_MembersInjector.injectCrashLogEventFactory(result, this.crashLogEventFactoryProvider.get());
	    SGCommandHandler_1_0_MembersInjector.injectTimeLogEventFactory(result, this.timeLogEventFactoryProvider.get());
	    SGCommandHandler_1_0_MembersInjector.injectServerLogEventFactory(result, this.serverLogEventFactoryProvider.get());
	    SGCommandHandler_1_0_MembersInjector.injectAppVariableController(result, this.appVariableControllerProvider.get());
	    SGCommandHandler_1_0_MembersInjector.injectKeyboardController(result, this.keyboardControllerProvider.get());
	    SGCommandHandler_1_0_MembersInjector.injectNavigationStackController(result, this.navigationStackControllerProvider.get());
	    SGCommandHandler_1_0_MembersInjector.injectBackgroundMenuController(result, this.backgroundMenuControllerProvider.get());
	    SGCommandHandler_1_0_MembersInjector.injectScannerController(result, this.scannerControllerProvider.get());
	    // Relies on SGCommandHandler_3_0 being an SGCommandHandler_2_0; changing that type
	    // relation breaks this line and the matching one in the 3_0 injector.
	    SGCommandHandler_2_0_MembersInjector.injectCommandRegistry(result, this.commandRegistryProvider.get());
	    // There is no caching, so every call yields a new handler object.
	    return result;
	}
	
	/**
	 * Passes the ten providers straight through in constructor order; the distinct type arguments
	 * turn an accidental swap into a compile error.
	 */
	public static SGCommandHandler_3_0_Factory create(Provider<ActivityHelper> activityHelperProvider,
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
		return new SGCommandHandler_3_0_Factory(activityHelperProvider,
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
	 * Gives back an unfilled handler, so SGCommandHandler_3_0_MembersInjector.injectMembers or the
	 * static setters must run before the handler is used.
	 */
	public static SGCommandHandler_3_0 newSGCommandHandler_3_0()
	{
		return new SGCommandHandler_3_0();
	}
}
