/*
 * Wires one activity's object graph: the constructor creates every provider in dependency order,
 * inject() draws from those providers to fill an SGActivityAbstract, and
 * getCommandHandlerFactory() exposes one command handler factory per version. The nested
 * forwarding providers, which call AppComponent methods, are the leaves of the graph, and each
 * memoized provider builds its object on its first get(). Two nested subcomponents inject
 * ScannerFragment and AppConfigFragment from the same fields. ComponentBuilder must be given an
 * AppComponent before build(), and all later calls read the fields of the instance that build()
 * returns.
 */
package com.telbero.android.lib.di.component;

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
import com.telbero.android.lib.component.ActivityComponent;
import com.telbero.android.lib.component.AppComponent;
import com.telbero.android.lib.di.activity.ActivityFactory;
import com.telbero.android.lib.di.activity.ActivityModule;
import com.telbero.android.lib.di.activity.SGActivityAbstractFactory;
import com.telbero.android.lib.di.controller.ActivityControllerFactory;
import com.telbero.android.lib.di.controller.ActivityHelperFactory;
import com.telbero.android.lib.di.controller.ActivityHelperProviderFactory;
import com.telbero.android.lib.di.controller.ActivityModule22;
import com.telbero.android.lib.di.controller.ActivityModule2;
import com.telbero.android.lib.di.controller.ActivityModule3;
import com.telbero.android.lib.di.controller.ActivityPresenterFactory;
import com.telbero.android.lib.di.controller.ActivityViewFactory;
import com.telbero.android.lib.di.controller.ApiConnectionFactory2;
import com.telbero.android.lib.di.controller.ApiConnectionFactory;
import com.telbero.android.lib.di.controller.ApiEngineFactory;
import com.telbero.android.lib.di.controller.ApiEngineModule;
import com.telbero.android.lib.di.controller.ApiHandlerFactory;
import com.telbero.android.lib.di.controller.ApiModule;
import com.telbero.android.lib.di.controller.ApplicationControllerFactory;
import com.telbero.android.lib.di.controller.ApplicationDebugFactory;
import com.telbero.android.lib.di.controller.BackgroundMenuControllerFactory;
import com.telbero.android.lib.di.controller.BackgroundMenuModule;
import com.telbero.android.lib.di.controller.BackgroundMenuPresenterFactory;
import com.telbero.android.lib.di.controller.BackgroundMenuViewFactory;
import com.telbero.android.lib.di.controller.BarcodeFormatsFactory;
import com.telbero.android.lib.di.controller.CacheModule;
import com.telbero.android.lib.di.controller.CalraVikFactory;
import com.telbero.android.lib.di.controller.CalraVikHandlerFactory;
import com.telbero.android.lib.di.controller.CommandModule;
import com.telbero.android.lib.di.controller.ConfigStringFactory;
import com.telbero.android.lib.di.controller.ConnectivityFactory;
import com.telbero.android.lib.di.controller.ConnectivityHandlerFactory;
import com.telbero.android.lib.di.controller.ConnectivityManagerFactory;
import com.telbero.android.lib.di.controller.ConnectivityModule;
import com.telbero.android.lib.di.controller.ContextBridgeFactory;
import com.telbero.android.lib.di.controller.ContextControllerFactory;
import com.telbero.android.lib.di.controller.ContextModule;
import com.telbero.android.lib.di.controller.ControllerFactory;
import com.telbero.android.lib.di.controller.CoreModule;
import com.telbero.android.lib.di.controller.CoreSessionFactory;
import com.telbero.android.lib.di.controller.DialogFactory;
import com.telbero.android.lib.di.controller.EmptyControllerFactory;
import com.telbero.android.lib.di.controller.EventStoreFactory;
import com.telbero.android.lib.di.controller.FragmentManagerFactory;
import com.telbero.android.lib.di.controller.GeofencingModule;
import com.telbero.android.lib.di.controller.GestureControllerFactory;
import com.telbero.android.lib.di.controller.GestureModule;
import com.telbero.android.lib.di.controller.GoogleApiClientFactory;
import com.telbero.android.lib.di.controller.GsonModule;
import com.telbero.android.lib.di.controller.GsonProviderFactory;
import com.telbero.android.lib.di.controller.HandlerFactory;
import com.telbero.android.lib.di.controller.HandlerModule;
import com.telbero.android.lib.di.controller.IdentityEventDispatcherFactory;
import com.telbero.android.lib.di.controller.IdentityModule;
import com.telbero.android.lib.di.controller.InputControllerFactory;
import com.telbero.android.lib.di.controller.InputMethodManagerFactory;
import com.telbero.android.lib.di.controller.IntercomControllerFactory;
import com.telbero.android.lib.di.controller.IntercomModule;
import com.telbero.android.lib.di.controller.IntercomUtilsFactory;
import com.telbero.android.lib.di.controller.IntroSliderProviderFactory;
import com.telbero.android.lib.di.controller.LayoutControllerFactory;
import com.telbero.android.lib.di.controller.LocationControllerFactory;
import com.telbero.android.lib.di.controller.LocationModule;
import com.telbero.android.lib.di.controller.NavigationControllerFactory;
import com.telbero.android.lib.di.controller.NavigationModule;
import com.telbero.android.lib.di.controller.NewEngineFactory;
import com.telbero.android.lib.di.controller.OverlayFactory;
import com.telbero.android.lib.di.controller.OverlayHolder;
import com.telbero.android.lib.di.controller.OverlayModule;
import com.telbero.android.lib.di.controller.PreferenceControllerFactory;
import com.telbero.android.lib.di.controller.PresenterFactory;
import com.telbero.android.lib.di.controller.ProvideAppControllerFactory;
import com.telbero.android.lib.di.controller.ProvideGsonControllerFactory;
import com.telbero.android.lib.di.controller.PushControllerFactory;
import com.telbero.android.lib.di.controller.PushHandlerFactory;
import com.telbero.android.lib.di.controller.PushManagerFactory;
import com.telbero.android.lib.di.controller.PushModule2;
import com.telbero.android.lib.di.controller.PushModule;
import com.telbero.android.lib.di.controller.PushOverlayFactory;
import com.telbero.android.lib.di.controller.PushRegistryFactory;
import com.telbero.android.lib.di.controller.RequestControllerFactory;
import com.telbero.android.lib.di.controller.RequestEngineFactory;
import com.telbero.android.lib.di.controller.RequestFactory;
import com.telbero.android.lib.di.controller.RequestModule;
import com.telbero.android.lib.di.controller.RequestModuleFactory;
import com.telbero.android.lib.di.controller.ScannerControllerFactory;
import com.telbero.android.lib.di.controller.ScannerFactoryFactory;
import com.telbero.android.lib.di.controller.ScannerHelperFactory;
import com.telbero.android.lib.di.controller.ScannerModule;
import com.telbero.android.lib.di.controller.ServerCommandFactoryFactory;
import com.telbero.android.lib.di.controller.SimpleControllerFactory;
import com.telbero.android.lib.di.controller.StatusControllerFactory;
import com.telbero.android.lib.di.controller.StatusModule;
import com.telbero.android.lib.di.controller.TrackingControllerFactory;
import com.telbero.android.lib.di.controller.ViewGroupControllerFactory;
import com.telbero.android.lib.di.controller.ViewGroupHolder;
import com.telbero.android.lib.di.controller.WebViewBindingsModule;
import com.telbero.android.lib.di.controller.WebViewBridgeControllerFactory;
import com.telbero.android.lib.di.controller.WebViewBridgeFactory2;
import com.telbero.android.lib.di.controller.WebViewBridgeFactory3;
import com.telbero.android.lib.di.controller.WebViewBridgeFactory;
import com.telbero.android.lib.di.controller.WebViewBridgeModule;
import com.telbero.android.lib.di.controller.WebViewClientFactory2;
import com.telbero.android.lib.di.controller.WebViewClientFactory;
import com.telbero.android.lib.di.controller.WebViewControllerFactory2;
import com.telbero.android.lib.di.controller.WebViewControllerFactory3;
import com.telbero.android.lib.di.controller.WebViewControllerFactory4;
import com.telbero.android.lib.di.controller.WebViewControllerFactory;
import com.telbero.android.lib.di.controller.WebViewCoordinatorFactory;
import com.telbero.android.lib.di.controller.WebViewFactory2;
import com.telbero.android.lib.di.controller.WebViewFactory;
import com.telbero.android.lib.di.controller.WebViewFactoryModule;
import com.telbero.android.lib.di.controller.WebViewFactoryProvider;
import com.telbero.android.lib.di.controller.WebViewFragmentFactory;
import com.telbero.android.lib.di.controller.WebViewHandlerFactory;
import com.telbero.android.lib.di.controller.WebViewHelperFactory;
import com.telbero.android.lib.di.controller.WebViewHelperProvider;
import com.telbero.android.lib.di.controller.WebViewModule2;
import com.telbero.android.lib.di.controller.WebViewModule3;
import com.telbero.android.lib.di.controller.WebViewModule;
import com.telbero.android.lib.injection.handlers.CommandHandlerHelperProvider;
import com.telbero.android.lib.injection.handlers.CommandHandlerModule$1;
import com.telbero.android.lib.injection.modules.AppConfigModule;
import com.telbero.android.lib.injection.modules.FragmentModule;
import com.telbero.android.lib.injection.providers.ActivityControllerProvider;
import com.telbero.android.lib.injection.providers.WebControllerProvider;
import com.telbero.android.lib.view.SGActivityMembersInjector;
import com.telbero.android.vibration.di.VibrationActionFactory;
import com.telbero.android.vibration.di.VibrationControllerFactory;
import com.telbero.android.vibration.di.VibrationModule;
import com.telbero.android.vibration.di.VibratorFactory;
import com.telbero.android.lib.view.SGActivityAbstract;
import com.telbero.android.lib.view.custom.layer.SGInterjectionOverlay;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.MapFactory;
import dagger.internal.Preconditions;

/**
 * Dependency graph for one activity-scoped component. Constructor arguments come from
 * ComponentBuilder. Objects supplied by the surrounding AppComponent are re-read on every request.
 * Everything else is wrapped in DoubleCheck and built at most once per AppComponent.
 */
public final class DaggerActivityComponent implements ActivityComponent {
    /**
     * Each get() returns a new builder for the ScannerFragment subcomponent. inject() registers
     * this provider under ScannerFragment.class, so the dispatching injector seeds, builds and
     * uses one fresh builder for each fragment injection.
     */
    private final Provider<FragmentModule.FragmentBinding.FragmentBindingBuilder> appConfigFactory = new Provider() {
        @Override
        public final Object get() {
            return new ControllerSubcomponentBuilder((byte) 0);
        }
    };
    /**
     * Same pattern for AppConfigFragment: every get() yields a new AppConfigSubcomponentBuilder,
     * so no seeded fragment carries over from one injection to the next.
     */
    private final Provider<AppConfigModule.AppConfigBinding.AppConfigBindingBuilder> controllerFactory = new Provider() {
        @Override
        public final Object get() {
            return new AppConfigSubcomponentBuilder((byte) 0);
        }
    };
    /**
     * Holds an ApplicationProvider that forwards libComponent.getApplication(). The intercom
     * controller, background menu presenter and application debug factories read it.
     */
    private ApplicationProvider appConfigModule;
    private Provider<com.telbero.android.lib.controller.webview.event.broadcast.EventBroadcaster> eventBroadcaster;
    private Provider<com.telbero.android.lib.controller.intercom.IntercomUtils> intercomUtils;
    private Provider<com.telbero.android.lib.controller.intercom.IntercomController> intercomController;
    private Provider<com.telbero.android.lib.controller.webview.event.broadcast.SplashBufferedEventSink> splashEventSink;
    private Provider<String> stringProvider;
    private ContextProvider contextProvider;
    private CoreModelProvider coreModelProvider;
    /**
     * Memoized new-engine dispatch object, built from the config string, the Context forwarder and
     * the getAppConfig() forwarder. It is the first argument of the request engine factory.
     */
    private Provider<com.telbero.android.lib.core.request.apiconnection.new_engine.dispatch.RequestDispatcher> requestDispatcher;
    /**
     * Package-private rather than private, because the scanner fragment injector reads it through
     * DaggerActivityComponent.this.
     */
    Provider<Activity> activityProvider;
    private CoreActivityProvider pageRequesterProvider;
    private Provider<com.telbero.android.lib.controller.activity.ActivityHelper> activityHelper;
    /**
     * Forwards getPreferenceStore() as a KeyValueStore on every get(). The request engine, action
     * controller, push registrar, intro slider controller and every command handler factory take
     * it.
     */
    private CoreDispatcherProvider keyValueStoreProvider;
    /**
     * Starts out as a DelegateFactory and is reassigned to the memoized provider in the
     * constructor. Only pipelineResponder is built while the field still holds the delegate, and
     * every later factory receives the real provider.
     */
    private Provider<com.telbero.android.lib.controller.action.ActionController> actionController;
    private Provider<WebViewProvider> webViewProvider;
    private Provider<com.telbero.android.lib.controller.webview.pipeline.PipelineResponder> pipelineResponder;
    private Provider<com.telbero.android.lib.controller.webviewcache.WebViewCache> webViewCache;
    private CoreLogFormatterProvider logFormatterProvider;
    private CoreTrackerProvider serverLoggerProvider;
    private Provider<com.telbero.android.lib.controller.webview.UserAgentBuilder> userAgentBuilder;
    /**
     * Memoized RequestUtils, the timer that the request engine gets for its success and failure
     * durations.
     */
    private Provider<com.telbero.android.lib.core.request.apiconnection.new_engine.dispatcher.RequestUtils> timeLoggerProvider;
    private NetworkClientProvider resourceHelperProvider;
    private Provider<com.telbero.android.lib.core.request.apiconnection.new_engine.errorview.ApiHandler> apiHandler;
    private Provider<com.google.gson.Gson> gson;
    private Provider<com.telbero.android.lib.controller.json.JsonConverter> jsonConverter;
    private Provider<SGCommandHandlerHelper> commandHandlerHelper;
    /**
     * Memoized dispatcher.RequestDispatcher, which posts a command bundle and runs the answer. The
     * action controller is its only consumer in this component.
     */
    private Provider<com.telbero.android.lib.core.request.apiconnection.new_engine.dispatcher.RequestDispatcher> requestDispatcherImpl;
    private CacheProvider pageCacheProvider;
    private Provider<com.telbero.android.lib.controller.failover.FailoverController> failoverController;
    private Provider<com.telbero.android.lib.core.request.PageRequester> pageRequester;
    private Provider<com.telbero.android.lib.util.SourceUtil> pageLoader;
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
    private Provider<com.telbero.android.lib.controller.menu.view.BackgroundMenuView> backgroundMenuView;
    private Provider<com.telbero.android.lib.controller.menu.presenter.BackgroundMenuPresenter> backgroundMenuPresenter;
    private Provider<com.telbero.android.lib.controller.menu.activity.ActivityPresenter> activityPresenter;
    private Provider<com.telbero.android.lib.controller.permission.app.AppPermissionController> appPermissionController;
    private Provider<com.telbero.android.lib.controller.location.LocationController> locationController;
    private Provider<com.telbero.android.lib.controller.push.PushRegistrar> pushRegistrar;
    /**
     * Memoized okhttp3 ConnectionPool that is passed to the request controller factory for its
     * per-request clients.
     */
    private Provider<okhttp3.ConnectionPool> requestClientProvider;
    private ListenerProvider listenerProvider;
    private CookieHandlerProvider cookieHandler;
    /**
     * RequestManager posts HTTP answers to the main thread. requestFactory's RequestController
     * uses it, and inject() stores that controller in controllers.requestDispatcher.
     */
    private Provider<com.telbero.android.lib.core.request.client.RequestManager> requestProvider;
    private Provider<com.telbero.android.lib.core.request.client.RequestController> requestFactory;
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
     * Read by ControllerSubcomponentImpl for each fragment's scannerFactory, and also passed to
     * the scanner view factory, so both share one memoized instance.
     */
    Provider<com.telbero.android.lib.controller.scanner.ScannerFactory> scannerFactory;
    private Provider<com.telbero.android.lib.view.custom.backgroundmenu.contract.BackgroundMenuPresenterContract> backgroundMenuPresenterContract;
    private Provider<com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController> backgroundMenuController;
    /**
     * A single memoized scanner view per component: controllers.scannerView,
     * activity.dialogController and every injected ScannerFragment's scannerView all receive it.
     */
    Provider<com.telbero.android.lib.controller.scanner.ScannerView> scannerView;
    private Provider<com.telbero.android.lib.controller.webview.jscall.JsBridge> jsBridge;
    private Provider<com.telbero.android.lib.controller.identity.IdentityEventDispatcher> identityEventDispatcher;
    /**
     * Copied from the builder near the end of the wiring. inject() and both fragment subcomponents
     * call its methods directly, so each of those reads is fresh and uncached.
     */
    AppComponent libComponent;
    private Provider<com.telbero.android.lib.controller.permission.app.ApiRequestFactory> apiRequestFactory;
    private Provider<com.telbero.android.lib.controller.file.FileFactory> fileFactory;
    private Provider<com.telbero.android.lib.controller.BrightnessControl> brightnessControl;
    private Provider<com.telbero.android.lib.controller.webview.WebViewComponentFactory> webViewComponentFactory;
    private Provider<com.telbero.android.lib.controller.webview.event.broadcast.EventSink> eventSink;
    private Provider<com.telbero.android.lib.controller.deeplink.branch.BranchSessionController> branchSessionController;
    private Provider<com.telbero.android.shopgateintroslider.IntroSlider> introSliderProvider;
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
    private Provider<com.telbero.android.lib.controller.secondary.SecondaryController> lifecycleProvider;
    private BridgeProvider bridge;
    private SGCommandHandler_1_0_Factory commandHandler1_0Factory;
    private SGCommandHandler_1_1_Factory commandHandler1_1Factory;
    private SGCommandHandler_1_2_Factory commandHandler1_2Factory;
    private VibrationActionFactory vibrationActionFactory;
    /**
     * commandsMapProvider builds the map that CommandMapFactory consumes. commandMap is memoized
     * and is handed to the version 2.0 and later command handler factories.
     */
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
    private Provider<com.telbero.android.lib.controller.geofencing.calravik.PlotController> plotController;
    private SGCommandHandler_18_0_Factory commandHandler18_0Factory;
    private SGCommandHandler_19_0_Factory commandHandler19_0Factory;
    private SGCommandHandler_20_0_Factory commandHandler20_0Factory;
    private Provider<com.telbero.android.lib.controller.connectivity.events.ConnectivityMonitor> connectivityMonitor;
    private Provider<com.telbero.android.lib.controller.connectivity.events.ConnectivityState> connectivityState;
    private Provider<com.telbero.android.lib.controller.connectivity.events.ConnectivityHandler> connectivityHandler;
    private TimeLogRegistryProvider timeLogRegistryProvider;
    private Provider<com.telbero.android.lib.controller.appstart.AppStartLogger> appStartLogger;

    /**
     * Entry point for building the component: appComponent(...) must be called before build(). The
     * module setters store modules that the constructor passes into the factories.
     */
    public static ComponentBuilder builder() {
        return new ComponentBuilder();
    }

    /**
     * The byte argument is ignored. Unlike build(), this path does not check libComponent; with
     * none set, the forwarding providers hold null and throw NullPointerException at their first
     * get().
     */
    public DaggerActivityComponent(ComponentBuilder componentBuilder, byte marker) {
        this(componentBuilder);
    }

    /**
     * Assignments must follow dependency order, because each factory keeps the provider references
     * it is given, and a field that is still null at that point would reach the factory as null.
     * No get() call appears in this constructor, so building the component creates providers only,
     * not the objects behind them.
     */
    private DaggerActivityComponent(ComponentBuilder componentBuilder) {
        // Reads libComponent from the builder. Every AppComponent-backed provider below keeps this
        // reference and calls it again on each get().
        appConfigModule = new ApplicationProvider(componentBuilder.libComponent);
        // eventBroadcaster is created before its consumers: the intercom controller, splash sink,
        // deep link, push opener, tab manager, identity, Facebook, Amazon and lifecycle factories
        // all take it.
        eventBroadcaster = DoubleCheck.provider(new WebViewFactory(componentBuilder.webViewEventModule));
        intercomUtils = DoubleCheck.provider(new IntercomUtilsFactory(componentBuilder.intercomModule));
        intercomController = DoubleCheck.provider(new IntercomControllerFactory(componentBuilder.intercomModule,
                appConfigModule, eventBroadcaster, intercomUtils));
        splashEventSink = DoubleCheck.provider(new WebViewBridgeFactory(componentBuilder.webViewEventModule,
                eventBroadcaster));
        stringProvider = DoubleCheck.provider(new ConfigStringFactory(componentBuilder.configModule));
        // contextProvider forwards getContext() without caching. Among others it feeds the new
        // engine, action controller, vibrator, push, Google API, Branch, intro slider, Amazon and
        // connectivity factories, and the 15.0 and later command handlers.
        contextProvider = new ContextProvider(componentBuilder.libComponent);
        coreModelProvider = new CoreModelProvider(componentBuilder.libComponent);
        // NewEngineFactory is the only consumer of coreModelProvider. The object it builds is
        // shared by everything in this component that uses requestDispatcher.
        requestDispatcher = DoubleCheck.provider(new NewEngineFactory(stringProvider, contextProvider, coreModelProvider));
        // activityProvider and activityInstance both read activityModule, through different
        // factories, and each is memoized on its own.
        activityProvider = DoubleCheck.provider(new ActivityFactory(componentBuilder.activityModule));
        pageRequesterProvider = new CoreActivityProvider(componentBuilder.libComponent);
        // The activity helper combines the memoized activity with the getUserAgentProvider()
        // forwarder. The API handler, command handler helper, request engine, web view component
        // factory, permission controller and every command handler factory reuse it.
        activityHelper = DoubleCheck.provider(new ActivityControllerProvider(activityProvider, pageRequesterProvider));
        keyValueStoreProvider = new CoreDispatcherProvider(componentBuilder.libComponent);
        // A DelegateFactory stands in for the action controller because it is needed before it can
        // be built. pipelineResponder needs the action controller, RequestUtils needs
        // pipelineResponder, the request engine needs RequestUtils, and the action controller
        // needs the request engine. A get() on the delegate before setDelegatedProvider throws
        // IllegalStateException.
        actionController = new DelegateFactory<>();
        webViewProvider = DoubleCheck.provider(new WebViewFragmentFactory(componentBuilder.webViewModule, activityProvider,
                pageRequesterProvider));
        // Receives the delegate rather than the final provider, which closes the cycle described
        // above. RequestUtils takes the resulting PipelineResponder as a Lazy.
        pipelineResponder = DoubleCheck.provider(new WebViewBridgeFactory2(actionController, webViewProvider));
        webViewCache = DoubleCheck.provider(new WebViewControllerFactory(componentBuilder.webViewCacheModule, webViewProvider));
        logFormatterProvider = new CoreLogFormatterProvider(componentBuilder.libComponent);
        serverLoggerProvider = new CoreTrackerProvider(componentBuilder.libComponent);
        userAgentBuilder = DoubleCheck.provider(new WebViewFactory2(componentBuilder.userAgentModule));
        // The RequestUtils factory receives the pipeline responder, the web view cache, the
        // getLogUploader() forwarder, the getLogFileWriter() forwarder and the user agent builder.
        timeLoggerProvider = DoubleCheck.provider(new ApiConnectionFactory2(pipelineResponder, webViewCache,
                logFormatterProvider, serverLoggerProvider, userAgentBuilder));
        resourceHelperProvider = new NetworkClientProvider(componentBuilder.libComponent);
        // Built from the activity helper, the activity and the getImageLoader() forwarder, the
        // same kinds of objects that ErrorDialogPresenter and its DialogContext take. Because it
        // is memoized, one handler serves both the request engine and the view handler.
        apiHandler = DoubleCheck.provider(new ApiHandlerFactory(activityHelper, activityProvider, resourceHelperProvider));
        gson = DoubleCheck.provider(new GsonProviderFactory(componentBuilder.jsonModule));
        jsonConverter = DoubleCheck.provider(new ProvideGsonControllerFactory(componentBuilder.jsonModule, gson));
        // Memoized, so the request engine, the web view component factory and
        // controllers.commandHandlerHelper share one helper. An answer run by the engine therefore
        // goes through the same helper the activity holds.
        commandHandlerHelper = DoubleCheck.provider(new CommandHandlerHelperProvider(serverLoggerProvider, jsonConverter,
                activityHelper));
        // Receives the collaborators that dispatcher.RequestDispatcher's constructor takes (the
        // dispatch object, the key-value store, RequestUtils, the API handler, the server logger
        // and the command helper), plus the activity helper.
        requestDispatcherImpl = DoubleCheck.provider(new RequestEngineFactory(requestDispatcher, activityHelper,
                keyValueStoreProvider, timeLoggerProvider, apiHandler, serverLoggerProvider, commandHandlerHelper));
        pageCacheProvider = new CacheProvider(componentBuilder.libComponent);
        // SimpleControllerFactory.getInstance() supplies a factory with no dependencies. The
        // DoubleCheck around it caches, for this component, the first value it returns.
        failoverController = DoubleCheck.provider(SimpleControllerFactory.getInstance());
        // The action controller was handed out as a delegate before it could be built; point the delegate at it now.
        DelegateFactory actionControllerDelegate = (DelegateFactory) actionController;
        // The real action controller is built from the request engine, the key-value store, the
        // page cache, the Context and the failover controller. From this line on the field holds
        // the memoized provider, so later factories and inject() bypass the delegate.
        actionController = DoubleCheck.provider(new ApiEngineFactory(requestDispatcherImpl,
                keyValueStoreProvider, pageCacheProvider, contextProvider, failoverController));
        // Points the delegate held by pipelineResponder at the memoized provider. A delegate
        // accepts one target only, and a second call would throw IllegalStateException.
        actionControllerDelegate.setDelegatedProvider(actionController);
        // The page requester uses the real action controller and the page cache forwarder.
        // inject() stores it in controllers.pageRequester, and the web view navigator is built on
        // it.
        pageRequester = DoubleCheck.provider(new ApiConnectionFactory(componentBuilder.pageRequestModule,
                actionController, pageCacheProvider));
        pageLoader = DoubleCheck.provider(new WebViewHelperProvider(componentBuilder.webViewNavigationModule));
        // The navigator combines the page requester, the web view cache and the page loader. The
        // preload manager, stack provider and background menu controller then take it.
        webViewNavigator = DoubleCheck.provider(new WebViewClientFactory(componentBuilder.webViewNavigationModule,
                pageRequester, webViewCache, pageLoader));
        preloadManager = DoubleCheck.provider(new WebViewHandlerFactory(componentBuilder.preloadModule,
                webViewProvider, webViewNavigator, pageLoader, pageRequesterProvider));
        // The Vibrator comes from the Context forwarder. vibrationControl wraps it and backs the
        // vibrate command below.
        vibrator = DoubleCheck.provider(new VibratorFactory(componentBuilder.vibrationModule, contextProvider));
        vibrationControl = DoubleCheck.provider(new VibrationControllerFactory(componentBuilder.vibrationModule,
                vibrator));
        webStorageBridge = DoubleCheck.provider(new WebViewClientFactory2(componentBuilder.webStorageModule,
                pageCacheProvider, jsonConverter));
        notificationCenterProvider = new NotificationCenterProvider(componentBuilder.libComponent);
        monitorConfig = DoubleCheck.provider(new EventStoreFactory(componentBuilder.monitorModule));
        // The resource monitor manager combines the monitor module, the getTaskExecutor()
        // forwarder and the memoized monitor config.
        resourceMonitorManager = DoubleCheck.provider(new CoreSessionFactory(
                componentBuilder.monitorModule, notificationCenterProvider, monitorConfig));
        listenerRegistry = DoubleCheck.provider(new NavigationControllerFactory(componentBuilder.listenerModule));
        interjectionOverlay = DoubleCheck.provider(new OverlayFactory(componentBuilder.overlayModule));
        // Takes the real action controller, the broadcaster, the interjection overlay, the
        // listener registry and the resource helper forwarder. The deep link handler below is
        // built on it.
        deepLinkListener = DoubleCheck.provider(new GestureControllerFactory(componentBuilder.deepLinkModule,
                actionController, eventBroadcaster, interjectionOverlay, listenerRegistry, resourceHelperProvider));
        deepLinkHandler = DoubleCheck.provider(new ContextControllerFactory(componentBuilder.deepLinkHandlerModule,
                contextProvider, deepLinkListener));
        pushOpener = DoubleCheck.provider(new PushOverlayFactory(componentBuilder.pushOpenerModule, eventBroadcaster,
                actionController, resourceHelperProvider, interjectionOverlay));
        // The push handler receives the same memoized intercom controller that inject() stores in
        // controllers.bridgeCache, and it later feeds the intent handler.
        pushHandler = DoubleCheck.provider(new PushManagerFactory(componentBuilder.pushModule, contextProvider,
                activityProvider, listenerRegistry, pushOpener, intercomController));
        googleApiClient = DoubleCheck.provider(new GoogleApiClientFactory(componentBuilder.googleApiModule,
                contextProvider));
        googleApiConnector = DoubleCheck.provider(new LocationControllerFactory(componentBuilder.googleApiModule,
                googleApiClient, pageRequesterProvider));
        preferenceStoreProvider = new PreferenceStoreProvider(componentBuilder.libComponent);
        // screenModule feeds the background menu view, background menu presenter, activity
        // presenter, permission controller and API request factory.
        backgroundMenuView = DoubleCheck.provider(new ActivityViewFactory(componentBuilder.screenModule,
                activityProvider, preferenceStoreProvider));
        backgroundMenuPresenter = DoubleCheck.provider(new ApplicationControllerFactory(
                componentBuilder.screenModule, appConfigModule, backgroundMenuView));
        activityPresenter = DoubleCheck.provider(new ActivityPresenterFactory(componentBuilder.screenModule,
                activityProvider));
        appPermissionController = DoubleCheck.provider(new PresenterFactory(
                componentBuilder.screenModule, backgroundMenuView, backgroundMenuPresenter, activityPresenter,
                activityHelper));
        // The location controller depends on the memoized Google API connector, the action
        // controller and the permission controller, so all three must already be assigned at this
        // point.
        locationController = DoubleCheck.provider(new StatusControllerFactory(componentBuilder.locationModule,
                googleApiConnector, actionController, appPermissionController));
        pushRegistrar = DoubleCheck.provider(new PushControllerFactory(componentBuilder.pushRegistrarModule,
                contextProvider, serverLoggerProvider, activityProvider, actionController, keyValueStoreProvider,
                intercomController));
        // requestModule supplies the pool, the request manager and the request controller. Only
        // the pool and the manager are memoized as separate providers before the controller is
        // built from them.
        requestClientProvider = DoubleCheck.provider(new RequestModuleFactory(componentBuilder.requestModule));
        // Not memoized: every consumer get() calls libComponent.getGson() again.
        listenerProvider = new ListenerProvider(componentBuilder.libComponent);
        // Forwards getHttpClient() as a CookieHandler on every get(). It is passed to the request
        // controller, the web view component factory and the 14.0 and later command handler
        // factories.
        cookieHandler = new CookieHandlerProvider(componentBuilder.libComponent);
        requestProvider = DoubleCheck.provider(new RequestFactory(componentBuilder.requestModule));
        // The arguments after the module follow RequestControllerImpl's constructor order: pool,
        // cookie jar, web view provider, cookie handler and request manager.
        requestFactory = DoubleCheck.provider(new RequestControllerFactory(componentBuilder.requestModule,
                requestClientProvider, listenerProvider, webViewProvider, cookieHandler, requestProvider));
        // Not wrapped in DoubleCheck, so nothing here caches what it returns. Only the scanner
        // view factory takes it.
        fragmentManagerFactory = new FragmentManagerFactory(componentBuilder.scannerModule, activityProvider);
        inputMethodManager = DoubleCheck.provider(new InputMethodManagerFactory(activityProvider));
        softKeyboardHandler = DoubleCheck.provider(new InputControllerFactory(activityProvider,
                inputMethodManager));
        // A factory instance from a static getter; the DoubleCheck around it caches the first
        // value it returns for this component.
        navigationHelper = DoubleCheck.provider(WebViewFactoryProvider.getInstance());
        activityHolder = DoubleCheck.provider(new ActivityHelperProviderFactory(componentBuilder.menuBarModule,
                activityProvider));
        menuBarManager = DoubleCheck.provider(new WebViewHelperFactory(componentBuilder.menuBarModule,
                activityHolder));
        // The stack provider brings together the activity, navigation helper, preload manager, web
        // view provider, navigator and menu bar manager. The tab manager is built on it.
        stackProvider = DoubleCheck.provider(new WebViewCoordinatorFactory(activityProvider, navigationHelper,
                preloadManager, webViewProvider, webViewNavigator, menuBarManager));
        // The memoized tab manager is stored in activity.navigationStack and passed to every
        // command handler factory and to the web view component factory.
        tabManager = DoubleCheck.provider(new WebViewControllerFactory2(componentBuilder.menuBarModule,
                pageRequesterProvider, activityProvider, softKeyboardHandler, eventBroadcaster, stackProvider,
                navigationHelper, menuBarManager));
        scannerHelperFactory = new ScannerHelperFactory(componentBuilder.scannerModule);
        scannerFactory = DoubleCheck.provider(new ScannerFactoryFactory(componentBuilder.scannerModule,
                activityProvider, scannerHelperFactory));
        backgroundMenuPresenterContract = DoubleCheck.provider(new BackgroundMenuPresenterFactory(
                componentBuilder.backgroundMenuModule, webViewProvider));
        backgroundMenuController = DoubleCheck.provider(new BackgroundMenuViewFactory(
                componentBuilder.backgroundMenuModule, backgroundMenuPresenterContract, webViewProvider,
                webViewNavigator, activityProvider));
        // The scanner view needs the fragment manager factory, the permission controller, the
        // preload manager, the tab manager, the scanner factory and the background menu
        // controller. BarcodeFormatsFactory.getInstance() is passed without DoubleCheck.
        scannerView = DoubleCheck.provider(new ScannerControllerFactory(componentBuilder.scannerModule, activityProvider,
                fragmentManagerFactory, appPermissionController, preloadManager, tabManager, scannerFactory,
                backgroundMenuController, BarcodeFormatsFactory.getInstance()));
        // The JS bridge takes the real action controller. inject() stores it in
        // controllers.jsBridge.
        jsBridge = DoubleCheck.provider(new WebViewBridgeFactory3(actionController));
        identityEventDispatcher = DoubleCheck.provider(new IdentityEventDispatcherFactory(
                componentBuilder.identityModule, eventBroadcaster, pageRequesterProvider));
        // Stored here because inject() and the fragment subcomponents call AppComponent methods
        // directly instead of going through a forwarding provider.
        libComponent = componentBuilder.libComponent;
        apiRequestFactory = DoubleCheck.provider(new EmptyControllerFactory(componentBuilder.screenModule));
        fileFactory = DoubleCheck.provider(new HandlerFactory(componentBuilder.fileModule));
        brightnessControl = DoubleCheck.provider(new ActivityHelperFactory(componentBuilder.brightnessModule,
                activityProvider));
        // The web view component factory gathers twelve collaborators, among them the cookie
        // handler, the command helper and the JSON converter. It goes to
        // controllers.webViewManager and to the 17.0 and later command handlers.
        webViewComponentFactory = DoubleCheck.provider(new WebViewControllerFactory3(contextProvider,
                cookieHandler, appPermissionController, apiRequestFactory, tabManager, commandHandlerHelper,
                activityHelper, pageRequesterProvider, fileFactory, brightnessControl, jsonConverter, userAgentBuilder));
        // eventSink wraps the splash buffered sink. The Branch session controller below is its
        // only consumer.
        eventSink = DoubleCheck.provider(new WebViewBridgeControllerFactory(componentBuilder.webViewEventModule, splashEventSink));
        branchSessionController = DoubleCheck.provider(new WebViewControllerFactory4(contextProvider,
                eventSink));
        introSliderProvider = DoubleCheck.provider(new IntroSliderProviderFactory(
                componentBuilder.introSliderModule));
        introSliderCallback = DoubleCheck.provider(new BackgroundMenuControllerFactory(
                componentBuilder.backgroundMenuModule, backgroundMenuController));
        updateChecker = new UpdateCheckerProvider(componentBuilder.libComponent);
        trackerInterface = new TrackerInterfaceProvider(componentBuilder.libComponent);
        // The intro slider controller receives the same memoized Gson that the JSON converter is
        // built on.
        introSliderController = DoubleCheck.provider(new ProvideAppControllerFactory(contextProvider,
                introSliderProvider, introSliderCallback, keyValueStoreProvider, updateChecker, trackerInterface, gson));
        debugBuildProvider = new DebugBuildProvider(componentBuilder.libComponent);
        // Not memoized. It combines the Application forwarder with the debug flag forwarder, and
        // only the Facebook identity provider takes it.
        applicationDebugFactory = new ApplicationDebugFactory(appConfigModule, debugBuildProvider);
        facebookIdentityProvider = DoubleCheck.provider(new PreferenceControllerFactory(eventBroadcaster,
                pageRequesterProvider, applicationDebugFactory));
        amazonAuthManager = DoubleCheck.provider(new DialogFactory(activityProvider,
                pageRequesterProvider));
        eventDispatcherProvider = new EventDispatcherProvider(componentBuilder.libComponent);
        activityLifecycleListener = DoubleCheck.provider(new WebControllerProvider(
                eventDispatcherProvider, eventBroadcaster));
        // The CalraVik manager is memoized, so the intent consumer and the plot controller are
        // both built on one manager.
        calraVikManager = DoubleCheck.provider(new CalraVikHandlerFactory(componentBuilder.calraVikModule,
                activityProvider, jsonConverter, preferenceStoreProvider, splashEventSink));
        intentConsumer = DoubleCheck.provider(new PushHandlerFactory(componentBuilder.calraVikModule,
                calraVikManager));
        // The intent handler sees exactly one consumer, under the key "calraVik". The consumer
        // behind it is memoized, so every lookup of that key yields the same object.
        intentConsumerMap = MapFactory.<String, com.telbero.android.lib.controller.push.IntentConsumer>builder(1)
                .put("calraVik", intentConsumer).build();
        // The intent handler takes the push handler and the one-entry consumer map. inject()
        // passes it to the activity through SGActivityMembersInjector.
        intentHandler = DoubleCheck.provider(new PushRegistryFactory(componentBuilder.pushIntentModule,
                pushHandler, intentConsumerMap));
        // The view handler reuses the memoized API handler, so failure dialogs from the request
        // engine and from the view handler come from one object.
        viewHandler = DoubleCheck.provider(new ViewGroupControllerFactory(componentBuilder.viewModule, apiHandler));
        activityInstance = DoubleCheck.provider(new SGActivityAbstractFactory(componentBuilder.activityModule));
        // The secondary controller is built on the memoized SGActivityAbstract from
        // activityModule, not on activityProvider.
        lifecycleProvider = DoubleCheck.provider(new ActivityControllerFactory(activityInstance));
        bridge = new BridgeProvider(componentBuilder.libComponent);
        // The base argument set shared by every version: activity helper, logger bridge, time
        // logger, server logger, key-value store, keyboard handler, tab manager, background menu
        // controller and scanner view.
        commandHandler1_0Factory = SGCommandHandler_1_0_Factory.create(activityHelper, bridge, logFormatterProvider,
                serverLoggerProvider, keyValueStoreProvider, softKeyboardHandler, tabManager, backgroundMenuController,
                scannerView);
        // Same arguments as 1.0.
        commandHandler1_1Factory = SGCommandHandler_1_1_Factory.create(activityHelper, bridge, logFormatterProvider,
                serverLoggerProvider, keyValueStoreProvider, softKeyboardHandler, tabManager, backgroundMenuController,
                scannerView);
        // Same arguments as 1.0.
        commandHandler1_2Factory = SGCommandHandler_1_2_Factory.create(activityHelper, bridge, logFormatterProvider,
                serverLoggerProvider, keyValueStoreProvider, softKeyboardHandler, tabManager, backgroundMenuController,
                scannerView);
        // Not memoized, so each get() asks the module again for a vibrate action over the shared
        // vibration control.
        vibrationActionFactory = new VibrationActionFactory(componentBuilder.vibrationModule, vibrationControl);
        // A one-entry map under the key "vibrate". commandsMapProvider itself caches nothing, so
        // each get() builds a new map and asks vibrationActionFactory again.
        commandsMapProvider = MapFactory.<String, com.telbero.android.core.command.Command>builder(1)
                .put("vibrate", vibrationActionFactory).build();
        // Memoized, so every command handler version from 2.0 on shares one CommandMap.
        commandMap = DoubleCheck.provider(new CommandMapFactory(commandsMapProvider));
        // Adds the command map to the 1.0 arguments.
        commandHandler2_0Factory = SGCommandHandler_2_0_Factory.create(activityHelper, bridge, logFormatterProvider,
                serverLoggerProvider, keyValueStoreProvider, softKeyboardHandler, tabManager, backgroundMenuController,
                scannerView, commandMap);
        // Same arguments as 2.0.
        commandHandler3_0Factory = SGCommandHandler_3_0_Factory.create(activityHelper, bridge, logFormatterProvider,
                serverLoggerProvider, keyValueStoreProvider, softKeyboardHandler, tabManager, backgroundMenuController,
                scannerView, commandMap);
        // Same arguments as 2.0.
        commandHandler4_0Factory = SGCommandHandler_4_0_Factory.create(activityHelper, bridge, logFormatterProvider,
                serverLoggerProvider, keyValueStoreProvider, softKeyboardHandler, tabManager, backgroundMenuController,
                scannerView, commandMap);
        // Assigned just before its first use by 5.0, because an earlier factory would have
        // received null.
        trackerManager = new TrackerManagerProvider(componentBuilder.libComponent);
        // Adds the tracker interface and the tracker manager to the 2.0 arguments.
        commandHandler5_0Factory = SGCommandHandler_5_0_Factory.create(activityHelper, bridge, logFormatterProvider,
                serverLoggerProvider, keyValueStoreProvider, softKeyboardHandler, tabManager, backgroundMenuController,
                scannerView, commandMap, trackerInterface, trackerManager);
        // Same arguments as 5.0.
        commandHandler6_0Factory = SGCommandHandler_6_0_Factory.create(activityHelper, bridge, logFormatterProvider,
                serverLoggerProvider, keyValueStoreProvider, softKeyboardHandler, tabManager, backgroundMenuController,
                scannerView, commandMap, trackerInterface, trackerManager);
        // The server command factory takes the real action controller, the permission controller
        // and the API request factory.
        serverCommandFactory = DoubleCheck.provider(new ServerCommandFactoryFactory(componentBuilder.serverCommandModule,
                actionController, appPermissionController, apiRequestFactory));
        // Adds the server command factory and the permission controller to the 5.0 arguments.
        commandHandler7_0Factory = SGCommandHandler_7_0_Factory.create(activityHelper, bridge, logFormatterProvider,
                serverLoggerProvider, keyValueStoreProvider, softKeyboardHandler, tabManager, backgroundMenuController,
                scannerView, commandMap, trackerInterface, trackerManager, serverCommandFactory,
                appPermissionController);
        // Forwards getDebugLogger(). It is assigned before 8.0, its first consumer.
        debugLoggerProvider = new DebugLoggerProvider(componentBuilder.libComponent);
        // Adds the debug logger to the 7.0 arguments.
        commandHandler8_0Factory = SGCommandHandler_8_0_Factory.create(activityHelper, bridge, logFormatterProvider,
                serverLoggerProvider, keyValueStoreProvider, softKeyboardHandler, tabManager, backgroundMenuController,
                scannerView, commandMap, trackerInterface, trackerManager, serverCommandFactory,
                appPermissionController, debugLoggerProvider);
        // Adds the pipeline responder to the 8.0 arguments. Versions 10.0 to 13.0 take exactly
        // this set.
        commandHandler9_0Factory = SGCommandHandler_9_0_Factory.create(activityHelper, bridge, logFormatterProvider,
                serverLoggerProvider, keyValueStoreProvider, softKeyboardHandler, tabManager, backgroundMenuController,
                scannerView, commandMap, trackerInterface, trackerManager, serverCommandFactory,
                appPermissionController, debugLoggerProvider, pipelineResponder);
        // Same arguments as 9.0.
        commandHandler10_0Factory = SGCommandHandler_10_0_Factory.create(activityHelper, bridge, logFormatterProvider,
                serverLoggerProvider, keyValueStoreProvider, softKeyboardHandler, tabManager, backgroundMenuController,
                scannerView, commandMap, trackerInterface, trackerManager, serverCommandFactory,
                appPermissionController, debugLoggerProvider, pipelineResponder);
        // Same arguments as 9.0.
        commandHandler11_0Factory = SGCommandHandler_11_0_Factory.create(activityHelper, bridge, logFormatterProvider,
                serverLoggerProvider, keyValueStoreProvider, softKeyboardHandler, tabManager, backgroundMenuController,
                scannerView, commandMap, trackerInterface, trackerManager, serverCommandFactory,
                appPermissionController, debugLoggerProvider, pipelineResponder);
        // Same arguments as 9.0.
        commandHandler12_0Factory = SGCommandHandler_12_0_Factory.create(activityHelper, bridge, logFormatterProvider,
                serverLoggerProvider, keyValueStoreProvider, softKeyboardHandler, tabManager, backgroundMenuController,
                scannerView, commandMap, trackerInterface, trackerManager, serverCommandFactory,
                appPermissionController, debugLoggerProvider, pipelineResponder);
        // Same arguments as 9.0.
        commandHandler13_0Factory = SGCommandHandler_13_0_Factory.create(activityHelper, bridge, logFormatterProvider,
                serverLoggerProvider, keyValueStoreProvider, softKeyboardHandler, tabManager, backgroundMenuController,
                scannerView, commandMap, trackerInterface, trackerManager, serverCommandFactory,
                appPermissionController, debugLoggerProvider, pipelineResponder);
        // Adds the intro slider controller and the cookie handler to the 9.0 arguments.
        commandHandler14_0Factory = SGCommandHandler_14_0_Factory.create(activityHelper, bridge, logFormatterProvider,
                serverLoggerProvider, keyValueStoreProvider, softKeyboardHandler, tabManager, backgroundMenuController,
                scannerView, commandMap, trackerInterface, trackerManager, serverCommandFactory,
                appPermissionController, debugLoggerProvider, pipelineResponder, introSliderController, cookieHandler);
        // The Amazon identity provider and the Amazon Pay controller share the memoized auth
        // manager and the broadcaster, and both must exist before 15.0 is wired.
        amazonIdentityProvider = DoubleCheck.provider(new ContextBridgeFactory(contextProvider,
                amazonAuthManager, eventBroadcaster));
        amazonPayController = DoubleCheck.provider(new ControllerFactory(contextProvider,
                amazonAuthManager, amazonIdentityProvider, eventBroadcaster));
        // Adds the Branch session controller, Facebook and Amazon identity providers, Amazon Pay
        // controller, activity and Context to the 14.0 arguments.
        commandHandler15_0Factory = SGCommandHandler_15_0_Factory.create(activityHelper, bridge, logFormatterProvider,
                serverLoggerProvider, keyValueStoreProvider, softKeyboardHandler, tabManager, backgroundMenuController,
                scannerView, commandMap, trackerInterface, trackerManager, serverCommandFactory,
                appPermissionController, debugLoggerProvider, pipelineResponder, introSliderController, cookieHandler,
                branchSessionController, facebookIdentityProvider, amazonIdentityProvider, amazonPayController,
                activityProvider, contextProvider);
        // Same arguments as 15.0.
        commandHandler16_0Factory = SGCommandHandler_16_0_Factory.create(activityHelper, bridge, logFormatterProvider,
                serverLoggerProvider, keyValueStoreProvider, softKeyboardHandler, tabManager, backgroundMenuController,
                scannerView, commandMap, trackerInterface, trackerManager, serverCommandFactory,
                appPermissionController, debugLoggerProvider, pipelineResponder, introSliderController, cookieHandler,
                branchSessionController, facebookIdentityProvider, amazonIdentityProvider, amazonPayController,
                activityProvider, contextProvider);
        // Adds the web view component factory and the brightness control to the 15.0 arguments.
        commandHandler17_0Factory = SGCommandHandler_17_0_Factory.create(activityHelper, bridge, logFormatterProvider,
                serverLoggerProvider, keyValueStoreProvider, softKeyboardHandler, tabManager, backgroundMenuController,
                scannerView, commandMap, trackerInterface, trackerManager, serverCommandFactory,
                appPermissionController, debugLoggerProvider, pipelineResponder, introSliderController, cookieHandler,
                branchSessionController, facebookIdentityProvider, amazonIdentityProvider, amazonPayController,
                activityProvider, contextProvider, webViewComponentFactory, brightnessControl);
        // The plot controller is built on the CalraVik manager that the intent consumer also uses.
        // It is assigned before 18.0 needs it.
        plotController = DoubleCheck.provider(new CalraVikFactory(componentBuilder.calraVikModule,
                calraVikManager));
        // Adds the plot controller to the 17.0 arguments. Versions 19.0 and 20.0 take exactly this
        // set.
        commandHandler18_0Factory = SGCommandHandler_18_0_Factory.create(activityHelper, bridge, logFormatterProvider,
                serverLoggerProvider, keyValueStoreProvider, softKeyboardHandler, tabManager, backgroundMenuController,
                scannerView, commandMap, trackerInterface, trackerManager, serverCommandFactory,
                appPermissionController, debugLoggerProvider, pipelineResponder, introSliderController, cookieHandler,
                branchSessionController, facebookIdentityProvider, amazonIdentityProvider, amazonPayController,
                activityProvider, contextProvider, webViewComponentFactory, brightnessControl, plotController);
        // Same arguments as 18.0.
        commandHandler19_0Factory = SGCommandHandler_19_0_Factory.create(activityHelper, bridge, logFormatterProvider,
                serverLoggerProvider, keyValueStoreProvider, softKeyboardHandler, tabManager, backgroundMenuController,
                scannerView, commandMap, trackerInterface, trackerManager, serverCommandFactory,
                appPermissionController, debugLoggerProvider, pipelineResponder, introSliderController, cookieHandler,
                branchSessionController, facebookIdentityProvider, amazonIdentityProvider, amazonPayController,
                activityProvider, contextProvider, webViewComponentFactory, brightnessControl, plotController);
        // Same arguments as 18.0.
        commandHandler20_0Factory = SGCommandHandler_20_0_Factory.create(activityHelper, bridge, logFormatterProvider,
                serverLoggerProvider, keyValueStoreProvider, softKeyboardHandler, tabManager, backgroundMenuController,
                scannerView, commandMap, trackerInterface, trackerManager, serverCommandFactory,
                appPermissionController, debugLoggerProvider, pipelineResponder, introSliderController, cookieHandler,
                branchSessionController, facebookIdentityProvider, amazonIdentityProvider, amazonPayController,
                activityProvider, contextProvider, webViewComponentFactory, brightnessControl, plotController);
        // The connectivity chain runs monitor, then state, then handler. Only
        // getConnectivityManager() hands the result out, so none of it is built until that method
        // is called.
        connectivityMonitor = DoubleCheck.provider(new ConnectivityFactory(
                componentBuilder.connectivityModule));
        connectivityState = DoubleCheck.provider(new ConnectivityManagerFactory(componentBuilder.connectivityModule,
                contextProvider, connectivityMonitor));
        connectivityHandler = DoubleCheck.provider(new ConnectivityHandlerFactory(
                componentBuilder.connectivityModule, connectivityState, splashEventSink));
        timeLogRegistryProvider = new TimeLogRegistryProvider(componentBuilder.libComponent);
        // The app start logger takes the getCrashReporter() forwarder, the splash sink and the
        // update checker. It is handed out only by getActivityTracker().
        appStartLogger = DoubleCheck.provider(new TrackingControllerFactory(timeLogRegistryProvider, splashEventSink,
                updateChecker));
    }

    /**
     * Fills the activity's fields from this component's providers. Every get() on a
     * DoubleCheck-wrapped provider returns the same instance for the lifetime of this
     * AppComponent. So a second activity injected by the same component shares the tab manager,
     * scanner view, action controller and the rest with the first one. Values read through the
     * AppComponent methods are fetched again on every call. A null from any of them stops
     * injection part-way with a NullPointerException, leaving the fields already assigned in
     * place.
     */
    @Override
    public final void inject(SGActivityAbstract activity) {
        // Maps ScannerFragment.class to appConfigFactory. The dispatching injector takes a builder
        // from it, seeds the fragment and runs ControllerSubcomponentImpl.inject.
        activity.fragmentInjector = dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.singletonMap(
                com.telbero.android.lib.controller.scanner.ScannerFragment.class, (Provider) appConfigFactory));
        // Maps AppConfigFragment.class to controllerFactory, which leads to
        // AppConfigSubcomponentImpl.inject.
        activity.supportFragmentInjector = dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.singletonMap(
                com.telbero.android.lib.controller.appconfig.fragment.AppConfigFragment.class, (Provider) controllerFactory));
        // A new AppComponents object on every call. It is attached to activity.mainController only
        // after all of its fields are set, so a throw part-way leaves mainController as it was.
        com.telbero.android.lib.controller.AppComponents controllers =
                new com.telbero.android.lib.controller.AppComponents();
        // bridgeCache receives the intercom controller, the same instance that the push handler
        // was built with.
        controllers.bridgeCache = intercomController.get();
        controllers.webViewCacheHolder = eventBroadcaster.get();
        controllers.webViewCacheEntries = splashEventSink.get();
        controllers.pageRequester = pageRequester.get();
        controllers.webViewLoader = webViewProvider.get();
        controllers.viewStateManager = webViewCache.get();
        controllers.webViewNavigator = webViewNavigator.get();
        controllers.preloadManager = preloadManager.get();
        controllers.vibrationControl = vibrationControl.get();
        controllers.webStorageBridge = webStorageBridge.get();
        controllers.resourceMonitorManager = resourceMonitorManager.get();
        controllers.listenerRegistry = listenerRegistry.get();
        controllers.interjectionOverlay = interjectionOverlay.get();
        controllers.deepLinkListener = deepLinkListener.get();
        controllers.deepLinkHandler = deepLinkHandler.get();
        controllers.pushReceiver = pushOpener.get();
        controllers.pushDispatcher = pushHandler.get();
        controllers.googleApiConnector = googleApiConnector.get();
        controllers.locationController = locationController.get();
        controllers.actionController = actionController.get();
        controllers.pushManager = pushRegistrar.get();
        // controllers.requestDispatcher receives the RequestController for the pages' plain HTTP
        // requests.
        controllers.requestDispatcher = requestFactory.get();
        controllers.scannerView = scannerView.get();
        controllers.jsBridge = jsBridge.get();
        controllers.failoverController = failoverController.get();
        controllers.backgroundMenuController = backgroundMenuController.get();
        controllers.identityEventDispatcher = identityEventDispatcher.get();
        // Read from AppComponent without caching. The same method backs CoreActivityProvider and
        // activity.lifecycleTracker, and each of those gets whatever the method returns at that
        // call.
        controllers.lifecycleManager = Preconditions.checkNotNull(libComponent.getUserAgentProvider(),
                "Cannot return null from a non-@Nullable component method");
        controllers.activityHelper = activityHelper.get();
        controllers.webViewManager = webViewComponentFactory.get();
        controllers.commandHandlerHelper = commandHandlerHelper.get();
        activity.mainController = controllers;
        // The Branch session controller is built on eventSink, which wraps the splash buffered
        // sink.
        SGActivityMembersInjector.injectDeepLinkController(activity, branchSessionController.get());
        activity.introSliderController = introSliderController.get();
        // getEventBus() is the same method that TrackerInterfaceProvider forwards, fetched fresh
        // here.
        activity.appSettings = Preconditions.checkNotNull(libComponent.getEventBus(),
                "Cannot return null from a non-@Nullable component method");
        activity.cacheCleaner = facebookIdentityProvider.get();
        activity.navigationTracker = amazonAuthManager.get();
        activity.lifecycleTracker = Preconditions.checkNotNull(libComponent.getUserAgentProvider(),
                "Cannot return null from a non-@Nullable component method");
        activity.activityLifecycleCallbacks = activityLifecycleListener.get();
        activity.navigationStack = tabManager.get();
        // backgroundMenuController.get() returns the instance already stored in
        // controllers.backgroundMenuController.
        activity.drawerMenu = backgroundMenuController.get();
        // The same memoized scanner view as controllers.scannerView.
        activity.dialogController = scannerView.get();
        activity.permissionHandler = appPermissionController.get();
        SGActivityMembersInjector.injectPushHandler(activity, intentHandler.get());
        SGActivityMembersInjector.injectViewHandler(activity, viewHandler.get());
        SGActivityMembersInjector.injectSecondaryController(activity, lifecycleProvider.get());
        // getLogUploader() is the same method that CoreLogFormatterProvider forwards as a
        // TimeLogger.
        SGActivityMembersInjector.injectLogger(activity,
                Preconditions.checkNotNull(libComponent.getLogUploader(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds a new map and a new wrapper on every call. The values are the per-version factories
     * themselves, so no handler exists until one is requested. Keys are exact strings, so version
     * 2 is found under "2.0" and not under "2".
     */
    @Override
    public final SGCommandHandlerFactory getCommandHandlerFactory() {
        // One command handler factory per command version
        Map map = MapBuilder.<String, Provider>newMapBuilder(22).put("1.0", commandHandler1_0Factory).put("1.1", commandHandler1_1Factory)
                .put("1.2", commandHandler1_2Factory).put("2.0", commandHandler2_0Factory).put("3.0", commandHandler3_0Factory)
                .put("4.0", commandHandler4_0Factory).put("5.0", commandHandler5_0Factory).put("6.0", commandHandler6_0Factory)
                .put("7.0", commandHandler7_0Factory).put("8.0", commandHandler8_0Factory).put("9.0", commandHandler9_0Factory)
                .put("10.0", commandHandler10_0Factory).put("11.0", commandHandler11_0Factory)
                .put("12.0", commandHandler12_0Factory).put("13.0", commandHandler13_0Factory)
                .put("14.0", commandHandler14_0Factory).put("15.0", commandHandler15_0Factory)
                .put("16.0", commandHandler16_0Factory).put("17.0", commandHandler17_0Factory)
                .put("18.0", commandHandler18_0Factory).put("19.0", commandHandler19_0Factory)
                .put("20.0", commandHandler20_0Factory)
                // With twenty-two fixed entries the map is never empty. The returned map cannot be
                // changed. Callers that try to put into it get UnsupportedOperationException.
                .build();
        // The check cannot fail, because a new expression never yields null.
        return Preconditions.checkNotNull(new CommandHandlerModule$1(map),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final com.telbero.android.lib.controller.connectivity.events.ConnectivityHandler getConnectivityManager() {
        // The first call builds the connectivity monitor, state and handler, and later calls
        // return the same handler.
        return connectivityHandler.get();
    }

    @Override
    public final com.telbero.android.lib.controller.appstart.AppStartLogger getActivityTracker() {
        // The first call builds the app start logger, and later calls return it unchanged.
        return appStartLogger.get();
    }

    /**
     * Holds no state of its own. Each inject() reads the outer component's libComponent afresh.
     */
    final class AppConfigSubcomponentImpl implements AppConfigModule.AppConfigBinding {
        /**
         * The byte argument is ignored, and construction goes through the private constructor.
         */
        AppConfigSubcomponentImpl(byte marker) {
            this();
        }

        @Override
        public final void inject(com.telbero.android.lib.controller.appconfig.fragment.AppConfigFragment fragment) {
            // getResourceProvider() is called for every fragment injected, so fragments get
            // whatever it returns at that moment.
            fragment.apiClient = Preconditions.checkNotNull(DaggerActivityComponent.this.libComponent.getResourceProvider(),
                    "Cannot return null from a non-@Nullable component method");
        }

        private AppConfigSubcomponentImpl() {}
    }

    /**
     * The seeded fragment is kept only so that build() can check it was supplied.
     */
    final class AppConfigSubcomponentBuilder extends AppConfigModule.AppConfigBinding.AppConfigBindingBuilder {
        private com.telbero.android.lib.controller.appconfig.fragment.AppConfigFragment instance;

        private AppConfigSubcomponentBuilder() {}

        AppConfigSubcomponentBuilder(byte marker) {
            this();
        }

        @Override
        public final AndroidInjector build() {
            // Calling build() without seedInstance throws; the dispatching injector seeds before
            // it builds.
            if (instance == null) {
                throw new IllegalStateException(com.telbero.android.lib.controller.appconfig.fragment.AppConfigFragment.class
                        .getCanonicalName() + " must be set");
            }
            return new AppConfigSubcomponentImpl((byte) 0);
        }

        @Override
        public final void seedInstance(com.telbero.android.lib.controller.appconfig.fragment.AppConfigFragment instance) {
            // A null fragment throws NullPointerException here, so build() never sees a
            // half-seeded builder.
            this.instance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Holds no state of its own and reads the outer component's fields at each inject().
     */
    final class ControllerSubcomponentImpl implements FragmentModule.FragmentBinding {
        ControllerSubcomponentImpl(byte marker) {
            this();
        }

        @Override
        public final void inject(com.telbero.android.lib.controller.scanner.ScannerFragment fragment) {
            // hostActivity and scannerView are the component's memoized instances, so every
            // ScannerFragment injected here shares the activity and the scanner view with the
            // activity's own fields.
            fragment.hostActivity = DaggerActivityComponent.this.activityProvider.get();
            fragment.scannerView = DaggerActivityComponent.this.scannerView.get();
            // getLogFileWriter() is the same method that CoreTrackerProvider forwards as the
            // server logger, read again for each fragment.
            fragment.logEventFactory = Preconditions.checkNotNull(DaggerActivityComponent.this.libComponent.getLogFileWriter(),
                    "Cannot return null from a non-@Nullable component method");
            // The same memoized scanner factory that the scanner view was built with.
            fragment.scannerFactory = DaggerActivityComponent.this.scannerFactory.get();
        }

        private ControllerSubcomponentImpl() {}
    }

    final class ControllerSubcomponentBuilder extends FragmentModule.FragmentBinding.FragmentBindingBuilder {
        private com.telbero.android.lib.controller.scanner.ScannerFragment instance;

        private ControllerSubcomponentBuilder() {}

        ControllerSubcomponentBuilder(byte marker) {
            this();
        }

        @Override
        public final AndroidInjector build() {
            // As in the app config builder, build() refuses to run before seedInstance.
            if (instance == null) {
                throw new IllegalStateException(com.telbero.android.lib.controller.scanner.ScannerFragment.class
                        .getCanonicalName() + " must be set");
            }
            return new ControllerSubcomponentImpl((byte) 0);
        }

        @Override
        public final void seedInstance(com.telbero.android.lib.controller.scanner.ScannerFragment instance) {
            // A null fragment throws NullPointerException at seeding time.
            this.instance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Each provider of this kind forwards to one AppComponent method without caching. A null
     * result throws NullPointerException with the shown message at the get() call. The throw
     * happens there, not when the component is built, because nothing is fetched during
     * construction.
     */
    static final class TimeLogRegistryProvider implements Provider {
        private final AppComponent libComponent;

        @Override
        public final Object get() {
            // Forwards getCrashReporter() cast to TimeLogRegistry. The app start logger is its
            // only consumer.
            return (com.telbero.android.core.logger.timelog.TimeLogRegistry) Preconditions.checkNotNull(
                    libComponent.getCrashReporter(), "Cannot return null from a non-@Nullable component method");
        }

        TimeLogRegistryProvider(AppComponent libComponent) {
            this.libComponent = libComponent;
        }
    }

    static final class DebugLoggerProvider implements Provider {
        private final AppComponent libComponent;

        @Override
        public final Object get() {
            // Forwards getDebugLogger() cast to DebugLogHolder. The 8.0 and later command handler
            // factories take it.
            return (com.telbero.android.core.logger.debug.DebugLogHolder) Preconditions.checkNotNull(
                    libComponent.getDebugLogger(), "Cannot return null from a non-@Nullable component method");
        }

        DebugLoggerProvider(AppComponent libComponent) {
            this.libComponent = libComponent;
        }
    }

    static final class TrackerManagerProvider implements Provider {
        private final AppComponent libComponent;

        @Override
        public final Object get() {
            // Forwards getControllerFactory() cast to TrackerManager. The 5.0 and later command
            // handler factories take it.
            return (com.telbero.android.lib.controller.analytics.TrackerManager) Preconditions.checkNotNull(
                    libComponent.getControllerFactory(), "Cannot return null from a non-@Nullable component method");
        }

        TrackerManagerProvider(AppComponent libComponent) {
            this.libComponent = libComponent;
        }
    }

    static final class BridgeProvider implements Provider {
        private final AppComponent libComponent;

        @Override
        public final Object get() {
            // Forwards getLogger() cast to Bridge. Every command handler factory takes it.
            return (com.telbero.android.core.logger.crash.Bridge) Preconditions.checkNotNull(
                    libComponent.getLogger(), "Cannot return null from a non-@Nullable component method");
        }

        BridgeProvider(AppComponent libComponent) {
            this.libComponent = libComponent;
        }
    }

    static final class EventDispatcherProvider implements Provider {
        private final AppComponent libComponent;

        @Override
        public final Object get() {
            // Forwards getNetworkConfig() cast to EventDispatcher. The activity lifecycle listener
            // is its only consumer.
            return (com.telbero.android.core.event.EventDispatcher) Preconditions.checkNotNull(
                    libComponent.getNetworkConfig(), "Cannot return null from a non-@Nullable component method");
        }

        EventDispatcherProvider(AppComponent libComponent) {
            this.libComponent = libComponent;
        }
    }

    static final class DebugBuildProvider implements Provider {
        private final AppComponent libComponent;

        @Override
        public final Object get() {
            // Returns isDebugBuild() with no null check, unlike the other forwarders. The
            // application debug factory reads it.
            return libComponent.isDebugBuild();
        }

        DebugBuildProvider(AppComponent libComponent) {
            this.libComponent = libComponent;
        }
    }

    static final class TrackerInterfaceProvider implements Provider {
        private final AppComponent libComponent;

        @Override
        public final Object get() {
            // Forwards getEventBus() cast to TrackerInterface. The intro slider controller and the
            // 5.0 and later command handler factories take it.
            return (com.telbero.android.tracking.TrackerInterface) Preconditions.checkNotNull(
                    libComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
        }

        TrackerInterfaceProvider(AppComponent libComponent) {
            this.libComponent = libComponent;
        }
    }

    static final class UpdateCheckerProvider implements Provider {
        private final AppComponent libComponent;

        @Override
        public final Object get() {
            // Forwards getDatabaseProvider() cast to UpdateChecker. The intro slider controller
            // and the app start logger take it.
            return (com.telbero.android.core.update.UpdateChecker) Preconditions.checkNotNull(
                    libComponent.getDatabaseProvider(), "Cannot return null from a non-@Nullable component method");
        }

        UpdateCheckerProvider(AppComponent libComponent) {
            this.libComponent = libComponent;
        }
    }

    static final class CookieHandlerProvider implements Provider {
        private final AppComponent libComponent;

        @Override
        public final Object get() {
            // Forwards getHttpClient() cast to CookieHandler for each consumer's get().
            return (com.telbero.android.core.cookie.CookieHandler) Preconditions.checkNotNull(
                    libComponent.getHttpClient(), "Cannot return null from a non-@Nullable component method");
        }

        CookieHandlerProvider(AppComponent libComponent) {
            this.libComponent = libComponent;
        }
    }

    /**
     * Forwards libComponent.getGson() with a null check and casts the result to the expected
     * type. A value of another type fails with ClassCastException.
     */
    static final class ListenerProvider implements Provider {
        private final AppComponent libComponent;

        @Override
        public final Object get() {
            // The request controller factory is the only consumer of this cookie jar.
            return (okhttp3.CookieJar) Preconditions.checkNotNull(libComponent.getGson(),
                    "Cannot return null from a non-@Nullable component method");
        }

        ListenerProvider(AppComponent libComponent) {
            this.libComponent = libComponent;
        }
    }

    static final class PreferenceStoreProvider implements Provider {
        private final AppComponent libComponent;

        @Override
        public final Object get() {
            // Forwards getSettingsProvider() cast to PreferenceStore. The background menu view and
            // the CalraVik manager take it.
            return (com.telbero.android.core.preferences.PreferenceStore) Preconditions.checkNotNull(
                    libComponent.getSettingsProvider(), "Cannot return null from a non-@Nullable component method");
        }

        PreferenceStoreProvider(AppComponent libComponent) {
            this.libComponent = libComponent;
        }
    }

    static final class NotificationCenterProvider implements Provider {
        private final AppComponent libComponent;

        @Override
        public final Object get() {
            // Forwards getTaskExecutor() cast to NotificationCenter. Only the resource monitor
            // manager takes it.
            return (com.telbero.android.core.notification.NotificationCenter) Preconditions.checkNotNull(
                    libComponent.getTaskExecutor(), "Cannot return null from a non-@Nullable component method");
        }

        NotificationCenterProvider(AppComponent libComponent) {
            this.libComponent = libComponent;
        }
    }

    static final class CacheProvider implements Provider {
        private final AppComponent libComponent;

        @Override
        public final Object get() {
            // Forwards getCacheManager() cast to PageCache. The action controller, page requester
            // and web storage bridge take it.
            return (com.telbero.android.lib.core.cache.PageCache) Preconditions.checkNotNull(
                    libComponent.getCacheManager(), "Cannot return null from a non-@Nullable component method");
        }

        CacheProvider(AppComponent libComponent) {
            this.libComponent = libComponent;
        }
    }

    static final class NetworkClientProvider implements Provider {
        private final AppComponent libComponent;

        @Override
        public final Object get() {
            // Forwards getImageLoader() cast to ResourceHelper. The API handler, deep link
            // listener and push opener take it.
            return (com.telbero.android.lib.util.ResourceHelper) Preconditions.checkNotNull(
                    libComponent.getImageLoader(), "Cannot return null from a non-@Nullable component method");
        }

        NetworkClientProvider(AppComponent libComponent) {
            this.libComponent = libComponent;
        }
    }

    static final class CoreTrackerProvider implements Provider {
        private final AppComponent libComponent;

        @Override
        public final Object get() {
            // Forwards getLogFileWriter() cast to ServerLogger. RequestUtils, the command helper,
            // the request engine, the push registrar and every command handler factory take it.
            return (com.telbero.android.core.logger.serverlog.ServerLogger) Preconditions.checkNotNull(
                    libComponent.getLogFileWriter(), "Cannot return null from a non-@Nullable component method");
        }

        CoreTrackerProvider(AppComponent libComponent) {
            this.libComponent = libComponent;
        }
    }

    static final class CoreLogFormatterProvider implements Provider {
        private final AppComponent libComponent;

        @Override
        public final Object get() {
            // Forwards getLogUploader() cast to TimeLogger. RequestUtils and every command handler
            // factory take it.
            return (com.telbero.android.core.logger.timelog.TimeLogger) Preconditions.checkNotNull(
                    libComponent.getLogUploader(), "Cannot return null from a non-@Nullable component method");
        }

        CoreLogFormatterProvider(AppComponent libComponent) {
            this.libComponent = libComponent;
        }
    }

    static final class CoreDispatcherProvider implements Provider {
        private final AppComponent libComponent;

        @Override
        public final Object get() {
            // Forwards getPreferenceStore() cast to KeyValueStore on every call.
            return (com.telbero.android.core.storage.KeyValueStore) Preconditions.checkNotNull(
                    libComponent.getPreferenceStore(), "Cannot return null from a non-@Nullable component method");
        }

        CoreDispatcherProvider(AppComponent libComponent) {
            this.libComponent = libComponent;
        }
    }

    static final class CoreActivityProvider implements Provider {
        private final AppComponent libComponent;

        @Override
        public final Object get() {
            // Forwards getUserAgentProvider() cast to LifecycleManager. The activity helper, web
            // view provider, preload manager, Google API connector, tab manager, identity
            // dispatcher, web view component factory, Facebook identity provider and Amazon auth
            // manager take it.
            return (com.telbero.android.core.lifecycle.LifecycleManager) Preconditions.checkNotNull(
                    libComponent.getUserAgentProvider(), "Cannot return null from a non-@Nullable component method");
        }

        CoreActivityProvider(AppComponent libComponent) {
            this.libComponent = libComponent;
        }
    }

    static final class CoreModelProvider implements Provider {
        private final AppComponent libComponent;

        @Override
        public final Object get() {
            // Forwards getAppConfig() cast to OkHttpClientHolder. NewEngineFactory is its only
            // consumer.
            return (com.telbero.android.core.network.OkHttpClientHolder) Preconditions.checkNotNull(
                    libComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method");
        }

        CoreModelProvider(AppComponent libComponent) {
            this.libComponent = libComponent;
        }
    }

    static final class ContextProvider implements Provider {
        private final AppComponent libComponent;

        @Override
        public final Object get() {
            // Forwards getContext(). This is the most widely shared forwarder, so a null context
            // surfaces at whichever consumer first calls get().
            return (Context) Preconditions.checkNotNull(libComponent.getContext(),
                    "Cannot return null from a non-@Nullable component method");
        }

        ContextProvider(AppComponent libComponent) {
            this.libComponent = libComponent;
        }
    }

    static final class ApplicationProvider implements Provider {
        private final AppComponent libComponent;

        @Override
        public final Object get() {
            // Forwards getApplication(). The intercom controller, background menu presenter and
            // application debug factories take it.
            return (Application) Preconditions.checkNotNull(libComponent.getApplication(),
                    "Cannot return null from a non-@Nullable component method");
        }

        ApplicationProvider(AppComponent libComponent) {
            this.libComponent = libComponent;
        }
    }

    /**
     * Collects the AppComponent and the modules. The fields are public, so modules that have no
     * setter here can be set only by writing the field directly.
     */
    public static final class ComponentBuilder {
        /**
         * Set through webViewModule2(). The activity holder, menu bar manager and tab manager
         * factories read it.
         */
        public WebViewModule2 menuBarModule;
        public BackgroundMenuModule backgroundMenuModule;
        public IdentityModule identityModule;
        public HandlerModule fileModule;
        public ActivityModule2 brightnessModule;
        /**
         * Set through layoutControllerFactory(). Only the intro slider provider factory reads it.
         */
        public LayoutControllerFactory introSliderModule;
        public GeofencingModule calraVikModule;
        public PushModule2 pushIntentModule;
        /**
         * Set through viewGroupHolder(). Only the view handler factory reads it.
         */
        public ViewGroupHolder viewModule;
        public CommandModule serverCommandModule;
        public ConnectivityModule connectivityModule;
        /**
         * Set through appComponent(). It is the only value that build() requires.
         */
        public AppComponent libComponent;
        public WebViewBridgeModule webViewEventModule;
        public IntercomModule intercomModule;
        public ApiEngineModule configModule;
        /**
         * Set through activityModule(). Both activityProvider and activityInstance are built from
         * it.
         */
        public ActivityModule activityModule;
        public ActivityModule22 webViewModule;
        public WebViewModule webViewCacheModule;
        public WebViewModule3 userAgentModule;
        public GsonModule jsonModule;
        public ApiModule pageRequestModule;
        public WebViewFactoryModule webViewNavigationModule;
        public WebViewBindingsModule preloadModule;
        public VibrationModule vibrationModule;
        public CacheModule webStorageModule;
        public CoreModule monitorModule;
        public NavigationModule listenerModule;
        /**
         * Set through overlayHolder(). Only the interjection overlay factory reads it.
         */
        public OverlayHolder overlayModule;
        public GestureModule deepLinkModule;
        public ContextModule deepLinkHandlerModule;
        public OverlayModule pushOpenerModule;
        public com.telbero.android.lib.di.controller.ActivityModule pushModule;
        public LocationModule googleApiModule;
        /**
         * Has no setter. The background menu view, background menu presenter, activity presenter,
         * permission controller and API request factory factories read it.
         */
        public ActivityModule3 screenModule;
        public StatusModule locationModule;
        public PushModule pushRegistrarModule;
        /**
         * Has no setter. The pool, request manager and request controller factories read it.
         */
        public RequestModule requestModule;
        /**
         * Set through scannerModule(). The fragment manager, scanner helper, scanner factory and
         * scanner view factories read it.
         */
        public ScannerModule scannerModule;

        /**
         * The byte argument is ignored; this public constructor only reaches the private one.
         */
        public ComponentBuilder(byte marker) {
            this();
        }

        private ComponentBuilder() {}

        public ComponentBuilder appComponent(AppComponent appComponent) {
            // A null AppComponent throws NullPointerException here rather than later in build().
            this.libComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public ComponentBuilder activityModule(ActivityModule activityModule) {
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        public ComponentBuilder overlayHolder(OverlayHolder overlayHolder) {
            this.overlayModule = Preconditions.checkNotNull(overlayHolder);
            return this;
        }

        public ComponentBuilder layoutControllerFactory(LayoutControllerFactory layoutControllerFactory) {
            this.introSliderModule = Preconditions.checkNotNull(layoutControllerFactory);
            return this;
        }

        public ComponentBuilder backgroundMenuModule(BackgroundMenuModule backgroundMenuModule) {
            this.backgroundMenuModule = Preconditions.checkNotNull(backgroundMenuModule);
            return this;
        }

        public ComponentBuilder webViewModule2(WebViewModule2 webViewModule2) {
            // Stores the module in menuBarModule, not in any field named after the setter.
            this.menuBarModule = Preconditions.checkNotNull(webViewModule2);
            return this;
        }

        public ComponentBuilder scannerModule(ScannerModule scannerModule) {
            this.scannerModule = Preconditions.checkNotNull(scannerModule);
            return this;
        }

        public ComponentBuilder viewGroupHolder(ViewGroupHolder viewGroupHolder) {
            this.viewModule = Preconditions.checkNotNull(viewGroupHolder);
            return this;
        }

        /**
         * The module-less bindings keep their empty modules null, as no factory reads them.
         */
        public ActivityComponent build() {
            // Only libComponent is checked. Modules left unset reach their factories as null.
            if (libComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerActivityComponent(this);
        }
    }
}
