/*
 * Declares the application-level graph that DaggerAppComponent implements. One method injects
 * fields into SGAbstractApplication, each getter returns one dependency from the graph, and
 * isDebugBuild reports the core module's debug flag. The nested Builder takes the core module and
 * the application and must receive both before build(), which otherwise throws
 * IllegalStateException.
 */
package com.telbero.android.lib.component;

import android.app.Application;
import android.content.Context;

import okhttp3.CookieJar;

import com.telbero.android.app.SGAbstractApplication;
import com.telbero.android.core.CoreComponent;
import com.telbero.android.core.event.EventDispatcher;
import com.telbero.android.core.logger.crash.Bridge;
import com.telbero.android.core.logger.debug.DebugLogHolder;
import com.telbero.android.core.logger.serverlog.ServerLogger;
import com.telbero.android.core.logger.timelog.TimeLogRegistry;
import com.telbero.android.core.logger.timelog.TimeLogger;
import com.telbero.android.core.preferences.PreferenceStore;
import com.telbero.android.core.lifecycle.LifecycleManager;
import com.telbero.android.core.update.UpdateChecker;
import com.telbero.android.core.storage.KeyValueStore;
import com.telbero.android.core.cookie.CookieHandler;
import com.telbero.android.core.network.ApiClient;
import com.telbero.android.core.network.OkHttpClientHolder;
import com.telbero.android.core.notification.NotificationCenter;
import com.telbero.android.lib.controller.analytics.TrackerManager;
import com.telbero.android.lib.core.cache.PageCache;
import com.telbero.android.lib.util.ResourceHelper;
import com.telbero.android.tracking.TrackerInterface;

public interface AppComponent {

    boolean isDebugBuild();

    /**
     * Assigns the application's registry, core component and service injector, so call it on a
     * built component before the application reads those fields.
     */
    void inject(SGAbstractApplication application);

    Application getApplication();

    Context getContext();

    PreferenceStore getSettingsProvider();

    EventDispatcher getNetworkConfig();

    TrackerInterface             getEventBus();

    TrackerManager              getControllerFactory();

    DebugLogHolder getDebugLogger();

    Bridge                  getLogger();

    ServerLogger           getLogFileWriter();

    TimeLogger             getLogUploader();

    PageCache getCacheManager();

    ResourceHelper getImageLoader();

    NotificationCenter getTaskExecutor();

    OkHttpClientHolder getAppConfig();

    UpdateChecker getDatabaseProvider();

    KeyValueStore getPreferenceStore();

    CookieJar getGson();

    CookieHandler getHttpClient();

    LifecycleManager getUserAgentProvider();

    ApiClient getResourceProvider();

    TimeLogRegistry getCrashReporter();

    /**
     * In the shown implementation, setters reject null arguments and return the builder for
     * chaining, and each build() produces a new, independent component.
     */
    interface Builder {
        AppComponent build();

        Builder appModule(CoreComponent module);

        Builder application(SGAbstractApplication app);
    }
}
