/*
 * Builds and serves the application-level dependency graph. Builder collects a CoreComponent and
 * the application, and build() checks both before calling the private constructor, which links the
 * providers. Most getters either ask the CoreComponent directly or call a provider's get(), so the
 * first get() on a scoped provider decides when its object is created.
 * inject(SGAbstractApplication) fills three application fields from that same graph, and the
 * nested provider classes adapt single CoreComponent getters to Provider so they can feed the
 * factories.
 */
package com.telbero.android.lib.component;

import android.app.Application;
import android.content.Context;
import android.webkit.CookieManager;

import okhttp3.CookieJar;

import com.telbero.android.app.AppRegistry;
import com.telbero.android.app.SGAbstractApplication;
import com.telbero.android.core.CoreComponent;
import com.telbero.android.core.lifecycle.LifecycleManager;
import com.telbero.android.core.update.AppUpdateDetector;
import com.telbero.android.core.update.UpdateChecker;
import com.telbero.android.core.update.UpdateRegistry;
import com.telbero.android.core.storage.KeyValueStore;
import com.telbero.android.core.cookie.CookieHandler;
import com.telbero.android.core.event.EventDispatcher;
import com.telbero.android.core.logger.crash.Bridge;
import com.telbero.android.core.logger.crash.LogForwarder;
import com.telbero.android.core.logger.debug.DebugLogHolder;
import com.telbero.android.core.logger.serverlog.ServerLogger;
import com.telbero.android.core.logger.timelog.TimeLogRegistry;
import com.telbero.android.core.logger.timelog.TimeLogger;
import com.telbero.android.core.network.ApiClient;
import com.telbero.android.core.network.OkHttpClientHolder;
import com.telbero.android.core.notification.NotificationCenter;
import com.telbero.android.core.preferences.PreferenceStore;
import com.telbero.android.lib.controller.analytics.TrackerManager;
import com.telbero.android.lib.core.cache.PageCache;
import com.telbero.android.lib.core.cache.greeendao.GreenDaoCacheFactory;
import com.telbero.android.lib.injection.providers.CacheControllerProvider;
import com.telbero.android.lib.injection.providers.CacheProvider;
import com.telbero.android.lib.injection.providers.CacheWriterProvider;
import com.telbero.android.lib.injection.providers.ContextCacheProvider;
import com.telbero.android.lib.injection.providers.ContextProvider;
import com.telbero.android.lib.injection.providers.CookieStoreProvider;
import com.telbero.android.lib.injection.providers.DefaultSettingsProvider;
import com.telbero.android.lib.injection.providers.NoArgControllerProvider;
import com.telbero.android.lib.injection.providers.ProvidersModule;
import com.telbero.android.lib.injection.providers.StorageProvider;
import com.telbero.android.lib.util.ResourceHelper;
import com.telbero.android.tracking.TrackerFactory;
import com.telbero.android.tracking.TrackerInterface;

import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires the AppComponent graph. Objects built from CoreComponent are fetched again on every call,
 * while those wrapped with DoubleCheck.provider are created once per component.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * Kept for the direct getters and inject(); each value read from it is fetched again on every
     * call.
     */
    private CoreComponent                                      appModule;
    private com.telbero.android.app.SGAbstractApplication     applicationInstance;
    /**
     * InstanceFactory wraps the fixed application so it can feed factories that expect a Provider,
     * such as contextProvider.
     */
    private Provider<SGAbstractApplication>                 applicationProvider;
    private ContextProvider                                    contextProvider;
    private PreferenceStoreProvider                            preferenceStoreProvider;
    private BridgeProvider                                     bridgeProvider;
    private Provider<AppUpdateDetector>                     appUpdateDetectorProvider;
    private Provider<UpdateRegistry>                        updateRegistryProvider;
    private GreenDaoCacheFactory                               greenDaoCacheFactory;
    private Provider<PageCache>                             pageCacheProvider;
    private LogForwarderProvider                               logForwarderProvider;
    private Provider<KeyValueStore>                         keyValueStoreProvider;
    private Provider<UpdateChecker>                         updateCheckerProvider;
    private Provider<ResourceHelper>                        resourceHelperProvider;
    private Provider<NotificationCenter>                    notificationCenterProvider;
    private CookieManagerProvider                              cookieManagerProvider;
    private Provider<CookieHandler>                         cookieHandlerProvider;
    private LifecycleManagerProvider                           lifecycleManagerProvider;
    private Provider<TrackerInterface>                      trackerProvider;
    private Provider<TrackerManager>                        trackerManagerProvider;

    /**
     * Links providers only; the objects they supply are created later, when get() is first called.
     */
    private DaggerAppComponent(Builder builder) {
        this.appModule = builder.appModule;
        this.applicationInstance = builder.application;
        this.applicationProvider = InstanceFactory.create(builder.application);
        this.contextProvider = new ContextProvider(applicationProvider);
        this.preferenceStoreProvider = new PreferenceStoreProvider(builder.appModule);
        this.bridgeProvider = new BridgeProvider(builder.appModule);
        // Field order matters: each provider takes earlier fields as arguments, so moving a line
        // above its dependency would pass null. DoubleCheck only wraps the factory, and nothing is
        // built until the first get().
        this.appUpdateDetectorProvider = DoubleCheck.provider(new ContextCacheProvider(builder.providersModule, contextProvider, preferenceStoreProvider));
        // Shares appUpdateDetectorProvider with updateCheckerProvider below, so both receive the
        // same AppUpdateDetector.
        this.updateRegistryProvider = DoubleCheck.provider(new CacheWriterProvider(builder.providersModule, appUpdateDetectorProvider));
        // Kept unwrapped and then scoped on the next line; getters go through pageCacheProvider,
        // so there is one PageCache per component.
        this.greenDaoCacheFactory = new GreenDaoCacheFactory(contextProvider, preferenceStoreProvider, bridgeProvider, updateRegistryProvider);
        this.pageCacheProvider = DoubleCheck.provider(greenDaoCacheFactory);
        this.logForwarderProvider = new LogForwarderProvider(builder.appModule);
        // Reuses the scoped PageCache, so the key-value store and getCacheManager() share one
        // cache instance.
        this.keyValueStoreProvider = DoubleCheck.provider(new CacheControllerProvider(pageCacheProvider, logForwarderProvider));
        this.updateCheckerProvider = DoubleCheck.provider(new CacheProvider(builder.providersModule, appUpdateDetectorProvider));
        this.resourceHelperProvider = DoubleCheck.provider(new StorageProvider(contextProvider));
        // The factory comes from a static getInstance(), but DoubleCheck still yields one
        // NotificationCenter per component.
        this.notificationCenterProvider = DoubleCheck.provider(DefaultSettingsProvider.getInstance());
        this.cookieManagerProvider = new CookieManagerProvider(builder.appModule);
        // Combines the core module's CookieManager with the shared UpdateRegistry.
        this.cookieHandlerProvider = DoubleCheck.provider(new CookieStoreProvider(cookieManagerProvider, updateRegistryProvider));
        this.lifecycleManagerProvider = new LifecycleManagerProvider(builder.appModule);
        // Fed by lifecycleManagerProvider, which asks the core module for its analytics tracker on
        // each get().
        this.trackerProvider = DoubleCheck.provider(new TrackerFactory(lifecycleManagerProvider));
        this.trackerManagerProvider = DoubleCheck.provider(NoArgControllerProvider.getInstance());
    }

    /**
     * Set appModule and application on the returned builder, then call build().
     */
    public static AppComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Gathers nine dependencies into a new AppRegistry, mixing direct core-module values with
     * scoped ones. The get() calls here create the PageCache, stores and helpers on the first
     * injection. A null from any getter among the AppRegistry arguments throws
     * NullPointerException before appRegistry is assigned, and the later two fields are checked
     * the same way one at a time.
     */
    @Override
    public final void inject(SGAbstractApplication application) {
        application.appRegistry = (new AppRegistry(Preconditions.checkNotNull(appModule.getLogSender(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appModule.getFileStorage(), "Cannot return null from a non-@Nullable component method"), pageCacheProvider.get(), keyValueStoreProvider.get(), updateCheckerProvider.get(), resourceHelperProvider.get(), Preconditions.checkNotNull(appModule.getEventDispatcher(), "Cannot return null from a non-@Nullable component method"), notificationCenterProvider.get(), cookieHandlerProvider.get()));
        application.coreComponent = Preconditions.checkNotNull(appModule.getRequestQueue(), "Cannot return null from a non-@Nullable component method");
        application.serviceInjector = DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Preconditions.checkNotNull(appModule.getServiceInjectors(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Returns the instance given to the builder, which already rejected null, so this check never
     * fails here.
     */
    @Override
    public final Application getApplication() {
        return Preconditions.checkNotNull(applicationInstance, "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same object as getApplication(), returned as a Context.
     */
    @Override
    public final Context getContext() {
        return Preconditions.checkNotNull(applicationInstance, "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Reads getFileStorage() directly, the same source preferenceStoreProvider uses for the cache
     * factories.
     */
    @Override
    public final PreferenceStore getSettingsProvider() {
        return Preconditions.checkNotNull(appModule.getFileStorage(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Returns getRequestQueue(), the value inject() stores in the application's coreComponent
     * field.
     */
    @Override
    public final EventDispatcher getNetworkConfig() {
        return Preconditions.checkNotNull(appModule.getRequestQueue(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Scoped: the first call builds the tracker through TrackerFactory, and later calls return
     * that same object.
     */
    @Override
    public final TrackerInterface getEventBus() {
        return trackerProvider.get();
    }

    @Override
    public final TrackerManager getControllerFactory() {
        return trackerManagerProvider.get();
    }

    @Override
    public final DebugLogHolder getDebugLogger() {
        return Preconditions.checkNotNull(appModule.getDebugLogger(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Same core getter as bridgeProvider, which feeds the GreenDao cache factory.
     */
    @Override
    public final Bridge getLogger() {
        return Preconditions.checkNotNull(appModule.getLogEventSink(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Same getLogSender() value that inject() passes as the AppRegistry's first argument.
     */
    @Override
    public final ServerLogger getLogFileWriter() {
        return Preconditions.checkNotNull(appModule.getLogSender(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public final TimeLogger getLogUploader() {
        return Preconditions.checkNotNull(appModule.getLogEntryReader(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Returns the same scoped PageCache that inject() passed to AppRegistry and that backs the
     * key-value store.
     */
    @Override
    public final PageCache getCacheManager() {
        return pageCacheProvider.get();
    }

    @Override
    public final ResourceHelper getImageLoader() {
        return resourceHelperProvider.get();
    }

    @Override
    public final NotificationCenter getTaskExecutor() {
        return notificationCenterProvider.get();
    }

    /**
     * Reads getEventDispatcher(), the value also handed to AppRegistry in inject().
     */
    @Override
    public final OkHttpClientHolder getAppConfig() {
        return Preconditions.checkNotNull(appModule.getEventDispatcher(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public final UpdateChecker getDatabaseProvider() {
        return updateCheckerProvider.get();
    }

    @Override
    public final KeyValueStore getPreferenceStore() {
        return keyValueStoreProvider.get();
    }

    /**
     * Returns the core module's HTTP stack object, typed here as an OkHttp CookieJar.
     */
    @Override
    public final CookieJar getGson() {
        return Preconditions.checkNotNull(appModule.getHttpStack(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Scoped: the same CookieHandler that inject() placed in the AppRegistry.
     */
    @Override
    public final CookieHandler getHttpClient() {
        return cookieHandlerProvider.get();
    }

    /**
     * Same getAnalyticsTracker() value that lifecycleManagerProvider passes to TrackerFactory.
     */
    @Override
    public final LifecycleManager getUserAgentProvider() {
        return Preconditions.checkNotNull(appModule.getAnalyticsTracker(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public final ApiClient getResourceProvider() {
        return Preconditions.checkNotNull(appModule.getSettings(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public final TimeLogRegistry getCrashReporter() {
        return Preconditions.checkNotNull(appModule.getLogFilter(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Delegates without a null check because the result is a primitive boolean.
     */
    @Override
    public final boolean isDebugBuild() {
        return appModule.isDebugMode();
    }

    /**
     * Adapts one core-module getter to Provider. It caches nothing, so each get() asks the core
     * module again and throws NullPointerException on null; the four classes below follow the same
     * pattern.
     */
    static final class LifecycleManagerProvider implements Provider<LifecycleManager> {
        private final CoreComponent appModule;

        LifecycleManagerProvider(CoreComponent appModule) {
            this.appModule = appModule;
        }

        @Override
        public final LifecycleManager get() {
            return Preconditions.checkNotNull(appModule.getAnalyticsTracker(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the core module's log store to CacheControllerProvider for the key-value store.
     */
    static final class LogForwarderProvider implements Provider<LogForwarder> {
        private final CoreComponent appModule;

        LogForwarderProvider(CoreComponent appModule) {
            this.appModule = appModule;
        }

        @Override
        public final LogForwarder get() {
            return Preconditions.checkNotNull(appModule.getLogStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the log event sink to the GreenDao cache factory.
     */
    static final class BridgeProvider implements Provider<Bridge> {
        private final CoreComponent appModule;

        BridgeProvider(CoreComponent appModule) {
            this.appModule = appModule;
        }

        @Override
        public final Bridge get() {
            return Preconditions.checkNotNull(appModule.getLogEventSink(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Used by both the update detector factory and the GreenDao cache factory.
     */
    static final class PreferenceStoreProvider implements Provider<PreferenceStore> {
        private final CoreComponent appModule;

        PreferenceStoreProvider(CoreComponent appModule) {
            this.appModule = appModule;
        }

        @Override
        public final PreferenceStore get() {
            return Preconditions.checkNotNull(appModule.getFileStorage(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the platform CookieManager to CookieStoreProvider.
     */
    static final class CookieManagerProvider implements Provider<CookieManager> {
        private final CoreComponent appModule;

        CookieManagerProvider(CoreComponent appModule) {
            this.appModule = appModule;
        }

        @Override
        public final CookieManager get() {
            return Preconditions.checkNotNull(appModule.getCookieManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Collects the inputs for one component; the DaggerAppComponent constructor reads these fields
     * directly.
     */
    static final class Builder implements AppComponent.Builder {
        private CoreComponent         appModule;
        private ProvidersModule       providersModule;
        private SGAbstractApplication application;

        private Builder() {
        }

        @Override
        public final AppComponent.Builder appModule(CoreComponent module) {
            // Null fails here with NullPointerException, so build() sees an unset module only when
            // this was never called. A second call replaces the first value.
            this.appModule = Preconditions.checkNotNull(module);
            return this;
        }

        @Override
        public final AppComponent.Builder application(SGAbstractApplication app) {
            // Same rule as appModule: null throws at once, and a repeat call overwrites.
            this.application = Preconditions.checkNotNull(app);
            return this;
        }

        @Override
        public final AppComponent build() {
            // A default ProvidersModule is created when none is set, so the constructor never
            // receives null for it.
            if (providersModule == null) {
                this.providersModule = new ProvidersModule();
            }
            // Required inputs are checked here; for example, a builder with only application() set
            // fails with IllegalStateException naming CoreComponent.
            if (appModule == null) {
                throw new IllegalStateException(CoreComponent.class.getCanonicalName() + " must be set");
            }
            if (application == null) {
                throw new IllegalStateException(com.telbero.android.app.SGAbstractApplication.class.getCanonicalName() + " must be set");
            }
            // Each build() returns a new component with its own set of scoped instances.
            return new DaggerAppComponent(this);
        }
    }
}
