/*
 * Fills the dependency fields of an SGCommandHandler_5_0 that already exists, instead of creating
 * one. It keeps the same twelve providers as SGCommandHandler_5_0_Factory. injectMembers asks each
 * provider once and routes the values through the _1_0 and _2_0 inject methods, then through this
 * class's two static setters, which write trackingServiceManager and trackingServiceFactory
 * directly. The factory's get method calls those same static setters, so both paths assign the
 * tracking fields identically.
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

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds nothing but the providers, so one injector can be applied to many handlers. Applying it
 * twice to the same handler overwrites every field with fresh provider results.
 */
public final class SGCommandHandler_5_0_MembersInjector implements MembersInjector<SGCommandHandler_5_0> {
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
     * This constructor is positional like the factory's. The argument order here and in create
     * must match the field assignments below.
     */
    public SGCommandHandler_5_0_MembersInjector(Provider<ActivityHelper> activityHelperProvider,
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
        // Only stores the providers; nothing is resolved until injectMembers is called.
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

    /**
     * Declared to return the MembersInjector interface. Each call builds a new injector with the
     * same twelve providers in the same order.
     */
    public static MembersInjector<SGCommandHandler_5_0> create(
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
        return new SGCommandHandler_5_0_MembersInjector(activityHelperProvider, crashLogEventFactoryProvider, timeLogEventFactoryProvider, serverLogEventFactoryProvider, appVariableControllerProvider, keyboardControllerProvider, navigationStackControllerProvider, backgroundMenuControllerProvider, scannerControllerProvider, commandRegistryProvider, trackingServiceManagerProvider, trackingServiceFactoryProvider);
    }

    @Override
    public final void injectMembers(SGCommandHandler_5_0 instance) {
        // Values are requested in declaration order, so providers with side effects run in this
        // sequence. If one throws, the fields assigned before it stay set on the caller's
        // instance.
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
        // These two setters are the only inject methods defined in this class; the rest belong to
        // the _1_0 and _2_0 injectors.
        injectTrackingServiceManager(instance, trackingServiceManagerProvider.get());
        injectTrackingServiceFactory(instance, trackingServiceFactoryProvider.get());
    }

    /**
     * Writes the field directly with no null check. Passing null clears the handler's
     * TrackerInterface, and the later tracker commands in SGCommandHandler_6_0 would then
     * dereference null.
     */
    public static void injectTrackingServiceManager(SGCommandHandler_5_0 instance, TrackerInterface trackingServiceManager) {
        instance.trackingServiceManager = trackingServiceManager;
    }

    /**
     * Assigns the TrackerManager the same way. analyticsAddAppsFlyer and analyticsAddFacebook read
     * this field, so it must be set before either command runs.
     */
    public static void injectTrackingServiceFactory(SGCommandHandler_5_0 instance, TrackerManager trackingServiceFactory) {
        instance.trackingServiceFactory = trackingServiceFactory;
    }
}
