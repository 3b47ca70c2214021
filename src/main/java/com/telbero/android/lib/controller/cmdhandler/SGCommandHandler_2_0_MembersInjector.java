/*
 * Fills the injectable fields of an SGCommandHandler_2_0 that the caller has already created,
 * instead of creating one. It stores ten providers, and injectMembers pulls one value from each.
 * The values are written in the same order as SGCommandHandler_2_0_Factory.get(): nine through
 * SGCommandHandler_1_0_MembersInjector, then the registry through this class's own static
 * injectCommandRegistry. That static setter is also reused by both factories and by
 * SGCommandHandler_3_0_MembersInjector, so it is the shared write path for the commandRegistry
 * field.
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

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SGCommandHandler_2_0_MembersInjector implements MembersInjector<SGCommandHandler_2_0>
{
	/**
	 * The providers stay unresolved here; as in the factory, each name follows the target setter,
	 * so scannerControllerProvider yields a ScannerView.
	 */
	private final Provider<ActivityHelper>            activityHelperProvider;
	private final Provider<Bridge>                    crashLogEventFactoryProvider;
	private final Provider<TimeLogger>                timeLogEventFactoryProvider;
	private final Provider<ServerLogger>              serverLogEventFactoryProvider;
	private final Provider<KeyValueStore>             appVariableControllerProvider;
	private final Provider<SoftKeyboardHandler>       keyboardControllerProvider;
	private final Provider<TabManager>  			  navigationStackControllerProvider;
	private final Provider<BackgroundMenuController>  backgroundMenuControllerProvider;
	private final Provider<ScannerView>               scannerControllerProvider;
	private final Provider<CommandMap>                commandRegistryProvider;

	/**
	 * No validation is done here; a null provider shows up only as a NullPointerException when
	 * injectMembers dereferences it.
	 */
	public SGCommandHandler_2_0_MembersInjector(Provider<ActivityHelper> activityHelperProvider,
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
	 * The declared return type is the MembersInjector interface, so callers holding this result
	 * reach only injectMembers, while the static setter stays available through the class name.
	 */
	public static MembersInjector<SGCommandHandler_2_0> create(Provider<ActivityHelper> activityHelperProvider,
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
	    return new SGCommandHandler_2_0_MembersInjector(activityHelperProvider,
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
	 * Overwrites whatever the ten fields already hold. Calling it twice on one handler asks every
	 * provider again and replaces all ten values.
	 */
	@Override
	public final void injectMembers(SGCommandHandler_2_0 instance)
	{
		// The order matches SGCommandHandler_2_0_Factory.get(), so a handler built by the factory
		// and one filled here end up with their fields set in the same sequence.
		SGCommandHandler_1_0_MembersInjector.injectActivityHelper(instance, this.activityHelperProvider.get());
	    SGCommandHandler_1_0_MembersInjector.injectCrashLogEventFactory(instance, this.crashLogEventFactoryProvider.get());
	    SGCommandHandler_1_0_MembersInjector.injectTimeLogEventFactory(instance, this.timeLogEventFactoryProvider.get());
	    SGCommandHandler_1_0_MembersInjector.injectServerLogEventFactory(instance, this.serverLogEventFactoryProvider.get());
	    SGCommandHandler_1_0_MembersInjector.injectAppVariableController(instance, this.appVariableControllerProvider.get());
	    SGCommandHandler_1_0_MembersInjector.injectKeyboardController(instance, this.keyboardControllerProvider.get());
	    SGCommandHandler_1_0_MembersInjector.injectNavigationStackController(instance, this.navigationStackControllerProvider.get());
	    SGCommandHandler_1_0_MembersInjector.injectBackgroundMenuController(instance, this.backgroundMenuControllerProvider.get());
	    SGCommandHandler_1_0_MembersInjector.injectScannerController(instance, this.scannerControllerProvider.get());
	    // Uses this class's own static setter rather than a 1_0 one, because commandRegistry is
	    // declared for SGCommandHandler_2_0 handlers.
	    injectCommandRegistry(instance, this.commandRegistryProvider.get());
	}

	/**
	 * The method is public and static so factories and other injectors can set the field without
	 * holding an injector instance. It writes the field directly, so a null instance throws a
	 * NullPointerException, and a null registry is stored as it is.
	 */
	public static void injectCommandRegistry(SGCommandHandler_2_0 instance, CommandMap commandRegistry)
	{
		instance.commandRegistry = commandRegistry;
	}
}
