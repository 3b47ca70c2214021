/*
 * Builds fully wired SGCommandHandler_5_0 objects for Dagger. The constructor, or the static
 * create method, stores twelve javax.inject Providers. Each call to get constructs a fresh handler
 * with its no-argument constructor, asks every provider for one value and passes it to the static
 * inject methods of the _1_0, _2_0 and _5_0 member injectors, which assign the handler's fields.
 * newSGCommandHandler_5_0 skips all of that and returns a handler whose dependencies are left
 * unset.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.tracking.TrackerInterface;
import com.telbero.android.core.storage.KeyValueStore;
import com.telbero.android.core.command.CommandMap;
import com.telbero.android.core.logger.crash.Bridge;
import com.telbero.android.core.logger.serverlog.ServerLogger;
import com.telbero.android.core.logger.timelog.TimeLogger;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.analytics.TrackerManager;
import com.telbero.android.lib.controller.keyboard.SoftKeyboardHandler;
import com.telbero.android.lib.controller.navigation.TabManager;
import com.telbero.android.lib.controller.scanner.ScannerView;
import com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The providers are the only state and no handler is kept, so one factory can serve any number of
 * get calls, each producing a separate handler.
 */
public final class SGCommandHandler_5_0_Factory implements Factory<SGCommandHandler_5_0> {
    /**
     * Field names follow the injection targets rather than the provided types:
     * crashLogEventFactoryProvider supplies a Bridge and appVariableControllerProvider a
     * KeyValueStore, for example. Go by the type parameter when rewiring.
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

    /**
     * Arguments are matched by position, so the order here, in create and in
     * SGCommandHandler_5_0_MembersInjector must stay the same. Every provider type is distinct, so
     * a mismatched order fails to compile rather than wiring the wrong object.
     */
    public SGCommandHandler_5_0_Factory(Provider<ActivityHelper> activityHelperProvider,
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
            Provider<TrackerManager> trackingServiceFactoryProvider) {
        // Providers are only stored, not called, so building the factory resolves nothing until
        // get runs.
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
    }

    @Override
    public final SGCommandHandler_5_0 get() {
        // The handler is created with the plain constructor first and its fields are assigned
        // afterwards, so that constructor cannot rely on any of them.
        SGCommandHandler_5_0 instance =
            new SGCommandHandler_5_0();
        // The first nine values go through the _1_0 injector, commandRegistry through the _2_0
        // injector, and the two tracking fields through the _5_0 injector. If any provider.get
        // throws, the partly filled instance is never returned.
        SGCommandHandler_1_0_MembersInjector.injectActivityHelper(instance,
                activityHelperProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectCrashLogEventFactory(instance,
                crashLogEventFactoryProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectTimeLogEventFactory(instance,
                timeLogEventFactoryProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectServerLogEventFactory(instance,
                serverLogEventFactoryProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectAppVariableController(instance,
                appVariableControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectKeyboardController(instance,
                keyboardControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectNavigationStackController(instance,
                navigationStackControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectBackgroundMenuController(instance,
                backgroundMenuControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectScannerController(instance,
                scannerControllerProvider.get());
        SGCommandHandler_2_0_MembersInjector.injectCommandRegistry(instance,
                commandRegistryProvider.get());
        // These two calls set trackingServiceManager and trackingServiceFactory. The analytics
        // commands in SGCommandHandler_6_0 dereference both fields without null checks, so they
        // must be set before any such command runs.
        SGCommandHandler_5_0_MembersInjector.injectTrackingServiceManager(instance,
                trackingServiceManagerProvider.get());
        SGCommandHandler_5_0_MembersInjector.injectTrackingServiceFactory(instance,
                trackingServiceFactoryProvider.get());
        return instance;
    }

    /**
     * Takes the same arguments in the same order as the constructor and does no caching, so every
     * call yields a new factory.
     */
    public static SGCommandHandler_5_0_Factory create(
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
            Provider<TrackerManager> trackingServiceFactoryProvider) {
        return new SGCommandHandler_5_0_Factory(activityHelperProvider,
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
                trackingServiceFactoryProvider);
    }

    /**
     * Returns a handler with no dependencies assigned. The caller must fill its fields, for
     * example through SGCommandHandler_5_0_MembersInjector.injectMembers, before running commands
     * on it.
     */
    public static SGCommandHandler_5_0 newSGCommandHandler_5_0() {
        return new SGCommandHandler_5_0();
    }
}
