/*
 * Supplies an already constructed SGCommandHandler_8_0 with its dependencies through Dagger's
 * MembersInjector contract. The constructor, or the static create method, stores one Provider per
 * dependency. injectMembers then pulls a value from each provider and writes it into the instance.
 * Fields declared by ancestor handler levels are set through the static inject methods of those
 * levels' injectors, and this class sets only the field its own level adds. Its public static
 * injectDebugLogEventFactory is reused by the factory for SGCommandHandler_9_0.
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
import com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController;
import com.telbero.android.tracking.TrackerInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SGCommandHandler_8_0_MembersInjector implements MembersInjector<SGCommandHandler_8_0> {
    /**
     * Providers are held rather than their values, so each injectMembers call asks each provider
     * again. Whether that returns a shared or a new object depends on that provider's binding.
     */
    private final Provider<ActivityHelper> activityHelperProvider;

    /**
     * Field names follow the target fields (crashLogEventFactory and so on), not the provider
     * types. The type parameter is what must match the binding.
     */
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

    /**
     * This is the only provider whose value lands on a field declared by SGCommandHandler_8_0
     * itself. The other fourteen feed fields owned by ancestor levels.
     */
    private final Provider<DebugLogHolder> debugLogEventFactoryProvider;

    /**
     * Stores the fifteen providers without calling get(), so building the injector resolves
     * nothing and all lookup waits for injectMembers. Each parameter is a distinct Provider type,
     * so swapping two arguments fails to compile.
     */
    public SGCommandHandler_8_0_MembersInjector(Provider<ActivityHelper> activityHelperProvider, Provider<Bridge> crashLogEventFactoryProvider, Provider<TimeLogger> timeLogEventFactoryProvider, Provider<ServerLogger> serverLogEventFactoryProvider, Provider<KeyValueStore> appVariableControllerProvider, Provider<SoftKeyboardHandler> keyboardControllerProvider, Provider<TabManager> navigationStackControllerProvider, Provider<BackgroundMenuController> backgroundMenuControllerProvider, Provider<ScannerView> scannerControllerProvider, Provider<CommandMap> commandRegistryProvider, Provider<TrackerInterface> trackingServiceManagerProvider, Provider<TrackerManager> trackingServiceFactoryProvider, Provider<SGServerCommandFactory> serverCommandFactoryProvider, Provider<AppPermissionController> appPermissionControllerProvider, Provider<DebugLogHolder> debugLogEventFactoryProvider) {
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
    }

    /**
     * Forwards to the constructor in the same argument order with no caching. Two create calls
     * therefore give two independent injectors.
     */
    public static MembersInjector<SGCommandHandler_8_0> create(Provider<ActivityHelper> activityHelperProvider, Provider<Bridge> crashLogEventFactoryProvider, Provider<TimeLogger> timeLogEventFactoryProvider, Provider<ServerLogger> serverLogEventFactoryProvider, Provider<KeyValueStore> appVariableControllerProvider, Provider<SoftKeyboardHandler> keyboardControllerProvider, Provider<TabManager> navigationStackControllerProvider, Provider<BackgroundMenuController> backgroundMenuControllerProvider, Provider<ScannerView> scannerControllerProvider, Provider<CommandMap> commandRegistryProvider, Provider<TrackerInterface> trackingServiceManagerProvider, Provider<TrackerManager> trackingServiceFactoryProvider, Provider<SGServerCommandFactory> serverCommandFactoryProvider, Provider<AppPermissionController> appPermissionControllerProvider, Provider<DebugLogHolder> debugLogEventFactoryProvider) {
        return new SGCommandHandler_8_0_MembersInjector(activityHelperProvider, crashLogEventFactoryProvider, timeLogEventFactoryProvider, serverLogEventFactoryProvider, appVariableControllerProvider, keyboardControllerProvider, navigationStackControllerProvider, backgroundMenuControllerProvider, scannerControllerProvider, commandRegistryProvider, trackingServiceManagerProvider, trackingServiceFactoryProvider, serverCommandFactoryProvider, appPermissionControllerProvider, debugLogEventFactoryProvider);
    }

    /**
     * Fills an existing instance level by level: nine fields through the 1_0 injector, one through
     * 2_0, two through 5_0, two through 7_0, and finally this level's own field, fifteen writes in
     * all. If a provider throws, the sequence stops and the later fields stay unset.
     */
    @Override
    public final void injectMembers(SGCommandHandler_8_0 instance) {
        // Reuses each ancestor injector's static method instead of assigning directly, so each
        // field is written by the injector of the level that declares it.
        SGCommandHandler_1_0_MembersInjector.injectActivityHelper(instance, activityHelperProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectCrashLogEventFactory(instance, crashLogEventFactoryProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectTimeLogEventFactory(instance, timeLogEventFactoryProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectServerLogEventFactory(instance, serverLogEventFactoryProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectAppVariableController(instance, appVariableControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectKeyboardController(instance, keyboardControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectNavigationStackController(instance, navigationStackControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectBackgroundMenuController(instance, backgroundMenuControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectScannerController(instance, scannerControllerProvider.get());
        SGCommandHandler_2_0_MembersInjector.injectCommandRegistry(instance, commandRegistryProvider.get());
        SGCommandHandler_5_0_MembersInjector.injectTrackingServiceManager(instance, trackingServiceManagerProvider.get());
        SGCommandHandler_5_0_MembersInjector.injectTrackingServiceFactory(instance, trackingServiceFactoryProvider.get());
        SGCommandHandler_7_0_MembersInjector.injectServerCommandFactory(instance, serverCommandFactoryProvider.get());
        SGCommandHandler_7_0_MembersInjector.injectAppPermissionController(instance, appPermissionControllerProvider.get());
        // This is the last step. SGCommandHandler_9_0_Factory calls this same static method for
        // its own instances.
        injectDebugLogEventFactory(instance, debugLogEventFactoryProvider.get());
    }

    /**
     * Plain field write with no null check, so a null from the provider is stored as is. It is
     * public and static so that injectors and factories of subclasses can set this inherited
     * field.
     */
    public static void injectDebugLogEventFactory(SGCommandHandler_8_0 instance, DebugLogHolder debugLogEventFactory) {
        instance.debugLogEventFactory = debugLogEventFactory;
    }
}
