/*
 * Fills the ten injectable fields of an existing SGCommandHandler_3_0 from stored providers.
 * Unlike the 2_0 injector, it has no setter of its own. Nine values go through
 * SGCommandHandler_1_0_MembersInjector, and the registry goes through
 * SGCommandHandler_2_0_MembersInjector.injectCommandRegistry. That call requires
 * SGCommandHandler_3_0 to be assignable to SGCommandHandler_2_0. The order of writes is the same
 * as in SGCommandHandler_3_0_Factory.get(), so a factory-built handler and an injected one are
 * filled alike.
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

public final class SGCommandHandler_3_0_MembersInjector implements MembersInjector<SGCommandHandler_3_0>
{
	/**
	 * Each provider's name follows the setter it supplies, for example timeLogEventFactoryProvider
	 * yields a TimeLogger.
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
	 * No null checks happen here, so a null provider is reported only when injectMembers calls it.
	 */
	public SGCommandHandler_3_0_MembersInjector(Provider<ActivityHelper> activityHelperProvider,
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
	 * Returned as the MembersInjector interface, so holders of this reference can only call
	 * injectMembers.
	 */
	public static MembersInjector<SGCommandHandler_3_0> create(Provider<ActivityHelper> activityHelperProvider,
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
	    return new SGCommandHandler_3_0_MembersInjector(activityHelperProvider,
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
	 * Replaces any values the handler already holds, and calling it again fetches fresh values
	 * from every provider.
	 */
	@Override
	public final void injectMembers(SGCommandHandler_3_0 instance)
	{
		// Values are fetched and written one at a time in this fixed order; if a provider throws,
		// the fields set before it keep their new values and the later ones are left untouched.
		SGCommandHandler_1_0_MembersInjector.injectActivityHelper(instance, this.activityHelperProvider.get());
	    SGCommandHandler_1_0_MembersInjector.injectCrashLogEventFactory(instance, this.crashLogEventFactoryProvider.get());
	    SGCommandHandler_1_0_MembersInjector.injectTimeLogEventFactory(instance, this.timeLogEventFactoryProvider.get());
	    SGCommandHandler_1_0_MembersInjector.injectServerLogEventFactory(instance, this.serverLogEventFactoryProvider.get());
	    SGCommandHandler_1_0_MembersInjector.injectAppVariableController(instance, this.appVariableControllerProvider.get());
	    SGCommandHandler_1_0_MembersInjector.injectKeyboardController(instance, this.keyboardControllerProvider.get());
	    SGCommandHandler_1_0_MembersInjector.injectNavigationStackController(instance, this.navigationStackControllerProvider.get());
	    SGCommandHandler_1_0_MembersInjector.injectBackgroundMenuController(instance, this.backgroundMenuControllerProvider.get());
	    SGCommandHandler_1_0_MembersInjector.injectScannerController(instance, this.scannerControllerProvider.get());
	    // Borrows the 2_0 injector's static setter for the registry, because that field is reached
	    // through SGCommandHandler_2_0.
	    SGCommandHandler_2_0_MembersInjector.injectCommandRegistry(instance, this.commandRegistryProvider.get());
	}
}
