package com.telbero.android.lib.component;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Vibrator;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.telbero.android.core.command.CommandMapFactory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandlerFactory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandlerHelper;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_10_0_Factory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_11_0_Factory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_12_0_Factory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_13_0_Factory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_14_0_Factory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_15_0_Factory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_16_0_Factory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_17_0_Factory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_18_0_Factory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_19_0_Factory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_1_0_Factory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_1_1_Factory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_1_2_Factory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_20_0_Factory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_2_0_Factory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_3_0_Factory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_4_0_Factory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_5_0_Factory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_6_0_Factory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_7_0_Factory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_8_0_Factory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_9_0_Factory;
import com.telbero.android.lib.controller.cmdhandler.SGServerCommandFactory;
import com.telbero.android.lib.controller.webview.WebViewProvider;
import com.telbero.android.lib.di.activity.ActivityFactory;
import com.telbero.android.lib.injection.module.activity.ActivityModule;
import com.telbero.android.lib.injection.module.activity.ProvideActivityInstanceFactory;
import com.telbero.android.lib.injection.modules.AppConfigModule;
import com.telbero.android.lib.injection.modules.FragmentModule;
import com.telbero.android.lib.injection.providers.ActivityControllerProvider;
import com.telbero.android.lib.injection.module.controller.ProvideActivityLifecycleListenerFactory;
import com.telbero.android.lib.injection.handlers.CommandHandlerHelperProvider;
import com.telbero.android.lib.di.controller.CommandModule$1;
import com.telbero.android.lib.di.controller.ApiHandlerFactory;
import com.telbero.android.lib.di.controller.ApplicationDebugFactory;
import com.telbero.android.lib.di.controller.BackgroundMenuModule;
import com.telbero.android.lib.injection.module.provider.BrightnessModule;
import com.telbero.android.lib.injection.module.provider.ConfigModule;
import com.telbero.android.lib.di.controller.ConfigStringFactory;
import com.telbero.android.lib.di.controller.ConnectivityModule;
import com.telbero.android.lib.injection.module.provider.DeepLinkHandlerModule;
import com.telbero.android.lib.injection.module.provider.DeepLinkModule;
import com.telbero.android.lib.injection.module.provider.FileModule;
import com.telbero.android.lib.di.controller.FragmentManagerFactory;
import com.telbero.android.lib.injection.module.provider.GoogleApiModule;
import com.telbero.android.lib.di.controller.GsonProviderFactory;
import com.telbero.android.lib.injection.module.provider.IdentityModule;
import com.telbero.android.lib.di.controller.InputMethodManagerFactory;
import com.telbero.android.lib.injection.module.provider.IntercomModule;
import com.telbero.android.lib.injection.module.provider.IntroSliderModule;
import com.telbero.android.lib.injection.module.provider.JsonModule;
import com.telbero.android.lib.injection.module.provider.ListenerModule;
import com.telbero.android.lib.di.controller.LocationModule;
import com.telbero.android.lib.injection.module.provider.MenuBarModule;
import com.telbero.android.lib.injection.module.provider.MonitorModule;
import com.telbero.android.lib.di.controller.NewEngineFactory;
import com.telbero.android.lib.di.controller.OverlayModule;
import com.telbero.android.lib.injection.module.provider.PageRequestModule;
import com.telbero.android.lib.injection.module.provider.CalraVikModule;
import com.telbero.android.lib.injection.module.provider.PreloadModule;
import com.telbero.android.lib.injection.module.provider.ProvideActionControllerFactory;
import com.telbero.android.lib.injection.module.provider.ProvideActivityHolderFactory;
import com.telbero.android.lib.injection.module.provider.ProvideActivityPresenterFactory;
import com.telbero.android.lib.injection.module.provider.ProvideAmazonAuthManagerFactory;
import com.telbero.android.lib.injection.module.provider.ProvideAmazonIdentityProviderFactory;
import com.telbero.android.lib.injection.module.provider.ProvideAmazonPayControllerFactory;
import com.telbero.android.lib.injection.module.provider.ProvideApiRequestFactoryFactory;
import com.telbero.android.lib.injection.module.provider.ProvideAppPermissionControllerFactory;
import com.telbero.android.lib.injection.module.provider.ProvideAppStartLoggerFactory;
import com.telbero.android.lib.injection.module.provider.ProvideBackgroundMenuControllerFactory;
import com.telbero.android.lib.injection.module.provider.ProvideBackgroundMenuPresenterContractFactory;
import com.telbero.android.lib.injection.module.provider.ProvideBackgroundMenuPresenterFactory;
import com.telbero.android.lib.injection.module.provider.ProvideBackgroundMenuViewFactory;
import com.telbero.android.lib.injection.module.provider.ProvideBranchSessionControllerFactory;
import com.telbero.android.lib.injection.module.provider.ProvideBrightnessControlFactory;
import com.telbero.android.lib.injection.module.provider.ProvideConnectivityHandlerFactory;
import com.telbero.android.lib.injection.module.provider.ProvideConnectivityMonitorFactory;
import com.telbero.android.lib.injection.module.provider.ProvideConnectivityStateFactory;
import com.telbero.android.lib.injection.module.provider.ProvideDeepLinkHandlerFactory;
import com.telbero.android.lib.injection.module.provider.ProvideDeepLinkListenerFactory;
import com.telbero.android.lib.injection.module.provider.ProvideEventBroadcasterFactory;
import com.telbero.android.lib.injection.module.provider.ProvideEventSinkFactory;
import com.telbero.android.lib.injection.module.provider.ProvideFacebookIdentityProviderFactory;
import com.telbero.android.lib.injection.module.provider.ProvideFailoverControllerFactory;
import com.telbero.android.lib.injection.module.provider.ProvideFileFactoryFactory;
import com.telbero.android.lib.injection.module.provider.ProvideGoogleApiClientFactory;
import com.telbero.android.lib.injection.module.provider.ProvideGoogleApiConnectorFactory;
import com.telbero.android.lib.di.controller.ProvideGsonControllerFactory;
import com.telbero.android.lib.injection.module.provider.ProvideIdentityEventDispatcherFactory;
import com.telbero.android.lib.injection.module.provider.ProvideIntentConsumerFactory;
import com.telbero.android.lib.injection.module.provider.ProvideIntentHandlerFactory;
import com.telbero.android.lib.injection.module.provider.ProvideInterjectionOverlayFactory;
import com.telbero.android.lib.injection.module.provider.ProvideIntercomControllerFactory;
import com.telbero.android.lib.injection.module.provider.ProvideIntercomUtilsFactory;
import com.telbero.android.lib.injection.module.provider.ProvideIntroSliderCallbackFactory;
import com.telbero.android.lib.injection.module.provider.ProvideIntroSliderControllerFactory;
import com.telbero.android.lib.injection.module.provider.ProvideIntroSliderProviderFactory;
import com.telbero.android.lib.injection.module.provider.ProvideJsBridgeFactory;
import com.telbero.android.lib.injection.module.provider.ProvideLifecycleProviderFactory;
import com.telbero.android.lib.injection.module.provider.ProvideListenerRegistryFactory;
import com.telbero.android.lib.injection.module.provider.ProvideLocationControllerFactory;
import com.telbero.android.lib.injection.module.provider.ProvideMenuBarManagerFactory;
import com.telbero.android.lib.injection.module.provider.ProvideMonitorConfigFactory;
import com.telbero.android.lib.injection.module.provider.ProvideNavigationHelperFactory;
import com.telbero.android.lib.injection.module.provider.ProvidePageLoaderFactory;
import com.telbero.android.lib.injection.module.provider.ProvidePageRequesterFactory;
import com.telbero.android.lib.injection.module.provider.ProvideCalraVikControllerFactory;
import com.telbero.android.lib.injection.module.provider.ProvideCalraVikManagerFactory;
import com.telbero.android.lib.injection.module.provider.ProvidePreloadManagerFactory;
import com.telbero.android.lib.injection.module.provider.ProvidePushHandlerFactory;
import com.telbero.android.lib.injection.module.provider.ProvidePushOpenerFactory;
import com.telbero.android.lib.injection.module.provider.ProvidePushRegistrarFactory;
import com.telbero.android.lib.injection.module.provider.ProvideRequestClientFactory;
import com.telbero.android.lib.injection.module.provider.ProvideRequestFactoryFactory;
import com.telbero.android.lib.injection.module.provider.ProvideRequestProviderFactory;
import com.telbero.android.lib.injection.module.provider.ProvideResourceMonitorManagerFactory;
import com.telbero.android.lib.injection.module.provider.ProvideScannerFactoryFactory;
import com.telbero.android.lib.injection.module.provider.ProvideScannerSettingsFactory;
import com.telbero.android.lib.injection.module.provider.ProvideScannerViewFactory;
import com.telbero.android.lib.injection.module.provider.ProvideSoftKeyboardHandlerFactory;
import com.telbero.android.lib.injection.module.provider.ProvideSplashEventSinkFactory;
import com.telbero.android.lib.injection.module.provider.ProvideStackProviderFactory;
import com.telbero.android.lib.injection.module.provider.ProvideTabManagerFactory;
import com.telbero.android.lib.injection.module.provider.ProvideViewHandlerFactory;
import com.telbero.android.lib.injection.module.provider.ProvideWebStorageBridgeFactory;
import com.telbero.android.lib.injection.module.provider.ProvideWebViewComponentFactoryFactory;
import com.telbero.android.lib.injection.module.provider.ProvideWebViewNavigatorFactory;
import com.telbero.android.lib.injection.module.provider.PushIntentModule;
import com.telbero.android.lib.di.controller.PushModule;
import com.telbero.android.lib.injection.module.provider.PushOpenerModule;
import com.telbero.android.lib.injection.module.provider.PushRegistrarModule;
import com.telbero.android.lib.di.controller.RequestEngineFactory;
import com.telbero.android.lib.di.controller.RequestModule;
import com.telbero.android.lib.di.controller.ScannerHelperFactory;
import com.telbero.android.lib.di.controller.ScannerModule;
import com.telbero.android.lib.injection.module.provider.ScreenModule;
import com.telbero.android.lib.di.controller.ServerCommandFactoryFactory;
import com.telbero.android.lib.injection.module.provider.ServerCommandModule;
import com.telbero.android.lib.injection.module.provider.UserAgentModule;
import com.telbero.android.lib.injection.module.provider.ViewModule;
import com.telbero.android.lib.injection.module.provider.WebStorageModule;
import com.telbero.android.lib.injection.module.provider.WebViewCacheModule;
import com.telbero.android.lib.di.controller.WebViewControllerFactory;
import com.telbero.android.lib.di.controller.WebViewControllerFactory2;
import com.telbero.android.lib.di.controller.WebViewControllerFactory3;
import com.telbero.android.lib.injection.module.provider.WebViewEventModule;
import com.telbero.android.lib.di.controller.WebViewFragmentFactory;
import com.telbero.android.lib.di.controller.WebViewHandlerFactory;
import com.telbero.android.lib.di.controller.WebViewModule;
import com.telbero.android.lib.injection.module.provider.WebViewNavigationModule;
import com.telbero.android.lib.view.SGActivityAbstract;
import com.telbero.android.lib.view.SGActivityAbstractInjector;
import com.telbero.android.lib.view.custom.layer.SGInterjectionOverlay;
import com.telbero.android.plugin.vibration.ProvideVibrationControlFactory;
import com.telbero.android.plugin.vibration.ProvideVibratorFactory;
import com.telbero.android.vibration.di.VibrationActionFactory;
import com.telbero.android.vibration.di.VibrationModule;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Dependency graph for one activity-scoped component. Constructor arguments come from
 * ComponentBuilder. Objects supplied by the surrounding LibComponent are re-read on every request.
 * Everything else is wrapped in DoubleCheck and built at most once per AppComponent.
 */
public final class AppComponent implements ActivityComponent {
    /**
     * Each get() returns a new builder. The fragment injector map calls it once per injection
     * request.
     */
    private final Provider<FragmentModule.FragmentBinding.FragmentBindingBuilder> appConfigFactory = new Provider() {
        @Override
        public final Object get() {
            return new ControllerSubcomponentBuilder((byte) 0);
        }
    };
    /**
     * Each get() returns a new builder for the app config fragment.
     */
    private final Provider<AppConfigModule.AppConfigBinding.AppConfigBindingBuilder> controllerFactory = new Provider() {
        @Override
        public final Object get() {
            return new AppConfigSubcomponentBuilder((byte) 0);
        }
    };
    private ApplicationProvider appConfigModule;
    private Provider<com.telbero.android.lib.controller.webview.event.broadcast.EventBroadcaster> eventBroadcaster;
    private Provider<com.telbero.android.lib.controller.intercom.IntercomUtils> intercomUtils;
    private Provider<com.telbero.android.lib.controller.intercom.IntercomController> intercomController;
    private Provider<com.telbero.android.lib.controller.webview.events.broadcast.SplashEventSink> splashEventSink;
    private Provider<String> stringProvider;
    private ContextProvider contextProvider;
    private CoreModelProvider coreModelProvider;
    private Provider<com.telbero.android.lib.core.request.apiconnection.new_engine.dispatch.RequestDispatcher> requestDispatcher;
    /**
     * Package-private rather than private, because the scanner fragment injector reads it through
     * AppComponent.this.
     */
    Provider<Activity> activityProvider;
    private CoreActivityProvider pageRequesterProvider;
    private Provider<com.telbero.android.lib.controller.activity.ActivityHelper> activityHelper;
    private CoreDispatcherProvider keyValueStoreProvider;
    private Provider<com.telbero.android.lib.controller.action.ActionController> actionController;
    private Provider<WebViewProvider> webViewProvider;
    private Provider<com.telbero.android.lib.controller.webview.pipeline.PipelineResponder> pipelineResponder;
    private Provider<com.telbero.android.lib.controller.webviewcache.WebViewCache> webViewCache;
    private CoreLogFormatterProvider logFormatterProvider;
    private CoreTrackerProvider serverLoggerProvider;
    private Provider<com.telbero.android.lib.controller.webview.UserAgentBuilder> userAgentBuilder;
    private Provider<com.telbero.android.lib.core.request.apiconnection.new_engine.engine.RequestTimeLogger> timeLoggerProvider;
    private NetworkClientProvider resourceHelperProvider;
    private Provider<com.telbero.android.lib.core.request.apiconnection.new_engine.errorview.ApiHandler> apiHandler;
    private Provider<com.google.gson.e> gson;
    private Provider<com.telbero.android.lib.controller.json.JsonConverter> jsonConverter;
    private Provider<SGCommandHandlerHelper> commandHandlerHelper;
    private Provider<com.telbero.android.lib.core.request.apiconnection.new_engine.engine.RequestDispatcherImpl> requestDispatcherImpl;
    private CacheProvider pageCacheProvider;
    private Provider<com.telbero.android.lib.controller.failover.FailoverController> failoverController;
    private Provider<com.telbero.android.lib.core.request.PageRequester> pageRequester;
    private Provider<com.telbero.android.lib.controller.webview.navigation.PageLoader> pageLoader;
    private Provider<com.telbero.android.lib.controller.webview.pageloader.WebViewNavigator> webViewNavigator;
    private Provider<com.telbero.android.lib.controller.webview.preload.PreloadManager> preloadManager;
    private Provider<Vibrator> vibrator;
    private Provider<com.telbero.android.vibration.impl.VibrationControl> vibrationControl;
    private Provider<com.telbero.android.lib.controller.webview.storage.WebStorageBridge> webStorageBridge;
    private NotificationCenterProvider notificationCenterProvider;
    private Provider<com.telbero.android.core.resourcemonitor.MonitorConfig> monitorConfig;
    private Provider<com.telbero.android.core.resourcemonitor.ResourceMonitorManager> resourceMonitorManager;
    private Provider<com.telbero.android.lib.controller.listeners.ListenerRegistry> listenerRegistry;
    private Provider<SGInterjectionOverlay> interjectionOverlay;
    private Provider<com.telbero.android.lib.controller.deeplink.DeepLinkListener> deepLinkListener;
    private Provider<com.telbero.android.lib.controller.deeplink2.DeepLinkHandler> deepLinkHandler;
    private Provider<com.telbero.android.lib.controller.push.PushOpener> pushOpener;
    private Provider<com.telbero.android.lib.controller.push.PushHandler> pushHandler;
    private Provider<GoogleApiClient> googleApiClient;
    private Provider<com.telbero.android.lib.controller.googleapi.GoogleApiConnector> googleApiConnector;
    private PreferenceStoreProvider preferenceStoreProvider;
    private Provider<com.telbero.android.lib.controller.screen.view.BackgroundMenuView> backgroundMenuView;
    private Provider<com.telbero.android.lib.controller.screen.presenter.BackgroundMenuPresenter> backgroundMenuPresenter;
    private Provider<com.telbero.android.lib.controller.screen.activity.ActivityPresenter> activityPresenter;
    private Provider<com.telbero.android.lib.controller.screen.presenter.AppPermissionController> appPermissionController;
    private Provider<com.telbero.android.lib.controller.location.LocationController> locationController;
    private Provider<com.telbero.android.lib.controller.push.PushRegistrar> pushRegistrar;
    private Provider<b.i> requestClientProvider;
    private ListenerProvider listenerProvider;
    private CookieHandlerProvider cookieHandler;
    private Provider<com.telbero.android.lib.core.request.factory.RequestProvider> requestProvider;
    private Provider<com.telbero.android.lib.di.controller.RequestFactory> requestFactory;
    private FragmentManagerFactory fragmentManagerFactory;
    private Provider<InputMethodManager> inputMethodManager;
    private Provider<com.telbero.android.lib.controller.keyboard.SoftKeyboardHandler> softKeyboardHandler;
    private Provider<com.telbero.android.lib.controller.navigation.NavigationHelper> navigationHelper;
    private Provider<com.telbero.android.lib.controller.menubar.ActivityHolder> activityHolder;
    private Provider<com.telbero.android.lib.controller.menubar.MenuBarManager> menuBarManager;
    private Provider<com.telbero.android.lib.controller.navigation.StackProvider> stackProvider;
    private Provider<com.telbero.android.lib.controller.navigation.TabManager> tabManager;
    private ScannerHelperFactory scannerHelperFactory;
    /**
     * Package-private for use by the scanner fragment injector.
     */
    Provider<com.telbero.android.lib.controller.scanner.ScannerFactory> scannerFactory;
    private Provider<com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuPresenterContract> backgroundMenuPresenterContract;
    private Provider<com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController> backgroundMenuController;
    /**
     * Package-private for use by the scanner fragment injector.
     */
    Provider<com.telbero.android.lib.controller.scanner.ScannerView> scannerView;
    private Provider<com.telbero.android.lib.controller.webview.jscall.JsBridge> jsBridge;
    private Provider<com.telbero.android.lib.controller.identity.IdentityEventDispatcher> identityEventDispatcher;
    /**
     * Package-private because the nested injectors call library methods through it.
     */
    LibComponent libComponent;
    private Provider<com.telbero.android.lib.controller.screen.request.ApiRequestFactory> apiRequestFactory;
    private Provider<com.telbero.android.lib.controller.file.FileFactory> fileFactory;
    private Provider<com.telbero.android.lib.controller.w.BrightnessControl> brightnessControl;
    private Provider<com.telbero.android.lib.controller.webview.WebViewComponentFactory> webViewComponentFactory;
    private Provider<com.telbero.android.lib.controller.webview.event.broadcast.EventSink> eventSink;
    private Provider<com.telbero.android.lib.controller.deeplink.branch.BranchSessionController> branchSessionController;
    private Provider<com.telbero.android.shopgateintroslider.IntroSliderProvider> introSliderProvider;
    private Provider<com.telbero.android.lib.controller.introslider.IntroSliderCallback> introSliderCallback;
    private UpdateCheckerProvider updateChecker;
    private TrackerInterfaceProvider trackerInterface;
    private Provider<com.telbero.android.lib.controller.introslider.IntroSliderController> introSliderController;
    private DebugBuildProvider debugBuildProvider;
    private ApplicationDebugFactory applicationDebugFactory;
    private Provider<com.telbero.android.lib.controller.identity.facebook.FacebookIdentityProvider> facebookIdentityProvider;
    private Provider<com.telbero.android.lib.controller.amazonpay.AmazonAuthManager> amazonAuthManager;
    private EventDispatcherProvider eventDispatcherProvider;
    private Provider<com.telbero.android.lib.controller.ActivityLifecycleListener> activityLifecycleListener;
    private Provider<com.telbero.android.lib.controller.geofencing.calravik.CalraVikManager> calraVikManager;
    private Provider<com.telbero.android.lib.controller.push.IntentConsumer> intentConsumer;
    private Provider<Map<String, com.telbero.android.lib.controller.push.IntentConsumer>> intentConsumerMap;
    private Provider<com.telbero.android.lib.controller.push.dispatch.IntentHandler> intentHandler;
    private Provider<com.telbero.android.lib.controller.viewhandler.ViewHandler> viewHandler;
    private Provider<SGActivityAbstract> activityInstance;
    private Provider<com.telbero.android.lib.controller.lifecycle.LifecycleProvider> lifecycleProvider;
    private BridgeProvider bridge;
    private SGCommandHandler_1_0_Factory commandHandler1_0Factory;
    private SGCommandHandler_1_1_Factory commandHandler1_1Factory;
    private SGCommandHandler_1_2_Factory commandHandler1_2Factory;
    private VibrationActionFactory vibrationActionFactory;
    private Provider<Map<String, com.telbero.android.core.command.Command>> commandsMapProvider;
    private Provider<com.telbero.android.core.command.CommandMap> commandMap;
    private SGCommandHandler_2_0_Factory commandHandler2_0Factory;
    private SGCommandHandler_3_0_Factory commandHandler3_0Factory;
    private SGCommandHandler_4_0_Factory commandHandler4_0Factory;
    private TrackerManagerProvider trackerManager;
    private SGCommandHandler_5_0_Factory commandHandler5_0Factory;
    private SGCommandHandler_6_0_Factory commandHandler6_0Factory;
    private Provider<SGServerCommandFactory> serverCommandFactory;
    private SGCommandHandler_7_0_Factory commandHandler7_0Factory;
    private DebugLoggerProvider debugLoggerProvider;
    private SGCommandHandler_8_0_Factory commandHandler8_0Factory;
    private SGCommandHandler_9_0_Factory commandHandler9_0Factory;
    private SGCommandHandler_10_0_Factory commandHandler10_0Factory;
    private SGCommandHandler_11_0_Factory commandHandler11_0Factory;
    private SGCommandHandler_12_0_Factory commandHandler12_0Factory;
    private SGCommandHandler_13_0_Factory commandHandler13_0Factory;
    private SGCommandHandler_14_0_Factory commandHandler14_0Factory;
    private Provider<com.telbero.android.lib.controller.identity.amazon.AmazonIdentityProvider> amazonIdentityProvider;
    private Provider<com.telbero.android.lib.controller.amazonpay.AmazonPayController> amazonPayController;
    private SGCommandHandler_15_0_Factory commandHandler15_0Factory;
    private SGCommandHandler_16_0_Factory commandHandler16_0Factory;
    private SGCommandHandler_17_0_Factory commandHandler17_0Factory;
    private Provider<com.telbero.android.lib.controller.geofencing.calravik.CalraVikController> plotController;
    private SGCommandHandler_18_0_Factory commandHandler18_0Factory;
    private SGCommandHandler_19_0_Factory commandHandler19_0Factory;
    private SGCommandHandler_20_0_Factory commandHandler20_0Factory;
    private Provider<com.telbero.android.lib.controller.connectivity.events.ConnectivityMonitor> connectivityMonitor;
    private Provider<com.telbero.android.lib.controller.connectivity.events.ConnectivityState> connectivityState;
    private Provider<com.telbero.android.lib.controller.connectivity.events.ConnectivityHandler> connectivityHandler;
    private TimeLogRegistryProvider timeLogRegistryProvider;
    private Provider<com.telbero.android.lib.controller.appstart.AppStartLogger> appStartLogger;

    /**
     * The byte argument is ignored. It only gives this constructor a signature distinct from the
     * private one, which holds the actual wiring.
     */
    public AppComponent(ComponentBuilder componentBuilder, byte marker) {
        this(componentBuilder);
    }

    /**
     * Builds the whole graph of providers. No dependency is created here: each DoubleCheck defers
     * construction to its first get() and then keeps that instance. The statements are ordered so
     * that every provider exists before it is passed to a later factory, because factories keep
     * the reference given at construction. Moving a line above the assignment of one of its inputs
     * would capture null. Module fields of the builder that were left null reach their factories
     * as null.
     */
    private AppComponent(ComponentBuilder componentBuilder) {
        // Reads libComponent from the builder. Every LibComponent-backed provider below keeps this
        // reference and calls it again on each get().
        appConfigModule = new ApplicationProvider(componentBuilder.libComponent);
        eventBroadcaster = DoubleCheck.provider(new ProvideEventBroadcasterFactory(componentBuilder.webViewEventModule));
        intercomUtils = DoubleCheck.provider(new ProvideIntercomUtilsFactory(componentBuilder.intercomModule));
        intercomController = DoubleCheck.provider(new ProvideIntercomControllerFactory(componentBuilder.intercomModule,
                appConfigModule, eventBroadcaster, intercomUtils));
        splashEventSink = DoubleCheck.provider(new ProvideSplashEventSinkFactory(componentBuilder.webViewEventModule,
                eventBroadcaster));
        stringProvider = DoubleCheck.provider(new ConfigStringFactory(componentBuilder.configModule));
        contextProvider = new ContextProvider(componentBuilder.libComponent);
        coreModelProvider = new CoreModelProvider(componentBuilder.libComponent);
        // Memoized. The request dispatcher is built once from the config string, context and core
        // model, and then reused.
        requestDispatcher = DoubleCheck.provider(new NewEngineFactory(stringProvider, contextProvider, coreModelProvider));
        // Memoized per component. The activity from the activity module is fixed for as long as
        // this AppComponent lives.
        activityProvider = DoubleCheck.provider(new ActivityFactory(componentBuilder.activityModule));
        pageRequesterProvider = new CoreActivityProvider(componentBuilder.libComponent);
        activityHelper = DoubleCheck.provider(new ActivityControllerProvider(activityProvider, pageRequesterProvider));
        keyValueStoreProvider = new CoreDispatcherProvider(componentBuilder.libComponent);
        // This starts a dependency cycle. The pipeline responder, and everything built from it
        // (the request time logger, the request dispatcher implementation), needs the action
        // controller. The action controller in turn needs the request dispatcher implementation.
        // An empty DelegateFactory is handed out first, and other factories keep a reference to
        // it. Calling get() on it before the delegate is set further down throws
        // IllegalStateException. So nothing in this constructor may resolve an action controller.
        actionController = new DelegateFactory<>();
        webViewProvider = DoubleCheck.provider(new WebViewFragmentFactory(componentBuilder.webViewModule, activityProvider,
                pageRequesterProvider));
        pipelineResponder = DoubleCheck.provider(new WebViewControllerFactory2(actionController, webViewProvider));
        webViewCache = DoubleCheck.provider(new WebViewControllerFactory(componentBuilder.webViewCacheModule, webViewProvider));
        logFormatterProvider = new CoreLogFormatterProvider(componentBuilder.libComponent);
        serverLoggerProvider = new CoreTrackerProvider(componentBuilder.libComponent);
        userAgentBuilder = DoubleCheck.provider(new WebViewControllerFactory3(componentBuilder.userAgentModule));
        timeLoggerProvider = DoubleCheck.provider(new WebViewHandlerFactory(pipelineResponder, webViewCache,
                logFormatterProvider, serverLoggerProvider, userAgentBuilder));
        resourceHelperProvider = new NetworkClientProvider(componentBuilder.libComponent);
        apiHandler = DoubleCheck.provider(new ApiHandlerFactory(activityHelper, activityProvider, resourceHelperProvider));
        // Memoized. The JSON converter and the intro slider controller receive the same instance.
        gson = DoubleCheck.provider(new GsonProviderFactory(componentBuilder.jsonModule));
        jsonConverter = DoubleCheck.provider(new ProvideGsonControllerFactory(componentBuilder.jsonModule, gson));
        commandHandlerHelper = DoubleCheck.provider(new CommandHandlerHelperProvider(serverLoggerProvider, jsonConverter,
                activityHelper));
        requestDispatcherImpl = DoubleCheck.provider(new RequestEngineFactory(requestDispatcher, activityHelper,
                keyValueStoreProvider, timeLoggerProvider, apiHandler, serverLoggerProvider, commandHandlerHelper));
        pageCacheProvider = new CacheProvider(componentBuilder.libComponent);
        // Takes no module or dependencies. It is still memoized, so the activity holder and the
        // action controller receive the same failover controller.
        failoverController = DoubleCheck.provider(ProvideFailoverControllerFactory.create());
        // The action controller was handed out as a delegate before it could be built; point the delegate at it now.
        DelegateFactory actionControllerDelegate = (DelegateFactory) actionController;
        actionController = DoubleCheck.provider(new ProvideActionControllerFactory(requestDispatcherImpl,
                keyValueStoreProvider, pageCacheProvider, contextProvider, failoverController));
        // From here on, both the field and the delegate hand out the same memoized action
        // controller. Code built before this point reaches it through the delegate, and code built
        // after reaches it directly.
        actionControllerDelegate.setDelegatedProvider(actionController);
        pageRequester = DoubleCheck.provider(new ProvidePageRequesterFactory(componentBuilder.pageRequestModule,
                actionController, pageCacheProvider));
        pageLoader = DoubleCheck.provider(new ProvidePageLoaderFactory(componentBuilder.webViewNavigationModule));
        webViewNavigator = DoubleCheck.provider(new ProvideWebViewNavigatorFactory(componentBuilder.webViewNavigationModule,
                pageRequester, webViewCache, pageLoader));
        preloadManager = DoubleCheck.provider(new ProvidePreloadManagerFactory(componentBuilder.preloadModule,
                webViewProvider, webViewNavigator, pageLoader, pageRequesterProvider));
        vibrator = DoubleCheck.provider(new ProvideVibratorFactory(componentBuilder.vibrationModule, contextProvider));
        vibrationControl = DoubleCheck.provider(new ProvideVibrationControlFactory(componentBuilder.vibrationModule,
                vibrator));
        webStorageBridge = DoubleCheck.provider(new ProvideWebStorageBridgeFactory(componentBuilder.webStorageModule,
                pageCacheProvider, jsonConverter));
        notificationCenterProvider = new NotificationCenterProvider(componentBuilder.libComponent);
        monitorConfig = DoubleCheck.provider(new ProvideMonitorConfigFactory(componentBuilder.monitorModule));
        resourceMonitorManager = DoubleCheck.provider(new ProvideResourceMonitorManagerFactory(
                componentBuilder.monitorModule, notificationCenterProvider, monitorConfig));
        listenerRegistry = DoubleCheck.provider(new ProvideListenerRegistryFactory(componentBuilder.listenerModule));
        interjectionOverlay = DoubleCheck.provider(new ProvideInterjectionOverlayFactory(componentBuilder.overlayModule));
        deepLinkListener = DoubleCheck.provider(new ProvideDeepLinkListenerFactory(componentBuilder.deepLinkModule,
                actionController, eventBroadcaster, interjectionOverlay, listenerRegistry, resourceHelperProvider));
        deepLinkHandler = DoubleCheck.provider(new ProvideDeepLinkHandlerFactory(componentBuilder.deepLinkHandlerModule,
                contextProvider, deepLinkListener));
        pushOpener = DoubleCheck.provider(new ProvidePushOpenerFactory(componentBuilder.pushOpenerModule, eventBroadcaster,
                actionController, resourceHelperProvider, interjectionOverlay));
        pushHandler = DoubleCheck.provider(new ProvidePushHandlerFactory(componentBuilder.pushModule, contextProvider,
                activityProvider, listenerRegistry, pushOpener, intercomController));
        googleApiClient = DoubleCheck.provider(new ProvideGoogleApiClientFactory(componentBuilder.googleApiModule,
                contextProvider));
        googleApiConnector = DoubleCheck.provider(new ProvideGoogleApiConnectorFactory(componentBuilder.googleApiModule,
                googleApiClient, pageRequesterProvider));
        preferenceStoreProvider = new PreferenceStoreProvider(componentBuilder.libComponent);
        backgroundMenuView = DoubleCheck.provider(new ProvideBackgroundMenuViewFactory(componentBuilder.screenModule,
                activityProvider, preferenceStoreProvider));
        backgroundMenuPresenter = DoubleCheck.provider(new ProvideBackgroundMenuPresenterFactory(
                componentBuilder.screenModule, appConfigModule, backgroundMenuView));
        activityPresenter = DoubleCheck.provider(new ProvideActivityPresenterFactory(componentBuilder.screenModule,
                activityProvider));
        appPermissionController = DoubleCheck.provider(new ProvideAppPermissionControllerFactory(
                componentBuilder.screenModule, backgroundMenuView, backgroundMenuPresenter, activityPresenter,
                activityHelper));
        locationController = DoubleCheck.provider(new ProvideLocationControllerFactory(componentBuilder.locationModule,
                googleApiConnector, actionController, appPermissionController));
        pushRegistrar = DoubleCheck.provider(new ProvidePushRegistrarFactory(componentBuilder.pushRegistrarModule,
                contextProvider, serverLoggerProvider, activityProvider, actionController, keyValueStoreProvider,
                intercomController));
        requestClientProvider = DoubleCheck.provider(new ProvideRequestClientFactory(componentBuilder.requestModule));
        // Not memoized: every consumer get() calls libComponent.listener() again.
        listenerProvider = new ListenerProvider(componentBuilder.libComponent);
        cookieHandler = new CookieHandlerProvider(componentBuilder.libComponent);
        requestProvider = DoubleCheck.provider(new ProvideRequestProviderFactory(componentBuilder.requestModule));
        requestFactory = DoubleCheck.provider(new ProvideRequestFactoryFactory(componentBuilder.requestModule,
                requestClientProvider, listenerProvider, webViewProvider, cookieHandler, requestProvider));
        fragmentManagerFactory = new FragmentManagerFactory(componentBuilder.scannerModule, activityProvider);
        inputMethodManager = DoubleCheck.provider(new InputMethodManagerFactory(activityProvider));
        softKeyboardHandler = DoubleCheck.provider(new ProvideSoftKeyboardHandlerFactory(activityProvider,
                inputMethodManager));
        // No inputs. The single instance is shared by the stack provider and the tab manager.
        navigationHelper = DoubleCheck.provider(ProvideNavigationHelperFactory.create());
        activityHolder = DoubleCheck.provider(new ProvideActivityHolderFactory(componentBuilder.menuBarModule,
                activityProvider));
        menuBarManager = DoubleCheck.provider(new ProvideMenuBarManagerFactory(componentBuilder.menuBarModule,
                activityHolder));
        stackProvider = DoubleCheck.provider(new ProvideStackProviderFactory(activityProvider, navigationHelper,
                preloadManager, webViewProvider, webViewNavigator, menuBarManager));
        tabManager = DoubleCheck.provider(new ProvideTabManagerFactory(componentBuilder.menuBarModule,
                pageRequesterProvider, activityProvider, softKeyboardHandler, eventBroadcaster, stackProvider,
                navigationHelper, menuBarManager));
        scannerHelperFactory = new ScannerHelperFactory(componentBuilder.scannerModule);
        scannerFactory = DoubleCheck.provider(new ProvideScannerFactoryFactory(componentBuilder.scannerModule,
                activityProvider, scannerHelperFactory));
        backgroundMenuPresenterContract = DoubleCheck.provider(new ProvideBackgroundMenuPresenterContractFactory(
                componentBuilder.backgroundMenuModule, webViewProvider));
        backgroundMenuController = DoubleCheck.provider(new ProvideBackgroundMenuControllerFactory(
                componentBuilder.backgroundMenuModule, backgroundMenuPresenterContract, webViewProvider,
                webViewNavigator, activityProvider));
        // Gets a fresh scanner settings factory here. It is used only for this memoized scanner
        // view.
        scannerView = DoubleCheck.provider(new ProvideScannerViewFactory(componentBuilder.scannerModule, activityProvider,
                fragmentManagerFactory, appPermissionController, preloadManager, tabManager, scannerFactory,
                backgroundMenuController, ProvideScannerSettingsFactory.create()));
        jsBridge = DoubleCheck.provider(new ProvideJsBridgeFactory(actionController));
        identityEventDispatcher = DoubleCheck.provider(new ProvideIdentityEventDispatcherFactory(
                componentBuilder.identityModule, eventBroadcaster, pageRequesterProvider));
        // Kept as a field so inject and the nested fragment injectors can call library methods
        // directly.
        libComponent = componentBuilder.libComponent;
        apiRequestFactory = DoubleCheck.provider(new ProvideApiRequestFactoryFactory(componentBuilder.screenModule));
        fileFactory = DoubleCheck.provider(new ProvideFileFactoryFactory(componentBuilder.fileModule));
        brightnessControl = DoubleCheck.provider(new ProvideBrightnessControlFactory(componentBuilder.brightnessModule,
                activityProvider));
        webViewComponentFactory = DoubleCheck.provider(new ProvideWebViewComponentFactoryFactory(contextProvider,
                cookieHandler, appPermissionController, apiRequestFactory, tabManager, commandHandlerHelper,
                activityHelper, pageRequesterProvider, fileFactory, brightnessControl, jsonConverter, userAgentBuilder));
        eventSink = DoubleCheck.provider(new ProvideEventSinkFactory(componentBuilder.webViewEventModule, splashEventSink));
        branchSessionController = DoubleCheck.provider(new ProvideBranchSessionControllerFactory(contextProvider,
                eventSink));
        introSliderProvider = DoubleCheck.provider(new ProvideIntroSliderProviderFactory(
                componentBuilder.introSliderModule));
        introSliderCallback = DoubleCheck.provider(new ProvideIntroSliderCallbackFactory(
                componentBuilder.backgroundMenuModule, backgroundMenuController));
        updateChecker = new UpdateCheckerProvider(componentBuilder.libComponent);
        trackerInterface = new TrackerInterfaceProvider(componentBuilder.libComponent);
        introSliderController = DoubleCheck.provider(new ProvideIntroSliderControllerFactory(contextProvider,
                introSliderProvider, introSliderCallback, keyValueStoreProvider, updateChecker, trackerInterface, gson));
        debugBuildProvider = new DebugBuildProvider(componentBuilder.libComponent);
        // Not memoized. It pulls the application and the debug flag on each get().
        applicationDebugFactory = new ApplicationDebugFactory(appConfigModule, debugBuildProvider);
        facebookIdentityProvider = DoubleCheck.provider(new ProvideFacebookIdentityProviderFactory(eventBroadcaster,
                pageRequesterProvider, applicationDebugFactory));
        amazonAuthManager = DoubleCheck.provider(new ProvideAmazonAuthManagerFactory(activityProvider,
                pageRequesterProvider));
        eventDispatcherProvider = new EventDispatcherProvider(componentBuilder.libComponent);
        activityLifecycleListener = DoubleCheck.provider(new ProvideActivityLifecycleListenerFactory(
                eventDispatcherProvider, eventBroadcaster));
        calraVikManager = DoubleCheck.provider(new ProvideCalraVikManagerFactory(componentBuilder.calraVikModule,
                activityProvider, jsonConverter, preferenceStoreProvider, splashEventSink));
        intentConsumer = DoubleCheck.provider(new ProvideIntentConsumerFactory(componentBuilder.calraVikModule,
                calraVikManager));
        // The intent handler sees exactly one consumer, under the key "calraVik". The consumer
        // behind it is memoized, so every lookup of that key yields the same object.
        intentConsumerMap = dagger.a.g.a().a("calraVik", intentConsumer).a();
        intentHandler = DoubleCheck.provider(new ProvideIntentHandlerFactory(componentBuilder.pushIntentModule,
                pushHandler, intentConsumerMap));
        viewHandler = DoubleCheck.provider(new ProvideViewHandlerFactory(componentBuilder.viewModule, apiHandler));
        // A separate provider from activityProvider, although both take the activity module. The
        // lifecycle provider depends on this one.
        activityInstance = DoubleCheck.provider(new ProvideActivityInstanceFactory(componentBuilder.activityModule));
        lifecycleProvider = DoubleCheck.provider(new ProvideLifecycleProviderFactory(activityInstance));
        bridge = new BridgeProvider(componentBuilder.libComponent);
        // The handler factories form a series in which each later version takes the earlier
        // version's arguments plus more. For example, 2.0 adds the command map, 5.0 adds the two
        // tracker providers, 7.0 adds the server command factory and permission controller, 14.0
        // adds the intro slider controller and cookie handler, and 17.0 adds the web view
        // component factory and brightness control. Every provider passed here must already be
        // assigned above. A field that is still null would be captured as null.
        commandHandler1_0Factory = SGCommandHandler_1_0_Factory.create(activityHelper, bridge, logFormatterProvider,
                serverLoggerProvider, keyValueStoreProvider, softKeyboardHandler, tabManager, backgroundMenuController,
                scannerView);
        commandHandler1_1Factory = SGCommandHandler_1_1_Factory.create(activityHelper, bridge, logFormatterProvider,
                serverLoggerProvider, keyValueStoreProvider, softKeyboardHandler, tabManager, backgroundMenuController,
                scannerView);
        commandHandler1_2Factory = SGCommandHandler_1_2_Factory.create(activityHelper, bridge, logFormatterProvider,
                serverLoggerProvider, keyValueStoreProvider, softKeyboardHandler, tabManager, backgroundMenuController,
                scannerView);
        vibrationActionFactory = new VibrationActionFactory(componentBuilder.vibrationModule, vibrationControl);
        // The command map has a single key, "vibrate". A command under any other name finds no
        // entry in this map.
        commandsMapProvider = dagger.a.g.a().a("vibrate", vibrationActionFactory).a();
        // Memoized, so all handler factories from 2.0 on share one CommandMap.
        commandMap = DoubleCheck.provider(new CommandMapFactory(commandsMapProvider));
        commandHandler2_0Factory = SGCommandHandler_2_0_Factory.create(activityHelper, bridge, logFormatterProvider,
                serverLoggerProvider, keyValueStoreProvider, softKeyboardHandler, tabManager, backgroundMenuController,
                scannerView, commandMap);
        commandHandler3_0Factory = SGCommandHandler_3_0_Factory.create(activityHelper, bridge, logFormatterProvider,
                serverLoggerProvider, keyValueStoreProvider, softKeyboardHandler, tabManager, backgroundMenuController,
                scannerView, commandMap);
        commandHandler4_0Factory = SGCommandHandler_4_0_Factory.create(activityHelper, bridge, logFormatterProvider,
                serverLoggerProvider, keyValueStoreProvider, softKeyboardHandler, tabManager, backgroundMenuController,
                scannerView, commandMap);
        trackerManager = new TrackerManagerProvider(componentBuilder.libComponent);
        commandHandler5_0Factory = SGCommandHandler_5_0_Factory.create(activityHelper, bridge, logFormatterProvider,
                serverLoggerProvider, keyValueStoreProvider, softKeyboardHandler, tabManager, backgroundMenuController,
                scannerView, commandMap, trackerInterface, trackerManager);
        commandHandler6_0Factory = SGCommandHandler_6_0_Factory.create(activityHelper, bridge, logFormatterProvider,
                serverLoggerProvider, keyValueStoreProvider, softKeyboardHandler, tabManager, backgroundMenuController,
                scannerView, commandMap, trackerInterface, trackerManager);
        serverCommandFactory = DoubleCheck.provider(new ServerCommandFactoryFactory(componentBuilder.serverCommandModule,
                actionController, appPermissionController, apiRequestFactory));
        commandHandler7_0Factory = SGCommandHandler_7_0_Factory.create(activityHelper, bridge, logFormatterProvider,
                serverLoggerProvider, keyValueStoreProvider, softKeyboardHandler, tabManager, backgroundMenuController,
                scannerView, commandMap, trackerInterface, trackerManager, serverCommandFactory,
                appPermissionController);
        // Read from the library on every get(), like the other library-backed providers.
        debugLoggerProvider = new DebugLoggerProvider(componentBuilder.libComponent);
        commandHandler8_0Factory = SGCommandHandler_8_0_Factory.create(activityHelper, bridge, logFormatterProvider,
                serverLoggerProvider, keyValueStoreProvider, softKeyboardHandler, tabManager, backgroundMenuController,
                scannerView, commandMap, trackerInterface, trackerManager, serverCommandFactory,
                appPermissionController, debugLoggerProvider);
        commandHandler9_0Factory = SGCommandHandler_9_0_Factory.create(activityHelper, bridge, logFormatterProvider,
                serverLoggerProvider, keyValueStoreProvider, softKeyboardHandler, tabManager, backgroundMenuController,
                scannerView, commandMap, trackerInterface, trackerManager, serverCommandFactory,
                appPermissionController, debugLoggerProvider, pipelineResponder);
        commandHandler10_0Factory = SGCommandHandler_10_0_Factory.create(activityHelper, bridge, logFormatterProvider,
                serverLoggerProvider, keyValueStoreProvider, softKeyboardHandler, tabManager, backgroundMenuController,
                scannerView, commandMap, trackerInterface, trackerManager, serverCommandFactory,
                appPermissionController, debugLoggerProvider, pipelineResponder);
        commandHandler11_0Factory = SGCommandHandler_11_0_Factory.create(activityHelper, bridge, logFormatterProvider,
                serverLoggerProvider, keyValueStoreProvider, softKeyboardHandler, tabManager, backgroundMenuController,
                scannerView, commandMap, trackerInterface, trackerManager, serverCommandFactory,
                appPermissionController, debugLoggerProvider, pipelineResponder);
        commandHandler12_0Factory = SGCommandHandler_12_0_Factory.create(activityHelper, bridge, logFormatterProvider,
                serverLoggerProvider, keyValueStoreProvider, softKeyboardHandler, tabManager, backgroundMenuController,
                scannerView, commandMap, trackerInterface, trackerManager, serverCommandFactory,
                appPermissionController, debugLoggerProvider, pipelineResponder);
        commandHandler13_0Factory = SGCommandHandler_13_0_Factory.create(activityHelper, bridge, logFormatterProvider,
                serverLoggerProvider, keyValueStoreProvider, softKeyboardHandler, tabManager, backgroundMenuController,
                scannerView, commandMap, trackerInterface, trackerManager, serverCommandFactory,
                appPermissionController, debugLoggerProvider, pipelineResponder);
        commandHandler14_0Factory = SGCommandHandler_14_0_Factory.create(activityHelper, bridge, logFormatterProvider,
                serverLoggerProvider, keyValueStoreProvider, softKeyboardHandler, tabManager, backgroundMenuController,
                scannerView, commandMap, trackerInterface, trackerManager, serverCommandFactory,
                appPermissionController, debugLoggerProvider, pipelineResponder, introSliderController, cookieHandler);
        amazonIdentityProvider = DoubleCheck.provider(new ProvideAmazonIdentityProviderFactory(contextProvider,
                amazonAuthManager, eventBroadcaster));
        amazonPayController = DoubleCheck.provider(new ProvideAmazonPayControllerFactory(contextProvider,
                amazonAuthManager, amazonIdentityProvider, eventBroadcaster));
        commandHandler15_0Factory = SGCommandHandler_15_0_Factory.create(activityHelper, bridge, logFormatterProvider,
                serverLoggerProvider, keyValueStoreProvider, softKeyboardHandler, tabManager, backgroundMenuController,
                scannerView, commandMap, trackerInterface, trackerManager, serverCommandFactory,
                appPermissionController, debugLoggerProvider, pipelineResponder, introSliderController, cookieHandler,
                branchSessionController, facebookIdentityProvider, amazonIdentityProvider, amazonPayController,
                activityProvider, contextProvider);
        commandHandler16_0Factory = SGCommandHandler_16_0_Factory.create(activityHelper, bridge, logFormatterProvider,
                serverLoggerProvider, keyValueStoreProvider, softKeyboardHandler, tabManager, backgroundMenuController,
                scannerView, commandMap, trackerInterface, trackerManager, serverCommandFactory,
                appPermissionController, debugLoggerProvider, pipelineResponder, introSliderController, cookieHandler,
                branchSessionController, facebookIdentityProvider, amazonIdentityProvider, amazonPayController,
                activityProvider, contextProvider);
        commandHandler17_0Factory = SGCommandHandler_17_0_Factory.create(activityHelper, bridge, logFormatterProvider,
                serverLoggerProvider, keyValueStoreProvider, softKeyboardHandler, tabManager, backgroundMenuController,
                scannerView, commandMap, trackerInterface, trackerManager, serverCommandFactory,
                appPermissionController, debugLoggerProvider, pipelineResponder, introSliderController, cookieHandler,
                branchSessionController, facebookIdentityProvider, amazonIdentityProvider, amazonPayController,
                activityProvider, contextProvider, webViewComponentFactory, brightnessControl);
        plotController = DoubleCheck.provider(new ProvideCalraVikControllerFactory(componentBuilder.calraVikModule,
                calraVikManager));
        commandHandler18_0Factory = SGCommandHandler_18_0_Factory.create(activityHelper, bridge, logFormatterProvider,
                serverLoggerProvider, keyValueStoreProvider, softKeyboardHandler, tabManager, backgroundMenuController,
                scannerView, commandMap, trackerInterface, trackerManager, serverCommandFactory,
                appPermissionController, debugLoggerProvider, pipelineResponder, introSliderController, cookieHandler,
                branchSessionController, facebookIdentityProvider, amazonIdentityProvider, amazonPayController,
                activityProvider, contextProvider, webViewComponentFactory, brightnessControl, plotController);
        commandHandler19_0Factory = SGCommandHandler_19_0_Factory.create(activityHelper, bridge, logFormatterProvider,
                serverLoggerProvider, keyValueStoreProvider, softKeyboardHandler, tabManager, backgroundMenuController,
                scannerView, commandMap, trackerInterface, trackerManager, serverCommandFactory,
                appPermissionController, debugLoggerProvider, pipelineResponder, introSliderController, cookieHandler,
                branchSessionController, facebookIdentityProvider, amazonIdentityProvider, amazonPayController,
                activityProvider, contextProvider, webViewComponentFactory, brightnessControl, plotController);
        commandHandler20_0Factory = SGCommandHandler_20_0_Factory.create(activityHelper, bridge, logFormatterProvider,
                serverLoggerProvider, keyValueStoreProvider, softKeyboardHandler, tabManager, backgroundMenuController,
                scannerView, commandMap, trackerInterface, trackerManager, serverCommandFactory,
                appPermissionController, debugLoggerProvider, pipelineResponder, introSliderController, cookieHandler,
                branchSessionController, facebookIdentityProvider, amazonIdentityProvider, amazonPayController,
                activityProvider, contextProvider, webViewComponentFactory, brightnessControl, plotController);
        connectivityMonitor = DoubleCheck.provider(new ProvideConnectivityMonitorFactory(
                componentBuilder.connectivityModule));
        connectivityState = DoubleCheck.provider(new ProvideConnectivityStateFactory(componentBuilder.connectivityModule,
                contextProvider, connectivityMonitor));
        connectivityHandler = DoubleCheck.provider(new ProvideConnectivityHandlerFactory(
                componentBuilder.connectivityModule, connectivityState, splashEventSink));
        timeLogRegistryProvider = new TimeLogRegistryProvider(componentBuilder.libComponent);
        appStartLogger = DoubleCheck.provider(new ProvideAppStartLoggerFactory(timeLogRegistryProvider, splashEventSink,
                updateChecker));
    }

    /**
     * Fills the activity's fields from this component's providers. Every get() on a
     * DoubleCheck-wrapped provider returns the same instance for the lifetime of this
     * AppComponent. So a second activity injected by the same component shares the tab manager,
     * scanner view, action controller and the rest with the first one. Values read through the
     * LibComponent methods are fetched again on every call. A null from any of them stops
     * injection part-way with a NullPointerException, leaving the fields already assigned in
     * place.
     */
    @Override
    public final void inject(SGActivityAbstract activity) {
        // The scanner fragment is keyed to appConfigFactory, whose get() builds a
        // ControllerSubcomponentBuilder. That builder injects ScannerFragment. The key and the
        // builder it yields must stay paired this way. Otherwise the injector hands a fragment a
        // builder for a different type.
        activity.fragmentInjector = dagger.android.d.a(Collections.singletonMap(
                com.telbero.android.lib.controller.scanner.ScannerFragment.class, appConfigFactory));
        // The app config fragment is keyed to controllerFactory, whose get() builds an
        // AppConfigSubcomponentBuilder. Each map holds exactly one entry, so any other fragment
        // type finds no injector here.
        activity.appConfigFragmentInjector = dagger.android.d.a(Collections.singletonMap(
                com.telbero.android.lib.controller.appconfig.fragment.AppConfigFragment.class, controllerFactory));
        // A fresh holder is made on every inject call. Only the objects it points to are shared
        // through the memoized providers.
        com.telbero.android.lib.controller.ActivityControllers controllers =
                new com.telbero.android.lib.controller.ActivityControllers();
        // The intercom controller also feeds the push handler and push registrar. It is memoized,
        // so those receive the same instance.
        controllers.intercomController = intercomController.get();
        controllers.eventBroadcaster = eventBroadcaster.get();
        controllers.splashEventSink = splashEventSink.get();
        controllers.pageRequester = pageRequester.get();
        controllers.webViewProvider = webViewProvider.get();
        controllers.webViewCache = webViewCache.get();
        controllers.webViewNavigator = webViewNavigator.get();
        controllers.preloadManager = preloadManager.get();
        controllers.vibrationControl = vibrationControl.get();
        controllers.webStorageBridge = webStorageBridge.get();
        controllers.resourceMonitorManager = resourceMonitorManager.get();
        controllers.listenerRegistry = listenerRegistry.get();
        controllers.interjectionOverlay = interjectionOverlay.get();
        controllers.deepLinkListener = deepLinkListener.get();
        controllers.deepLinkHandler = deepLinkHandler.get();
        controllers.pushOpener = pushOpener.get();
        controllers.pushHandler = pushHandler.get();
        controllers.googleApiConnector = googleApiConnector.get();
        controllers.locationController = locationController.get();
        // Resolved through the memoized provider set in the constructor. This is the same instance
        // that earlier consumers reach through the delegate.
        controllers.actionController = actionController.get();
        controllers.pushRegistrar = pushRegistrar.get();
        controllers.requestFactory = requestFactory.get();
        controllers.scannerView = scannerView.get();
        controllers.jsBridge = jsBridge.get();
        controllers.failoverController = failoverController.get();
        controllers.backgroundMenuController = backgroundMenuController.get();
        controllers.identityEventDispatcher = identityEventDispatcher.get();
        // Read straight from the library component, not through pageRequesterProvider. The same
        // null check applies either way.
        controllers.activityRegistry = Preconditions.checkNotNull(libComponent.activityRegistry(),
                "Cannot return null from a non-@Nullable component method");
        controllers.activityHelper = activityHelper.get();
        controllers.webViewComponentFactory = webViewComponentFactory.get();
        controllers.commandHandlerHelper = commandHandlerHelper.get();
        // The holder is assigned only after all its fields are filled. If a provider throws above,
        // the activity keeps its previous controllers value.
        activity.controllers = controllers;
        // Set through the injector helper rather than direct field access. The value is the same
        // memoized controller that the 15.0-and-later handler factories use.
        SGActivityAbstractInjector.injectBranchSessionController(activity, branchSessionController.get());
        activity.introSliderController = introSliderController.get();
        activity.trackerInterface = Preconditions.checkNotNull(libComponent.trackerInterface(),
                "Cannot return null from a non-@Nullable component method");
        activity.facebookIdentityProvider = facebookIdentityProvider.get();
        activity.amazonAuthManager = amazonAuthManager.get();
        // The registry is fetched a second time here, separately from the one stored on the
        // controllers holder. Both calls go to libComponent and are checked for null.
        activity.activityRegistry = Preconditions.checkNotNull(libComponent.activityRegistry(),
                "Cannot return null from a non-@Nullable component method");
        activity.activityLifecycleListener = activityLifecycleListener.get();
        activity.tabManager = tabManager.get();
        activity.backgroundMenuController = backgroundMenuController.get();
        activity.scannerView = scannerView.get();
        activity.appPermissionController = appPermissionController.get();
        // The intent handler needs the push handler and the plot projects consumer map. Both
        // resolve on this first get() if they have not been built yet.
        SGActivityAbstractInjector.injectIntentHandler(activity, intentHandler.get());
        SGActivityAbstractInjector.injectViewHandler(activity, viewHandler.get());
        SGActivityAbstractInjector.injectLifecycleProvider(activity, lifecycleProvider.get());
        SGActivityAbstractInjector.injectLogFormatter(activity,
                Preconditions.checkNotNull(libComponent.logFormatter(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds a new version-to-handler-factory map and a new handler factory object on every call.
     * Nothing is cached. Keys are version strings such as "1.0" and "20.0", so a lookup must use
     * that exact text: "1" or "20" finds nothing. Adding a version means adding a field, creating
     * it in the constructor, and adding its key here.
     */
    @Override
    public final SGCommandHandlerFactory provideCommandHandlerFactory() {
        // One command handler factory per command version
        dagger.a.f mapBuilder = new dagger.a.f<>().a("1.0", commandHandler1_0Factory).a("1.1", commandHandler1_1Factory)
                .a("1.2", commandHandler1_2Factory).a("2.0", commandHandler2_0Factory).a("3.0", commandHandler3_0Factory)
                .a("4.0", commandHandler4_0Factory).a("5.0", commandHandler5_0Factory).a("6.0", commandHandler6_0Factory)
                .a("7.0", commandHandler7_0Factory).a("8.0", commandHandler8_0Factory).a("9.0", commandHandler9_0Factory)
                .a("10.0", commandHandler10_0Factory).a("11.0", commandHandler11_0Factory)
                .a("12.0", commandHandler12_0Factory).a("13.0", commandHandler13_0Factory)
                .a("14.0", commandHandler14_0Factory).a("15.0", commandHandler15_0Factory)
                .a("16.0", commandHandler16_0Factory).a("17.0", commandHandler17_0Factory)
                .a("18.0", commandHandler18_0Factory).a("19.0", commandHandler19_0Factory)
                .a("20.0", commandHandler20_0Factory);
        Map map;
        // With twenty-two fixed entries the empty branch is never taken. It still gives an
        // immutable empty map if every entry is removed.
        switch (mapBuilder.a.size()) {
            case 0:
                map = Collections.emptyMap();
                break;
            default:
                // The returned map cannot be changed. Callers that try to put into it get
                // UnsupportedOperationException.
                map = Collections.unmodifiableMap(mapBuilder.a);
                break;
        }
        // Fails with NullPointerException only if construction yielded null. A successful new
        // expression never does.
        return Preconditions.checkNotNull(new CommandModule$1(map),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final com.telbero.android.lib.controller.connectivity.events.ConnectivityHandler provideConnectivityHandler() {
        return connectivityHandler.get();
    }

    @Override
    public final com.telbero.android.lib.controller.appstart.AppStartLogger provideAppStartLogger() {
        return appStartLogger.get();
    }

    /**
     * Injects the app config fragment from the enclosing component's library. The config is
     * fetched again on each inject, and a null value throws NullPointerException.
     */
    final class AppConfigSubcomponentImpl implements AppConfigModule.AppConfigBinding {
        AppConfigSubcomponentImpl(byte marker) {
            this();
        }

        @Override
        public final void inject(com.telbero.android.lib.controller.appconfig.fragment.AppConfigFragment fragment) {
            fragment.appConfig = Preconditions.checkNotNull(AppComponent.this.libComponent.appConfig(),
                    "Cannot return null from a non-@Nullable component method");
        }

        private AppConfigSubcomponentImpl() {}
    }

    final class AppConfigSubcomponentBuilder extends AppConfigModule.AppConfigBinding.AppConfigBindingBuilder {
        private com.telbero.android.lib.controller.appconfig.fragment.AppConfigFragment instance;

        private AppConfigSubcomponentBuilder() {}

        AppConfigSubcomponentBuilder(byte marker) {
            this();
        }

        /**
         * Requires seedInstance first. Without it, build throws IllegalStateException naming the
         * fragment class.
         */
        @Override
        public final AndroidInjector build() {
            if (instance == null) {
                throw new IllegalStateException(com.telbero.android.lib.controller.appconfig.fragment.AppConfigFragment.class
                        .getCanonicalName() + " must be set");
            }
            return new AppConfigSubcomponentImpl((byte) 0);
        }

        /**
         * Rejects null with NullPointerException. So build can only succeed after a non-null
         * fragment was seeded.
         */
        @Override
        public final void seedInstance(com.telbero.android.lib.controller.appconfig.fragment.AppConfigFragment instance) {
            this.instance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Injects the scanner fragment from the enclosing component's memoized providers. The fragment
     * therefore gets the same activity, scanner view and scanner factory as the activity injected
     * by this component.
     */
    final class ControllerSubcomponentImpl implements FragmentModule.FragmentBinding {
        ControllerSubcomponentImpl(byte marker) {
            this();
        }

        @Override
        public final void inject(com.telbero.android.lib.controller.scanner.ScannerFragment fragment) {
            fragment.activity = AppComponent.this.activityProvider.get();
            fragment.scannerView = AppComponent.this.scannerView.get();
            // Fetched from the library on each inject and checked for null there.
            fragment.tracker = Preconditions.checkNotNull(AppComponent.this.libComponent.coreTracker(),
                    "Cannot return null from a non-@Nullable component method");
            fragment.scannerFactory = AppComponent.this.scannerFactory.get();
        }

        private ControllerSubcomponentImpl() {}
    }

    final class ControllerSubcomponentBuilder extends FragmentModule.FragmentBinding.FragmentBindingBuilder {
        private com.telbero.android.lib.controller.scanner.ScannerFragment instance;

        private ControllerSubcomponentBuilder() {}

        ControllerSubcomponentBuilder(byte marker) {
            this();
        }

        /**
         * Requires seedInstance first. Without it, build throws IllegalStateException naming the
         * scanner fragment class.
         */
        @Override
        public final AndroidInjector build() {
            if (instance == null) {
                throw new IllegalStateException(com.telbero.android.lib.controller.scanner.ScannerFragment.class
                        .getCanonicalName() + " must be set");
            }
            return new ControllerSubcomponentImpl((byte) 0);
        }

        /**
         * Rejects null with NullPointerException.
         */
        @Override
        public final void seedInstance(com.telbero.android.lib.controller.scanner.ScannerFragment instance) {
            this.instance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Each provider of this kind forwards to one LibComponent method without caching. A null
     * result throws NullPointerException with the shown message at the get() call. The throw
     * happens there, not when the component is built, because nothing is fetched during
     * construction.
     */
    static final class TimeLogRegistryProvider implements Provider {
        private final LibComponent libComponent;

        @Override
        public final Object get() {
            return (com.telbero.android.core.logger.timelog.TimeLogRegistry) Preconditions.checkNotNull(
                    libComponent.timeLogRegistry(), "Cannot return null from a non-@Nullable component method");
        }

        TimeLogRegistryProvider(LibComponent libComponent) {
            this.libComponent = libComponent;
        }
    }

    static final class DebugLoggerProvider implements Provider {
        private final LibComponent libComponent;

        @Override
        public final Object get() {
            return (com.telbero.android.core.logger.debug.DebugLogger) Preconditions.checkNotNull(
                    libComponent.debugLogger(), "Cannot return null from a non-@Nullable component method");
        }

        DebugLoggerProvider(LibComponent libComponent) {
            this.libComponent = libComponent;
        }
    }

    static final class TrackerManagerProvider implements Provider {
        private final LibComponent libComponent;

        @Override
        public final Object get() {
            return (com.telbero.android.lib.controller.analytics.TrackerManager) Preconditions.checkNotNull(
                    libComponent.trackerManager(), "Cannot return null from a non-@Nullable component method");
        }

        TrackerManagerProvider(LibComponent libComponent) {
            this.libComponent = libComponent;
        }
    }

    static final class BridgeProvider implements Provider {
        private final LibComponent libComponent;

        @Override
        public final Object get() {
            return (com.telbero.android.core.logger.bridge.BridgeLogger) Preconditions.checkNotNull(
                    libComponent.bridgeLogger(), "Cannot return null from a non-@Nullable component method");
        }

        BridgeProvider(LibComponent libComponent) {
            this.libComponent = libComponent;
        }
    }

    static final class EventDispatcherProvider implements Provider {
        private final LibComponent libComponent;

        @Override
        public final Object get() {
            return (com.telbero.android.core.event.EventDispatcher) Preconditions.checkNotNull(
                    libComponent.eventDispatcher(), "Cannot return null from a non-@Nullable component method");
        }

        EventDispatcherProvider(LibComponent libComponent) {
            this.libComponent = libComponent;
        }
    }

    /**
     * Unlike the other library-backed providers, this one has no null check. Whatever debugBuild()
     * returns is passed on unchanged.
     */
    static final class DebugBuildProvider implements Provider {
        private final LibComponent libComponent;

        @Override
        public final Object get() {
            return libComponent.debugBuild();
        }

        DebugBuildProvider(LibComponent libComponent) {
            this.libComponent = libComponent;
        }
    }

    static final class TrackerInterfaceProvider implements Provider {
        private final LibComponent libComponent;

        @Override
        public final Object get() {
            return (com.telbero.android.tracking.TrackerInterface) Preconditions.checkNotNull(
                    libComponent.trackerInterface(), "Cannot return null from a non-@Nullable component method");
        }

        TrackerInterfaceProvider(LibComponent libComponent) {
            this.libComponent = libComponent;
        }
    }

    static final class UpdateCheckerProvider implements Provider {
        private final LibComponent libComponent;

        @Override
        public final Object get() {
            return (com.telbero.android.core.update.UpdateChecker) Preconditions.checkNotNull(
                    libComponent.updateChecker(), "Cannot return null from a non-@Nullable component method");
        }

        UpdateCheckerProvider(LibComponent libComponent) {
            this.libComponent = libComponent;
        }
    }

    static final class CookieHandlerProvider implements Provider {
        private final LibComponent libComponent;

        @Override
        public final Object get() {
            return (com.telbero.android.core.cookie.CookieHandler) Preconditions.checkNotNull(
                    libComponent.cookieHandler(), "Cannot return null from a non-@Nullable component method");
        }

        CookieHandlerProvider(LibComponent libComponent) {
            this.libComponent = libComponent;
        }
    }

    /**
     * Forwards libComponent.listener() with a null check and casts the result to the expected
     * type. A value of another type fails with ClassCastException.
     */
    static final class ListenerProvider implements Provider {
        private final LibComponent libComponent;

        @Override
        public final Object get() {
            return (b.l) Preconditions.checkNotNull(libComponent.listener(),
                    "Cannot return null from a non-@Nullable component method");
        }

        ListenerProvider(LibComponent libComponent) {
            this.libComponent = libComponent;
        }
    }

    static final class PreferenceStoreProvider implements Provider {
        private final LibComponent libComponent;

        @Override
        public final Object get() {
            return (com.telbero.android.core.preferences.PreferenceStore) Preconditions.checkNotNull(
                    libComponent.preferenceStore(), "Cannot return null from a non-@Nullable component method");
        }

        PreferenceStoreProvider(LibComponent libComponent) {
            this.libComponent = libComponent;
        }
    }

    static final class NotificationCenterProvider implements Provider {
        private final LibComponent libComponent;

        @Override
        public final Object get() {
            return (com.telbero.android.core.notification.NotificationCenter) Preconditions.checkNotNull(
                    libComponent.notificationCenter(), "Cannot return null from a non-@Nullable component method");
        }

        NotificationCenterProvider(LibComponent libComponent) {
            this.libComponent = libComponent;
        }
    }

    static final class CacheProvider implements Provider {
        private final LibComponent libComponent;

        @Override
        public final Object get() {
            return (com.telbero.android.lib.core.cache.PageCache) Preconditions.checkNotNull(
                    libComponent.pageCache(), "Cannot return null from a non-@Nullable component method");
        }

        CacheProvider(LibComponent libComponent) {
            this.libComponent = libComponent;
        }
    }

    static final class NetworkClientProvider implements Provider {
        private final LibComponent libComponent;

        @Override
        public final Object get() {
            return (com.telbero.android.lib.network.NetworkClient) Preconditions.checkNotNull(
                    libComponent.networkClient(), "Cannot return null from a non-@Nullable component method");
        }

        NetworkClientProvider(LibComponent libComponent) {
            this.libComponent = libComponent;
        }
    }

    static final class CoreTrackerProvider implements Provider {
        private final LibComponent libComponent;

        @Override
        public final Object get() {
            return (com.telbero.android.core.logger.tracker.CoreTracker) Preconditions.checkNotNull(
                    libComponent.coreTracker(), "Cannot return null from a non-@Nullable component method");
        }

        CoreTrackerProvider(LibComponent libComponent) {
            this.libComponent = libComponent;
        }
    }

    static final class CoreLogFormatterProvider implements Provider {
        private final LibComponent libComponent;

        @Override
        public final Object get() {
            return (com.telbero.android.core.logger.timing.LogFormatter) Preconditions.checkNotNull(
                    libComponent.logFormatter(), "Cannot return null from a non-@Nullable component method");
        }

        CoreLogFormatterProvider(LibComponent libComponent) {
            this.libComponent = libComponent;
        }
    }

    static final class CoreDispatcherProvider implements Provider {
        private final LibComponent libComponent;

        @Override
        public final Object get() {
            return (com.telbero.android.core.dispatch.CoreDispatcher) Preconditions.checkNotNull(
                    libComponent.coreDispatcher(), "Cannot return null from a non-@Nullable component method");
        }

        CoreDispatcherProvider(LibComponent libComponent) {
            this.libComponent = libComponent;
        }
    }

    static final class CoreActivityProvider implements Provider {
        private final LibComponent libComponent;

        @Override
        public final Object get() {
            return (com.telbero.android.core.activity.ActivityRegistry) Preconditions.checkNotNull(
                    libComponent.activityRegistry(), "Cannot return null from a non-@Nullable component method");
        }

        CoreActivityProvider(LibComponent libComponent) {
            this.libComponent = libComponent;
        }
    }

    static final class CoreModelProvider implements Provider {
        private final LibComponent libComponent;

        @Override
        public final Object get() {
            return (com.telbero.android.core.model.CoreModel) Preconditions.checkNotNull(
                    libComponent.coreModel(), "Cannot return null from a non-@Nullable component method");
        }

        CoreModelProvider(LibComponent libComponent) {
            this.libComponent = libComponent;
        }
    }

    static final class ContextProvider implements Provider {
        private final LibComponent libComponent;

        @Override
        public final Object get() {
            return (Context) Preconditions.checkNotNull(libComponent.context(),
                    "Cannot return null from a non-@Nullable component method");
        }

        ContextProvider(LibComponent libComponent) {
            this.libComponent = libComponent;
        }
    }

    static final class ApplicationProvider implements Provider {
        private final LibComponent libComponent;

        @Override
        public final Object get() {
            return (Application) Preconditions.checkNotNull(libComponent.application(),
                    "Cannot return null from a non-@Nullable component method");
        }

        ApplicationProvider(LibComponent libComponent) {
            this.libComponent = libComponent;
        }
    }

    /**
     * Fields are public and set directly by the caller before the component is constructed. The
     * constructor reads each one exactly once. Assigning a module after construction has no effect
     * on that component.
     */
    public static final class ComponentBuilder {
        public MenuBarModule menuBarModule;
        public BackgroundMenuModule backgroundMenuModule;
        public IdentityModule identityModule;
        public FileModule fileModule;
        public BrightnessModule brightnessModule;
        public IntroSliderModule introSliderModule;
        public CalraVikModule calraVikModule;
        public PushIntentModule pushIntentModule;
        public ViewModule viewModule;
        public ServerCommandModule serverCommandModule;
        public ConnectivityModule connectivityModule;
        public LibComponent libComponent;
        public WebViewEventModule webViewEventModule;
        public IntercomModule intercomModule;
        public ConfigModule configModule;
        public ActivityModule activityModule;
        public WebViewModule webViewModule;
        public WebViewCacheModule webViewCacheModule;
        public UserAgentModule userAgentModule;
        public JsonModule jsonModule;
        public PageRequestModule pageRequestModule;
        public WebViewNavigationModule webViewNavigationModule;
        public PreloadModule preloadModule;
        public VibrationModule vibrationModule;
        public WebStorageModule webStorageModule;
        public MonitorModule monitorModule;
        public ListenerModule listenerModule;
        public OverlayModule overlayModule;
        public DeepLinkModule deepLinkModule;
        public DeepLinkHandlerModule deepLinkHandlerModule;
        public PushOpenerModule pushOpenerModule;
        public PushModule pushModule;
        public GoogleApiModule googleApiModule;
        public ScreenModule screenModule;
        public LocationModule locationModule;
        public PushRegistrarModule pushRegistrarModule;
        public RequestModule requestModule;
        public ScannerModule scannerModule;

        /**
         * The byte argument is ignored. It only separates this constructor from the private
         * no-argument one.
         */
        public ComponentBuilder(byte marker) {
            this();
        }

        private ComponentBuilder() {}
    }
}
