/*
 * Declares the core object graph that the app layer obtains. It has a builder that takes a
 * context, an AppConfig and an Application, plus accessors for logging, event dispatch, preference
 * storage, networking, cookies, lifecycle and service injection. DaggerCoreComponent implements
 * it, and its build() fails unless all three setters were called. Fourteen of the seventeen
 * accessors return the same memoized instance on every call. getCookieManager defers to a static
 * accessor. getDebugLogger and getServiceInjectors return a new object on each call.
 */
package com.telbero.android.core;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.webkit.CookieManager;

import com.telbero.android.core.config.AppConfig;
import com.telbero.android.core.event.EventDispatcher;
import com.telbero.android.core.lifecycle.LifecycleManager;
import com.telbero.android.core.logger.crash.Bridge;
import com.telbero.android.core.logger.crash.LogForwarder;
import com.telbero.android.core.logger.debug.DebugLogHolder;
import com.telbero.android.core.logger.serverlog.ServerLogReceiver;
import com.telbero.android.core.logger.serverlog.ServerLogger;
import com.telbero.android.core.logger.timelog.TimeLogRegistry;
import com.telbero.android.core.logger.timelog.TimeLogger;
import com.telbero.android.core.logger.writer.LogWriter;
import com.telbero.android.core.network.ApiClient;
import com.telbero.android.core.network.OkHttpClientHolder;
import com.telbero.android.core.preferences.PreferenceStore;

import dagger.android.AndroidInjector;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.CookieJar;

public abstract class CoreComponent {
    /**
     * Each setter rejects null. In the generated builder, build() throws IllegalStateException
     * naming the first missing input, checked in the order AppConfig, Application, Context.
     */
    public interface CoreComponentBuilder {
        CoreComponentBuilder setContext(Context context);

        CoreComponentBuilder setAppModule(AppConfig appModule);

        CoreComponentBuilder setApplication(Application application);

        CoreComponent build();
    }

    /**
     * Several accessor names differ from the types they return, so callers should rely on the
     * return type. For example, getSettings returns the ApiClient and getEventDispatcher returns
     * the OkHttpClientHolder.
     */
    public abstract LogWriter getLogger();

    public abstract ServerLogReceiver getLogDispatcher();

    public abstract TimeLogRegistry getLogFilter();

    public abstract LogForwarder getLogStore();

    public abstract EventDispatcher getRequestQueue();

    public abstract PreferenceStore getFileStorage();

    public abstract ApiClient getSettings();

    public abstract CookieJar getHttpStack();

    public abstract CookieManager getCookieManager();

    public abstract OkHttpClientHolder getEventDispatcher();

    public abstract TimeLogger getLogEntryReader();

    public abstract DebugLogHolder getDebugLogger();

    public abstract Bridge getLogEventSink();

    public abstract ServerLogger getLogSender();

    public abstract LifecycleManager getAnalyticsTracker();

    /**
     * Maps a service class to a provider of its injector factory. The generated component puts
     * exactly one entry in this map, for SGLoggingService.
     */
    public abstract Map<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>
    getServiceInjectors();

    /**
     * Derived from the AppConfig given to the builder and computed at most once per component.
     */
    public abstract boolean isDebugMode();
}
