/*
 * Builds and holds the core object graph. The constructor creates a provider for every binding in
 * dependency order, and most providers are wrapped in DoubleCheck, so the bound object is created
 * on the first get() and reused afterwards. Accessors pull from those providers, so most bound
 * objects come into being only when something first asks for them. The network chain runs from the
 * cookie manager provider to the cookie jar, the OkHttp client holder and then the ApiClient. That
 * ApiClient feeds both the server-log writer and the debug-log uploader. A single Fabric instance
 * backs both the event tracking and the crash reporting. SGLoggingService is injected through
 * inner builder and injector classes, which assemble a fresh upload pipeline on each injection.
 */
package com.telbero.android.core;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.webkit.CookieManager;

import com.crashlytics.android.answers.Answers;
import com.telbero.android.core.config.AppConfig;
import com.telbero.android.core.config.AppNameProvider;
import com.telbero.android.core.config.ConfigFlagProvider;
import com.telbero.android.core.event.EventBusFactory;
import com.telbero.android.core.event.EventDispatcher;
import com.telbero.android.core.inject.AnswersFactory;
import com.telbero.android.core.inject.AppEventTrackerFactory;
import com.telbero.android.core.inject.FabricFactory;
import com.telbero.android.core.inject.LoggerFactory;
import com.telbero.android.core.lifecycle.LifecycleManager;
import com.telbero.android.core.lifecycle.LifecycleManagerFactory;
import com.telbero.android.core.logger.crash.Bridge;
import com.telbero.android.core.logger.crash.BridgeFactory;
import com.telbero.android.core.logger.crash.CrashLogForwarderFactory;
import com.telbero.android.core.logger.crash.CrashReporter;
import com.telbero.android.core.logger.crash.LogForwarder;
import com.telbero.android.core.logger.debug.DebugLogHolder;
import com.telbero.android.core.logger.debug.files.DebugLogChunkWriter;
import com.telbero.android.core.logger.debug.files.GzipLogArchiver;
import com.telbero.android.core.logger.debug.service.FileWriterFactory;
import com.telbero.android.core.logger.debug.service.LogUploader;
import com.telbero.android.core.logger.debug.service.LogWriter;
import com.telbero.android.core.logger.debug.service.SGLoggingService;
import com.telbero.android.core.logger.debug.service.SGLoggingServiceMembersInjector;
import com.telbero.android.core.logger.debug.service.SGLoggingServiceSubcomponent;
import com.telbero.android.core.logger.debug.service.UploadWorker;
import com.telbero.android.core.logger.debug.upload.Uploader;
import com.telbero.android.core.logger.serverlog.ServerLogDispatcherFactory;
import com.telbero.android.core.logger.serverlog.ServerLogReceiver;
import com.telbero.android.core.logger.serverlog.ServerLogSink;
import com.telbero.android.core.logger.serverlog.ServerLogWriterFactory;
import com.telbero.android.core.logger.serverlog.ServerLogger;
import com.telbero.android.core.logger.serverlog.ServerLoggerFactory;
import com.telbero.android.core.logger.timelog.TimeLogDispatcherFactory;
import com.telbero.android.core.logger.timelog.TimeLogListener;
import com.telbero.android.core.logger.timelog.TimeLogRegistry;
import com.telbero.android.core.logger.timelog.TimeLogger;
import com.telbero.android.core.logger.timelog.TimeLoggerFactory;
import com.telbero.android.core.logger.writer.LogWriterFactory;
import com.telbero.android.core.network.ApiClient;
import com.telbero.android.core.network.ApiClientFactory;
import com.telbero.android.core.network.CookieJarFactory;
import com.telbero.android.core.network.CookieManagerProvider;
import com.telbero.android.core.network.OkHttpClientFactory;
import com.telbero.android.core.network.OkHttpClientHolder;
import com.telbero.android.core.preferences.PreferenceStore;
import com.telbero.android.core.preferences.PreferenceStoreProvider;

import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;

import io.fabric.sdk.android.Fabric;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.CookieJar;

public final class DaggerCoreComponent extends CoreComponent {
    private Provider<ApiClient> eventDispatcherProvider;
    private Provider<TimeLogger> logEntryReaderProvider;
    private Provider<PreferenceStore> fileStorageProvider;
    private Provider<Context> contextProvider;
    private Provider<ServerLogReceiver> logFilterProvider;
    private Provider<com.telbero.android.core.logger.writer.LogWriter> logWriterProvider;
    private Provider<EventDispatcher> requestQueueProvider;
    private Provider<Fabric> crashReporterProvider;
    private Provider<OkHttpClientHolder> settingsProvider;
    private Provider<TimeLogListener> logEntryHandlerProvider;
    private CrashLogForwarderFactory logEventModule;
    private Provider<Boolean> debugModeProvider;
    private ServerLogWriterFactory logDispatchModule;
    private Provider<LogForwarder> logEventStoreProvider;
    private Provider<CookieJar> httpStackProvider;
    private ServerLogDispatcherFactory logFilterModule;
    private Provider<Answers> analyticsClientProvider;
    private Provider<CrashReporter> logEventHandlerProvider;
    private Provider<ServerLogger> logSenderProvider;
    private Provider<TimeLogRegistry>
            logEntryStoreProvider;
    /**
     * The raw builder context, kept so the logging-service injector can construct its file helpers
     * directly.
     */
    private Context context;
    /**
     * Deliberately not memoized: each get() yields a new subcomponent builder, so every service
     * injection starts from an empty builder.
     */
    private Provider<SGLoggingServiceSubcomponent.Builder> loggingServiceBuilderProvider;
    private Provider<ServerLogSink> logDispatchProvider;
    private Provider<Bridge> logEventSinkProvider;
    private Provider<String> apiUrlProvider;
    private Provider<Set<ServerLogSink>>
            logDispatchTargetsProvider;
    private Provider<Set<TimeLogListener>>
            logEntryHandlersProvider;
    private Provider<LifecycleManager> analyticsTrackerProvider;

    private DaggerCoreComponent(DaggerCoreComponentBuilder builder) {

        // The builder has already rejected a null context. InstanceFactory wraps that context so
        // it can be passed wherever a Provider is expected.
        contextProvider = InstanceFactory.create(builder.context);
        // DoubleCheck memoizes with double-checked locking. The first get() creates the object and
        // later calls return that same instance, so each wrapped binding acts as a singleton
        // within this component.
        fileStorageProvider = DoubleCheck.provider(new PreferenceStoreProvider(contextProvider));
        logWriterProvider = DoubleCheck.provider(new LogWriterFactory(contextProvider, fileStorageProvider));
        CookieManagerProvider cookieManagerProvider = CookieManagerProvider.getInstance();
        // Because every link in this chain is memoized, all API traffic goes through one cookie
        // jar and one client holder.
        httpStackProvider = DoubleCheck.provider(new CookieJarFactory(cookieManagerProvider));
        settingsProvider = DoubleCheck.provider(new OkHttpClientFactory(httpStackProvider));
        eventDispatcherProvider = DoubleCheck.provider(new ApiClientFactory(settingsProvider));
        // The server-log writer is built on the memoized ApiClient. Its factory object is itself
        // the Provider that DoubleCheck wraps.
        logDispatchModule = new ServerLogWriterFactory(eventDispatcherProvider);
        logDispatchProvider = DoubleCheck.provider(logDispatchModule);
        // SetFactory.builder(1, 0) reserves one individual provider and no collection providers.
        // The dispatcher therefore receives a one-element set holding just the server-log writer.
        logDispatchTargetsProvider = SetFactory.<ServerLogSink>builder(1, 0).addProvider(logDispatchProvider).build();
        logFilterModule = new ServerLogDispatcherFactory(logDispatchTargetsProvider);
        logFilterProvider = DoubleCheck.provider(logFilterModule);
        // Non-null here because build() throws when no AppConfig was set.
        AppConfig appConfig = builder.module;
        apiUrlProvider = DoubleCheck.provider(new AppNameProvider(appConfig));
        // Fabric is memoized, so Answers and the crash-reporting logger below share the same
        // instance.
        crashReporterProvider = DoubleCheck.provider(new FabricFactory(contextProvider, apiUrlProvider));
        analyticsClientProvider = DoubleCheck.provider(new AnswersFactory(crashReporterProvider));
        logEntryHandlerProvider = DoubleCheck.provider(new AppEventTrackerFactory(analyticsClientProvider));
        // Follows the same one-element set pattern as the server-log targets, with the
        // Answers-backed event tracker as the only time-log listener.
        logEntryHandlersProvider = SetFactory.<TimeLogListener>builder(1, 0).addProvider(logEntryHandlerProvider).build();
        logEntryStoreProvider = DoubleCheck.provider(new TimeLogDispatcherFactory(logEntryHandlersProvider));
        logEventHandlerProvider = DoubleCheck.provider(new LoggerFactory(crashReporterProvider));
        logEventModule = new CrashLogForwarderFactory(logEventHandlerProvider);
        logEventStoreProvider = DoubleCheck.provider(logEventModule);
        // This dispatcher is shared by the time logger, bridge, server logger, every
        // DebugLogHolder and the logging service, so all of them exchange events on one instance.
        requestQueueProvider = DoubleCheck.provider(EventBusFactory.create());
        logEntryReaderProvider = DoubleCheck.provider(new TimeLoggerFactory(requestQueueProvider));
        logEventSinkProvider = DoubleCheck.provider(new BridgeFactory(requestQueueProvider));
        logSenderProvider = DoubleCheck.provider(new ServerLoggerFactory(requestQueueProvider));
        analyticsTrackerProvider = DoubleCheck.provider(LifecycleManagerFactory.create());
        // getServiceInjectors exposes this provider as the injector factory for SGLoggingService.
        loggingServiceBuilderProvider = new Provider<SGLoggingServiceSubcomponent.Builder>() {
            @Override
            public final SGLoggingServiceSubcomponent.Builder get() {
                return new LoggingServiceSubcomponentBuilder();
            }
        };
        // The debug flag is computed from AppConfig once, on the first isDebugMode call.
        debugModeProvider = DoubleCheck.provider(new ConfigFlagProvider(appConfig));
        this.context = builder.context;
    }

    /**
     * The constructor is private, so every component comes from a builder that has passed
     * build()'s checks.
     */
    public static CoreComponent.CoreComponentBuilder builder() {
        return new DaggerCoreComponentBuilder();
    }

    @Override
    public final com.telbero.android.core.logger.writer.LogWriter getLogger() {
        return logWriterProvider.get();
    }

    @Override
    public final ServerLogReceiver getLogDispatcher() {
        return logFilterProvider.get();
    }

    @Override
    public final TimeLogRegistry getLogFilter() {
        return logEntryStoreProvider.get();
    }

    @Override
    public final LogForwarder getLogStore() {
        return logEventStoreProvider.get();
    }

    @Override
    public final EventDispatcher getRequestQueue() {
        return requestQueueProvider.get();
    }

    @Override
    public final PreferenceStore getFileStorage() {
        return fileStorageProvider.get();
    }

    @Override
    public final ApiClient getSettings() {
        return eventDispatcherProvider.get();
    }

    @Override
    public final CookieJar getHttpStack() {
        return httpStackProvider.get();
    }

    @Override
    public final CookieManager getCookieManager() {
        // Calls the static accessor on each request, with no cached provider in between.
        return CookieManagerProvider.getCookieManager();
    }

    @Override
    public final OkHttpClientHolder getEventDispatcher() {
        return settingsProvider.get();
    }

    @Override
    public final TimeLogger getLogEntryReader() {
        return logEntryReaderProvider.get();
    }

    /**
     * Unscoped: each call returns a new DebugLogHolder, though all share the singleton request queue.
     */
    @Override
    public final DebugLogHolder getDebugLogger() {
        EventDispatcher eventDispatcher = requestQueueProvider.get();
        return Preconditions
                .checkNotNull(new DebugLogHolder(eventDispatcher),
                        "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final Bridge getLogEventSink() {
        return logEventSinkProvider.get();
    }

    @Override
    public final ServerLogger getLogSender() {
        return logSenderProvider.get();
    }

    @Override
    public final LifecycleManager getAnalyticsTracker() {
        return analyticsTrackerProvider.get();
    }

    /**
     * Builds a new immutable single-entry map on every call. The raw Provider cast lets the
     * subcomponent builder provider fit the map's value type.
     */
    @Override
    public final Map<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>
    getServiceInjectors() {
        // The logging service builder provider serves as the injector factory for SGLoggingService.
        return Collections.<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>singletonMap(
                SGLoggingService.class, (Provider) loggingServiceBuilderProvider);
    }

    @Override
    public final boolean isDebugMode() {
        // Unboxes the memoized Boolean on each call.
        return debugModeProvider.get().booleanValue();
    }

    /**
     * Collects the three inputs. Each setter throws NullPointerException on null and returns this
     * for chaining. Calling a setter again replaces its earlier value.
     */
    static final class DaggerCoreComponentBuilder implements CoreComponent.CoreComponentBuilder {
        AppConfig module;
        Context context;
        private Application application;

        @Override
        public final CoreComponent.CoreComponentBuilder setApplication(Application application) {
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        @Override
        public final CoreComponent.CoreComponentBuilder setContext(Context context) {
            this.context = Preconditions.checkNotNull(context);
            return this;
        }

        @Override
        public final CoreComponent.CoreComponentBuilder setAppModule(AppConfig appModule) {
            this.module = Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * The checks run in the order AppConfig, then Application, then Context. For example, with
         * only the context set, the exception message is
         * "com.telbero.android.core.config.AppConfig must be set".
         */
        @Override
        public final CoreComponent build() {
            if (module == null) {
                throw new IllegalStateException(
                        AppConfig.class.getCanonicalName() + " must be set");
            }
            if (application == null) {
                throw new IllegalStateException(
                        Application.class.getCanonicalName() + " must be set");
            }
            if (context == null) {
                throw new IllegalStateException(
                        Context.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerCoreComponent(this);
            }
        }
    }

    /**
     * seedInstance must be called with an SGLoggingService before build(), or build throws.
     */
    final class LoggingServiceSubcomponentBuilder extends SGLoggingServiceSubcomponent.Builder {
        /**
         * Used only for build()'s null check; the injector that build() returns does not receive
         * it.
         */
        private SGLoggingService service;

        @Override
        public final AndroidInjector<SGLoggingService> build() {
            if (service == null) {
                throw new IllegalStateException(
                        SGLoggingService.class.getCanonicalName() + " must be set");
            }

            // Every build() returns a new injector, and inject() works on the service passed to it
            // as an argument.
            return new LoggingServiceInjector();
        }

        @Override
        public final void seedInstance(SGLoggingService service) {
            this.service = Preconditions.checkNotNull(service);
        }
    }

    /**
     * Fills an SGLoggingService. The shared event dispatcher goes into the service's field, and a
     * newly assembled upload worker is set through the members injector.
     */
    final class LoggingServiceInjector implements SGLoggingServiceSubcomponent {
        @Override
        public final void inject(SGLoggingService service) {
            SGLoggingService loggingService = service;

            // The same memoized instance that getRequestQueue returns.
            loggingService.eventDispatcher = requestQueueProvider.get();

            LogWriter fileWriter = FileWriterFactory.provideFileWriter();

            Context context = DaggerCoreComponent.this.context;
            // The chunk writer and gzip archiver are new on each injection. Both use the component
            // builder's context, not the service being injected.
            DebugLogChunkWriter chunkWriter =
                    Preconditions.checkNotNull(new DebugLogChunkWriter(context), "Cannot return null from a non-@Nullable " +
                            "@Provides method");
            GzipLogArchiver gzipLogArchiver =
                    Preconditions.checkNotNull(new GzipLogArchiver(context), "Cannot return null from a non-@Nullable " +
                            "@Provides method");
            // The uploader reuses the memoized ApiClient, the same instance the server-log writer
            // was built with.
            ApiClient apiClient = eventDispatcherProvider.get();
            Uploader uploader =
                    Preconditions.checkNotNull(new Uploader(apiClient), "Cannot return null from a non-@Nullable " +
                            "@Provides method");
            // LogUploader combines the file writer, chunk writer, archiver and uploader, and
            // UploadWorker then wraps it. So each injected service gets its own pipeline objects,
            // apart from the shared ApiClient.
            LogUploader logUploader = Preconditions.checkNotNull(new LogUploader(fileWriter, chunkWriter,
                    gzipLogArchiver, uploader), "Cannot return null from a non-@Nullable " +
                    "@Provides method");
            UploadWorker uploadWorker =
                    Preconditions.checkNotNull(new UploadWorker(logUploader), "Cannot return null from a non-@Nullable @Provides " +
                            "method");

            // The worker is set through the generated members injector, whereas the event
            // dispatcher field above is assigned directly.
            SGLoggingServiceMembersInjector.injectWorker(loggingService, uploadWorker);
        }
    }
}
