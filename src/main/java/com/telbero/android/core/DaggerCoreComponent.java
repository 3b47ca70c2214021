package com.telbero.android.core;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.webkit.CookieManager;

import b.l;

import com.telbero.android.core.analytics.AnalyticsTracker;
import com.telbero.android.core.analytics.AnalyticsTrackerFactory;
import com.telbero.android.core.config.ApiUrlFactory;
import com.telbero.android.core.config.AppConfig;
import com.telbero.android.core.config.DebugModeFactory;
import com.telbero.android.core.logger.debug.DebugLogger;
import com.telbero.android.core.logger.debug.files.GzipLogArchiver;
import com.telbero.android.core.logger.debug.archive.LogChunkWriter;
import com.telbero.android.core.logger.debug.service.LogFileWriter;
import com.telbero.android.core.logger.debug.service.LogFileWriterFactory;
import com.telbero.android.core.logger.debug.service.LogUploadWorker;
import com.telbero.android.core.logger.debug.service.LogUploader;
import com.telbero.android.core.logger.debug.service.LoggingServiceMembersInjector;
import com.telbero.android.core.logger.debug.service.SGLoggingService;
import com.telbero.android.core.logger.debug.service.SGLoggingServiceSubcomponent;
import com.telbero.android.core.logger.debug.upload.UploadClient;
import com.telbero.android.core.logger.event.LogEventHandler;
import com.telbero.android.core.logger.event.LogEventSink;
import com.telbero.android.core.logger.event.LogEventSinkFactory;
import com.telbero.android.core.logger.event.LogEventStore;
import com.telbero.android.core.logger.event.LogEventStoreFactory;
import com.telbero.android.core.logger.serverlog.ServerLogDispatcherFactory;
import com.telbero.android.core.logger.serverlog.ServerLogReceiver;
import com.telbero.android.core.logger.serverlog.ServerLogSender;
import com.telbero.android.core.logger.serverlog.ServerLogWriter;
import com.telbero.android.core.logger.serverlog.ServerLogWriterFactory;
import com.telbero.android.core.logger.serverlog.ServerLoggerFactory;
import com.telbero.android.core.logger.timelog.TimeLogListener;
import com.telbero.android.core.logger.timelog.TimeLogReader;
import com.telbero.android.core.logger.timelog.TimeLogReaderFactory;
import com.telbero.android.core.logger.timelog.TimeLogRegistry;
import com.telbero.android.core.logger.timelog.TimeLogRegistryFactory;
import com.telbero.android.core.logger.writer.LogWriter;
import com.telbero.android.core.logger.writer.LogWriterFactory;
import com.telbero.android.core.network.ApiClient;
import com.telbero.android.core.network.ApiClientFactory;
import com.telbero.android.core.network.CookieManagerFactory;
import com.telbero.android.core.network.HttpStackFactory;
import com.telbero.android.core.network.OkHttpClientHolder;
import com.telbero.android.core.network.OkHttpClientHolderFactory;
import com.telbero.android.core.preferences.PreferenceStore;
import com.telbero.android.core.preferences.PreferenceStoreFactory;
import com.telbero.android.core.request.RequestQueue;
import com.telbero.android.core.request.RequestQueueFactory;
import com.telbero.android.core.tracking.AnalyticsClientFactory;
import com.telbero.android.core.tracking.CrashReporterFactory;
import com.telbero.android.core.tracking.LogEventHandlerFactory;
import com.telbero.android.core.tracking.TimeLogListenerFactory;

import dagger.a.i;
import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Generated graph: providers wrapped in DoubleCheck hand out one shared instance for the
 * component's lifetime, the others build a new object on every call.
 */
public final class DaggerCoreComponent extends CoreComponent {
    private Provider<ApiClient> eventDispatcherProvider;
    private Provider<TimeLogReader> logEntryReaderProvider;
    private Provider<PreferenceStore> fileStorageProvider;
    private Provider<Context> contextProvider;
    private Provider<ServerLogReceiver> logFilterProvider;
    private Provider<LogWriter> logWriterProvider;
    private Provider<RequestQueue> requestQueueProvider;
    private Provider<io.a.a.a.c_2> crashReporterProvider;
    private Provider<OkHttpClientHolder> settingsProvider;
    private Provider<TimeLogListener> logEntryHandlerProvider;
    private LogEventStoreFactory logEventModule;
    private Provider<Boolean> debugModeProvider;
    private ServerLogWriterFactory logDispatchModule;
    private Provider<LogEventStore> logEventStoreProvider;
    private Provider<l> httpStackProvider;
    private ServerLogDispatcherFactory logFilterModule;
    private Provider<com.b.a.a.a_2> analyticsClientProvider;
    private Provider<LogEventHandler> logEventHandlerProvider;
    private Provider<ServerLogSender> logSenderProvider;
    private Provider<TimeLogRegistry>
            logEntryStoreProvider;
    private Context context;
    private Provider<SGLoggingServiceSubcomponent.Builder> loggingServiceBuilderProvider;
    private Provider<ServerLogWriter> logDispatchProvider;
    private Provider<LogEventSink> logEventSinkProvider;
    private Provider<String> apiUrlProvider;
    private Provider<Set<ServerLogWriter>>
            logDispatchTargetsProvider;
    private Provider<Set<TimeLogListener>>
            logEntryHandlersProvider;
    private Provider<AnalyticsTracker> analyticsTrackerProvider;

    /**
     * Providers are created in dependency order: each factory takes only providers assigned above
     * it, so moving a line above its inputs would pass a null provider.
     */
    private DaggerCoreComponent(DaggerCoreComponentBuilder builder) {

        // The context is wrapped as a constant provider so factories can depend on it like any
        // other binding.
        contextProvider = InstanceFactory.create(builder.context);
        fileStorageProvider = DoubleCheck.provider(new PreferenceStoreFactory(contextProvider));
        logWriterProvider = DoubleCheck.provider(new LogWriterFactory(contextProvider, fileStorageProvider));
        // Not wrapped in DoubleCheck; sharing of the cookie manager depends only on what the
        // static provide method returns.
        CookieManagerFactory cookieManagerProvider = CookieManagerFactory.create();
        httpStackProvider = DoubleCheck.provider(new HttpStackFactory(cookieManagerProvider));
        settingsProvider = DoubleCheck.provider(new OkHttpClientHolderFactory(httpStackProvider));
        eventDispatcherProvider = DoubleCheck.provider(new ApiClientFactory(settingsProvider));
        logDispatchModule = new ServerLogWriterFactory(eventDispatcherProvider);
        logDispatchProvider = DoubleCheck.provider(logDispatchModule);
        // One-element set of log writers, built before the dispatcher that takes it.
        logDispatchTargetsProvider = i.a().a(logDispatchProvider).a();
        logFilterModule = new ServerLogDispatcherFactory(logDispatchTargetsProvider);
        logFilterProvider = DoubleCheck.provider(logFilterModule);
        // Already checked non-null by build(); both the API URL and the debug flag read from it.
        AppConfig appConfig = builder.module;
        apiUrlProvider = DoubleCheck.provider(new ApiUrlFactory(appConfig));
        // The crash reporter is shared by the analytics client and the log event handler, so both
        // see the same instance.
        crashReporterProvider = DoubleCheck.provider(new CrashReporterFactory(contextProvider, apiUrlProvider));
        analyticsClientProvider = DoubleCheck.provider(new AnalyticsClientFactory(crashReporterProvider));
        logEntryHandlerProvider = DoubleCheck.provider(new TimeLogListenerFactory(analyticsClientProvider));
        logEntryHandlersProvider = i.a().a(logEntryHandlerProvider).a();
        logEntryStoreProvider = DoubleCheck.provider(new TimeLogRegistryFactory(logEntryHandlersProvider));
        logEventHandlerProvider = DoubleCheck.provider(new LogEventHandlerFactory(crashReporterProvider));
        logEventModule = new LogEventStoreFactory(logEventHandlerProvider);
        logEventStoreProvider = DoubleCheck.provider(logEventModule);
        // One request queue is shared by the time log reader, event sink, server logger, debug
        // logger and the logging service.
        requestQueueProvider = DoubleCheck.provider(RequestQueueFactory.create());
        logEntryReaderProvider = DoubleCheck.provider(new TimeLogReaderFactory(requestQueueProvider));
        logEventSinkProvider = DoubleCheck.provider(new LogEventSinkFactory(requestQueueProvider));
        logSenderProvider = DoubleCheck.provider(new ServerLoggerFactory(requestQueueProvider));
        analyticsTrackerProvider = DoubleCheck.provider(AnalyticsTrackerFactory.create());
        // Builds a new subcomponent builder per request, so each service injection starts from
        // empty state.
        loggingServiceBuilderProvider = new Provider<SGLoggingServiceSubcomponent.Builder>() {
            @Override
            public final SGLoggingServiceSubcomponent.Builder get() {
                return new LoggingServiceSubcomponentBuilder();
            }
        };
        debugModeProvider = DoubleCheck.provider(new DebugModeFactory(appConfig));
        // Kept for the logging service injector, which builds context-bound archive writers on
        // each injection.
        this.context = builder.context;
    }

    public static CoreComponent.CoreComponentBuilder builder() {
        return new DaggerCoreComponentBuilder();
    }

    @Override
    public final LogWriter getLogger() {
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
    public final LogEventStore getLogStore() {
        return logEventStoreProvider.get();
    }

    @Override
    public final RequestQueue getRequestQueue() {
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
    public final l getHttpStack() {
        return httpStackProvider.get();
    }

    /**
     * Bypasses any cached provider and calls the static factory method on every call.
     */
    @Override
    public final CookieManager getCookieManager() {
        return CookieManagerFactory.provideCookieManager();
    }

    @Override
    public final OkHttpClientHolder getEventDispatcher() {
        return settingsProvider.get();
    }

    @Override
    public final TimeLogReader getLogEntryReader() {
        return logEntryReaderProvider.get();
    }

    /**
     * Unscoped: each call returns a new DebugLogger, though all share the singleton request queue.
     */
    @Override
    public final DebugLogger getDebugLogger() {
        RequestQueue eventDispatcher = requestQueueProvider.get();
        return Preconditions
                .checkNotNull(new DebugLogger(eventDispatcher),
                        "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final LogEventSink getLogEventSink() {
        return logEventSinkProvider.get();
    }

    @Override
    public final ServerLogSender getLogSender() {
        return logSenderProvider.get();
    }

    @Override
    public final AnalyticsTracker getAnalyticsTracker() {
        return analyticsTrackerProvider.get();
    }

    /**
     * Only SGLoggingService has an injector; any other Service class is absent from the map, and
     * the returned map cannot be modified.
     */
    @Override
    public final Map<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>
    getServiceInjectors() {
        // The logging service builder provider serves as the injector factory for SGLoggingService.
        return Collections.<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>singletonMap(
                SGLoggingService.class, (Provider) loggingServiceBuilderProvider);
    }

    /**
     * Unboxes the cached flag; the flag is computed from the app config once.
     */
    @Override
    public final boolean isDebugMode() {
        return debugModeProvider.get().booleanValue();
    }

    /**
     * The application is required but not stored in the graph; only the config and context are
     * used by the constructor.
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

        @Override
        public final CoreComponent build() {
            // Checks run in the order config, application, context, so the first missing value is
            // the one reported.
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
     * seedInstance must be called with an SGLoggingService before build(), or build throws; a
     * value of any other type fails the cast with ClassCastException.
     */
    final class LoggingServiceSubcomponentBuilder extends SGLoggingServiceSubcomponent.Builder {
        private SGLoggingService service;

        @Override
        public final AndroidInjector build() {
            if (service == null) {
                throw new IllegalStateException(
                        SGLoggingService.class.getCanonicalName() + " must be set");
            }

            return new LoggingServiceInjector();
        }

        @Override
        public final void seedInstance(Object service) {
            this.service = Preconditions.checkNotNull((SGLoggingService) service);
        }
    }

    /**
     * Injects fields directly on the service; the upload chain objects are rebuilt on every inject
     * call.
     */
    final class LoggingServiceInjector implements SGLoggingServiceSubcomponent {
        @Override
        public final void inject(Object service) {
            SGLoggingService loggingService = (SGLoggingService) service;

            // The request queue is the shared singleton, unlike the per-injection upload objects
            // that follow.
            loggingService.requestQueue = requestQueueProvider.get();

            LogFileWriter fileWriter = LogFileWriterFactory.provideFileWriter();

            Context context = DaggerCoreComponent.this.context;
            LogChunkWriter chunkWriter =
                    Preconditions.checkNotNull(new LogChunkWriter(context), "Cannot return null from a non-@Nullable " +
                            "@Provides method");
            GzipLogArchiver gzipLogArchiver =
                    Preconditions.checkNotNull(new GzipLogArchiver(context), "Cannot return null from a non-@Nullable " +
                            "@Provides method");
            ApiClient apiClient = eventDispatcherProvider.get();
            UploadClient uploader =
                    Preconditions.checkNotNull(new UploadClient(apiClient), "Cannot return null from a non-@Nullable " +
                            "@Provides method");
            // The uploader combines file writing, chunking, gzip archiving and upload into one
            // pipeline handed to the worker.
            LogUploader logUploader = Preconditions.checkNotNull(new LogUploader(fileWriter, chunkWriter,
                    gzipLogArchiver, uploader), "Cannot return null from a non-@Nullable " +
                    "@Provides method");
            LogUploadWorker uploadWorker =
                    Preconditions.checkNotNull(new LogUploadWorker(logUploader), "Cannot return null from a non-@Nullable @Provides " +
                            "method");

            LoggingServiceMembersInjector.injectWorker(loggingService, uploadWorker);
        }
    }
}
