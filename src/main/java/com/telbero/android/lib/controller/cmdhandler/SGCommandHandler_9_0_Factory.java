/*
 * Builds fully injected SGCommandHandler_9_0 instances for Dagger's Factory contract. The
 * constructor, or create, keeps sixteen providers. Each get() call constructs a new handler and
 * fills it field by field, starting with the oldest ancestor level and ending with
 * pipelineController, the field SGCommandHandler_9_0 adds. The injection for each level is
 * delegated to that level's MembersInjector static methods, including
 * SGCommandHandler_8_0_MembersInjector.injectDebugLogEventFactory. newSGCommandHandler_9_0 is the
 * one path that skips injection.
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

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SGCommandHandler_9_0_Factory implements Factory<SGCommandHandler_9_0> {
    /**
     * Providers are kept unresolved. Each one's get() runs once for every handler that get()
     * builds here.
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

    /**
     * This is the only provider new at this level. Its value becomes the pipelineController that
     * sendPipelineRequest and pipelineResponse call, and every instance from get() has it set.
     */
    private final Provider<PipelineResponder> pipelineControllerProvider;

    /**
     * Stores the sixteen providers without resolving any of them. Each parameter is a distinct
     * Provider type, so a swapped argument fails to compile.
     */
    public SGCommandHandler_9_0_Factory(Provider<ActivityHelper> activityHelperProvider, Provider<Bridge> crashLogEventFactoryProvider, Provider<TimeLogger> timeLogEventFactoryProvider, Provider<ServerLogger> serverLogEventFactoryProvider, Provider<KeyValueStore> appVariableControllerProvider, Provider<SoftKeyboardHandler> keyboardControllerProvider, Provider<TabManager> navigationStackControllerProvider, Provider<BackgroundMenuController> backgroundMenuControllerProvider, Provider<ScannerView> scannerControllerProvider, Provider<CommandMap> commandRegistryProvider, Provider<TrackerInterface> trackingServiceManagerProvider, Provider<TrackerManager> trackingServiceFactoryProvider, Provider<SGServerCommandFactory> serverCommandFactoryProvider, Provider<AppPermissionController> appPermissionControllerProvider, Provider<DebugLogHolder> debugLogEventFactoryProvider, Provider<PipelineResponder> pipelineControllerProvider) {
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
     * Builds a new handler on every call with no caching. It then injects sixteen fields in
     * ancestor-to-descendant order: nine from 1_0, one from 2_0, two from 5_0, two from 7_0, one
     * from 8_0 and one from 9_0. The instance is returned only after all of them are set. If a
     * provider throws, nothing is returned.
     */
    @Override
    public final SGCommandHandler_9_0 get() {
        // The no-argument constructor runs first, so field initializers such as TAG are already
        // set when injection starts. The constructor itself runs before any injected field has a
        // value.
        SGCommandHandler_9_0 instance = new SGCommandHandler_9_0();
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
        // Reuses the 8_0 injector's static setter, the same call that
        // SGCommandHandler_8_0_MembersInjector.injectMembers makes for 8_0 instances.
        SGCommandHandler_8_0_MembersInjector.injectDebugLogEventFactory(instance, debugLogEventFactoryProvider.get());
        // Sets the field that SGCommandHandler_9_0 declares itself, after all of the inherited
        // ones.
        SGCommandHandler_9_0_MembersInjector.injectPipelineController(instance, pipelineControllerProvider.get());
        return instance;
    }

    /**
     * Forwards to the constructor in the same order and caches nothing, so each call yields a
     * separate factory.
     */
    public static SGCommandHandler_9_0_Factory create(Provider<ActivityHelper> activityHelperProvider, Provider<Bridge> crashLogEventFactoryProvider, Provider<TimeLogger> timeLogEventFactoryProvider, Provider<ServerLogger> serverLogEventFactoryProvider, Provider<KeyValueStore> appVariableControllerProvider, Provider<SoftKeyboardHandler> keyboardControllerProvider, Provider<TabManager> navigationStackControllerProvider, Provider<BackgroundMenuController> backgroundMenuControllerProvider, Provider<ScannerView> scannerControllerProvider, Provider<CommandMap> commandRegistryProvider, Provider<TrackerInterface> trackingServiceManagerProvider, Provider<TrackerManager> trackingServiceFactoryProvider, Provider<SGServerCommandFactory> serverCommandFactoryProvider, Provider<AppPermissionController> appPermissionControllerProvider, Provider<DebugLogHolder> debugLogEventFactoryProvider, Provider<PipelineResponder> pipelineControllerProvider) {
        return new SGCommandHandler_9_0_Factory(activityHelperProvider, crashLogEventFactoryProvider, timeLogEventFactoryProvider, serverLogEventFactoryProvider, appVariableControllerProvider, keyboardControllerProvider, navigationStackControllerProvider, backgroundMenuControllerProvider, scannerControllerProvider, commandRegistryProvider, trackingServiceManagerProvider, trackingServiceFactoryProvider, serverCommandFactoryProvider, appPermissionControllerProvider, debugLogEventFactoryProvider, pipelineControllerProvider);
    }

    /**
     * Returns a handler on which no injection has been performed. A caller must inject it before
     * running commands that rely on injected fields such as pipelineController or
     * trackingServiceManager.
     */
    public static SGCommandHandler_9_0 newSGCommandHandler_9_0() {
        return new SGCommandHandler_9_0();
    }
}
