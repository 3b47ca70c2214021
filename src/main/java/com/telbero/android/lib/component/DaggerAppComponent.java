package com.telbero.android.lib.component;

import android.app.Application;
import android.content.Context;
import android.webkit.CookieManager;

import b.l;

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

/**
 * Wires the AppComponent graph. Objects built from CoreComponent are fetched again on every call,
 * while those wrapped with dagger.a.c_2.a are created once per component.
 */
public final class DaggerAppComponent implements AppComponent {
    private CoreComponent                                      appModule;
    private com.telbero.android.app.SGAbstractApplication     applicationInstance;
    private javax.a.a_2<SGAbstractApplication>                 applicationProvider;
    private ContextProvider                                    contextProvider;
    private PreferenceStoreProvider                            preferenceStoreProvider;
    private BridgeProvider                                     bridgeProvider;
    private javax.a.a_2<AppUpdateDetector>                     appUpdateDetectorProvider;
    private javax.a.a_2<UpdateRegistry>                        updateRegistryProvider;
    private GreenDaoCacheFactory                               greenDaoCacheFactory;
    private javax.a.a_2<PageCache>                             pageCacheProvider;
    private LogForwarderProvider                               logForwarderProvider;
    private javax.a.a_2<KeyValueStore>                         keyValueStoreProvider;
    private javax.a.a_2<UpdateChecker>                         updateCheckerProvider;
    private javax.a.a_2<ResourceHelper>                        resourceHelperProvider;
    private javax.a.a_2<NotificationCenter>                    notificationCenterProvider;
    private CookieManagerProvider                              cookieManagerProvider;
    private javax.a.a_2<CookieHandler>                         cookieHandlerProvider;
    private LifecycleManagerProvider                           lifecycleManagerProvider;
    private javax.a.a_2<TrackerInterface>                      trackerProvider;
    private javax.a.a_2<TrackerManager>                        trackerManagerProvider;

    /**
     * Provider fields are built in dependency order. Each provider must be assigned before any
     * provider that takes it as a constructor argument, or that provider would receive null.
     */
    private DaggerAppComponent(Builder builder) {
        this.appModule = builder.appModule;
        this.applicationInstance = builder.application;
        this.applicationProvider = dagger.a.e.a(builder.application);
        this.contextProvider = new ContextProvider(applicationProvider);
        this.preferenceStoreProvider = new PreferenceStoreProvider(builder.appModule);
        this.bridgeProvider = new BridgeProvider(builder.appModule);
        // AppUpdateDetector is scoped, and both updateRegistryProvider and updateCheckerProvider
        // share this one instance.
        this.appUpdateDetectorProvider = dagger.a.c_2.a(new ContextCacheProvider(builder.providersModule, contextProvider, preferenceStoreProvider));
        this.updateRegistryProvider = dagger.a.c_2.a(new CacheWriterProvider(builder.providersModule, appUpdateDetectorProvider));
        // The factory is kept unscoped in a field, and pageCacheProvider wraps it so the page
        // cache is created only once.
        this.greenDaoCacheFactory = new GreenDaoCacheFactory(contextProvider, preferenceStoreProvider, bridgeProvider, updateRegistryProvider);
        this.pageCacheProvider = dagger.a.c_2.a(greenDaoCacheFactory);
        this.logForwarderProvider = new LogForwarderProvider(builder.appModule);
        this.keyValueStoreProvider = dagger.a.c_2.a(new CacheControllerProvider(pageCacheProvider, logForwarderProvider));
        this.updateCheckerProvider = dagger.a.c_2.a(new CacheProvider(builder.providersModule, appUpdateDetectorProvider));
        this.resourceHelperProvider = dagger.a.c_2.a(new StorageProvider(contextProvider));
        this.notificationCenterProvider = dagger.a.c_2.a(DefaultSettingsProvider.create());
        this.cookieManagerProvider = new CookieManagerProvider(builder.appModule);
        this.cookieHandlerProvider = dagger.a.c_2.a(new CookieStoreProvider(cookieManagerProvider, updateRegistryProvider));
        this.lifecycleManagerProvider = new LifecycleManagerProvider(builder.appModule);
        this.trackerProvider = dagger.a.c_2.a(new TrackerFactory(lifecycleManagerProvider));
        this.trackerManagerProvider = dagger.a.c_2.a(NoArgControllerProvider.create());
    }

    public static AppComponent.Builder builder() {
        return new Builder();
    }

    @Override
    public final void inject(SGAbstractApplication application) {
        // Every call builds a new AppRegistry. The scoped parts inside it are shared instances,
        // but the CoreComponent getters are queried again and fail fast if they return null.
        application.appRegistry = (new AppRegistry(dagger.a.h.a(appModule.getLogSender(), "Cannot return null from a non-@Nullable component method"), dagger.a.h.a(appModule.getFileStorage(), "Cannot return null from a non-@Nullable component method"), pageCacheProvider.get(), keyValueStoreProvider.get(), updateCheckerProvider.get(), resourceHelperProvider.get(), dagger.a.h.a(appModule.getEventDispatcher(), "Cannot return null from a non-@Nullable component method"), notificationCenterProvider.get(), cookieHandlerProvider.get()));
        application.coreComponent = dagger.a.h.a(appModule.getRequestQueue(), "Cannot return null from a non-@Nullable component method");
        // Service injectors from the core module are wrapped for use by dagger.android.
        application.serviceInjector = dagger.android.d.a(dagger.a.h.a(appModule.getServiceInjectors(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public final Application getApplication() {
        // getApplication and getContext both return the same application instance passed to the
        // builder.
        return dagger.a.h.a(applicationInstance, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final Context getContext() {
        return dagger.a.h.a(applicationInstance, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final PreferenceStore getSettingsProvider() {
        // Returns the same core object that PreferenceStoreProvider hands to cached dependencies.
        return dagger.a.h.a(appModule.getFileStorage(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public final EventDispatcher getNetworkConfig() {
        return dagger.a.h.a(appModule.getRequestQueue(), "Cannot return null from a non-@Nullable component method");
    }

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
        return dagger.a.h.a(appModule.getDebugLogger(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public final Bridge getLogger() {
        return dagger.a.h.a(appModule.getLogEventSink(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public final ServerLogger getLogFileWriter() {
        return dagger.a.h.a(appModule.getLogSender(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public final TimeLogger getLogUploader() {
        return dagger.a.h.a(appModule.getLogEntryReader(), "Cannot return null from a non-@Nullable component method");
    }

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

    @Override
    public final OkHttpClientHolder getAppConfig() {
        return dagger.a.h.a(appModule.getEventDispatcher(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public final UpdateChecker getDatabaseProvider() {
        return updateCheckerProvider.get();
    }

    @Override
    public final KeyValueStore getPreferenceStore() {
        return keyValueStoreProvider.get();
    }

    @Override
    public final l getGson() {
        return dagger.a.h.a(appModule.getHttpStack(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public final CookieHandler getHttpClient() {
        return cookieHandlerProvider.get();
    }

    @Override
    public final LifecycleManager getUserAgentProvider() {
        return dagger.a.h.a(appModule.getAnalyticsTracker(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public final ApiClient getResourceProvider() {
        return dagger.a.h.a(appModule.getSettings(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public final TimeLogRegistry getCrashReporter() {
        return dagger.a.h.a(appModule.getLogFilter(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public final boolean isDebugBuild() {
        return appModule.isDebugMode();
    }

    /**
     * Each provider below forwards to one CoreComponent getter on every get(). It adds no caching
     * and throws if the getter returns null.
     */
    static final class LifecycleManagerProvider implements javax.a.a_2 {
        private final CoreComponent appModule;

        LifecycleManagerProvider(CoreComponent appModule) {
            this.appModule = appModule;
        }

        @Override
        public final LifecycleManager get() {
            return dagger.a.h.a(appModule.getAnalyticsTracker(), "Cannot return null from a non-@Nullable component method");
        }
    }

    static final class LogForwarderProvider implements javax.a.a_2 {
        private final CoreComponent appModule;

        LogForwarderProvider(CoreComponent appModule) {
            this.appModule = appModule;
        }

        @Override
        public final LogForwarder get() {
            return dagger.a.h.a(appModule.getLogStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    static final class BridgeProvider implements javax.a.a_2 {
        private final CoreComponent appModule;

        BridgeProvider(CoreComponent appModule) {
            this.appModule = appModule;
        }

        @Override
        public final Bridge get() {
            return dagger.a.h.a(appModule.getLogEventSink(), "Cannot return null from a non-@Nullable component method");
        }
    }

    static final class PreferenceStoreProvider implements javax.a.a_2 {
        private final CoreComponent appModule;

        PreferenceStoreProvider(CoreComponent appModule) {
            this.appModule = appModule;
        }

        @Override
        public final PreferenceStore get() {
            return dagger.a.h.a(appModule.getFileStorage(), "Cannot return null from a non-@Nullable component method");
        }
    }

    static final class CookieManagerProvider implements javax.a.a_2 {
        private final CoreComponent appModule;

        CookieManagerProvider(CoreComponent appModule) {
            this.appModule = appModule;
        }

        @Override
        public final CookieManager get() {
            return dagger.a.h.a(appModule.getCookieManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    static final class Builder implements AppComponent.Builder {
        private CoreComponent         appModule;
        private ProvidersModule       providersModule;
        private SGAbstractApplication application;

        private Builder() {
        }

        @Override
        public final AppComponent.Builder appModule(CoreComponent module) {
            this.appModule = dagger.a.h.a(module);
            return this;
        }

        @Override
        public final AppComponent.Builder application(SGAbstractApplication app) {
            this.application = dagger.a.h.a(app);
            return this;
        }

        /**
         * ProvidersModule is never set by any shown setter, so a default one is always created
         * here.
         */
        @Override
        public final AppComponent build() {
            if (providersModule == null) {
                this.providersModule = new ProvidersModule();
            }
            if (appModule == null) {
                throw new IllegalStateException(CoreComponent.class.getCanonicalName() + " must be set");
            }
            if (application == null) {
                throw new IllegalStateException(com.telbero.android.app.SGAbstractApplication.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppComponent(this);
        }
    }
}
