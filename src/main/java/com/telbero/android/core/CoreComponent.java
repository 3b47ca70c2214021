package com.telbero.android.core;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.webkit.CookieManager;

import b.l;

import com.telbero.android.core.analytics.AnalyticsTracker;
import com.telbero.android.core.config.AppConfig;
import com.telbero.android.core.logger.debug.DebugLogger;
import com.telbero.android.core.logger.event.LogEventSink;
import com.telbero.android.core.logger.event.LogEventStore;
import com.telbero.android.core.logger.serverlog.ServerLogReceiver;
import com.telbero.android.core.logger.serverlog.ServerLogSender;
import com.telbero.android.core.logger.timelog.TimeLogReader;
import com.telbero.android.core.logger.timelog.TimeLogRegistry;
import com.telbero.android.core.logger.writer.LogWriter;
import com.telbero.android.core.network.ApiClient;
import com.telbero.android.core.network.OkHttpClientHolder;
import com.telbero.android.core.preferences.PreferenceStore;
import com.telbero.android.core.request.RequestQueue;

import dagger.android.AndroidInjector;

import java.util.Map;

import javax.inject.Provider;

/**
 * Root dependency graph of the core layer; every getter is a lookup into the graph built by the
 * generated subclass.
 */
public abstract class CoreComponent {
    /**
     * All three setters must be called before build(), which throws IllegalStateException for any
     * value left unset.
     */
    public interface CoreComponentBuilder {
        CoreComponentBuilder setContext(Context context);

        CoreComponentBuilder setAppModule(AppConfig appModule);

        CoreComponentBuilder setApplication(Application application);

        CoreComponent build();
    }

    public abstract LogWriter getLogger();

    public abstract ServerLogReceiver getLogDispatcher();

    public abstract TimeLogRegistry getLogFilter();

    public abstract LogEventStore getLogStore();

    public abstract RequestQueue getRequestQueue();

    public abstract PreferenceStore getFileStorage();

    public abstract ApiClient getSettings();

    /**
     * Returns the single HTTP stack instance that the OkHttp holder and the API client are built
     * on.
     */
    public abstract l getHttpStack();

    public abstract CookieManager getCookieManager();

    public abstract OkHttpClientHolder getEventDispatcher();

    public abstract TimeLogReader getLogEntryReader();

    public abstract DebugLogger getDebugLogger();

    public abstract LogEventSink getLogEventSink();

    public abstract ServerLogSender getLogSender();

    public abstract AnalyticsTracker getAnalyticsTracker();

    /**
     * Maps each Service class to the provider of its injector factory; used to inject services
     * that the system creates itself.
     */
    public abstract Map<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>
    getServiceInjectors();

    public abstract boolean isDebugMode();
}
