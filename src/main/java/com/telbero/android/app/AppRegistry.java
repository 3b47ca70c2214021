/*
 * Holds one set of app-wide services, each passed in once through the constructor and kept in a
 * final field. It also has two static slots: the registry itself and a weak reference to the
 * displayed activity. Neither static is assigned in this class. SGApplication.onCreate copies its
 * injected appRegistry into instance after injection.
 */
package com.telbero.android.app;

import com.telbero.android.core.cookie.CookieHandler;
import com.telbero.android.core.logger.serverlog.ServerLogger;
import com.telbero.android.core.network.OkHttpClientHolder;
import com.telbero.android.core.notification.NotificationCenter;
import com.telbero.android.core.preferences.PreferenceStore;
import com.telbero.android.core.storage.KeyValueStore;
import com.telbero.android.core.update.UpdateChecker;
import com.telbero.android.lib.core.cache.PageCache;
import com.telbero.android.lib.util.ResourceHelper;
import com.telbero.android.lib.view.SGActivityAbstract;

import java.lang.ref.WeakReference;

/**
 * Global Application reference
 */
public final class AppRegistry {

    /**
     * Null until SGApplication.onCreate publishes the injected registry, so code reading it
     * earlier gets null.
     */
    public static AppRegistry instance;

    /**
     * Held weakly so the registry does not keep a finished activity in memory; it must be assigned
     * before getCurrentActivity is called.
     */
    public static WeakReference<SGActivityAbstract> currentActivity;

    public final ServerLogger logger;

    public final PreferenceStore sessionManager;

    public final PageCache cacheManager;

    public final KeyValueStore configProvider;

    public final UpdateChecker storage;

    public final ResourceHelper networkManager;

    private final OkHttpClientHolder lifecycle;

    public final NotificationCenter analytics;

    private final CookieHandler permissions;

    /**
     * Stores each collaborator exactly as given; no argument is checked for null.
     */
    public AppRegistry(final ServerLogger logger, final PreferenceStore sessionManager, final PageCache cacheManager,
                       final KeyValueStore configProvider, final UpdateChecker storage, final ResourceHelper networkManager,
                       final OkHttpClientHolder lifecycle, final NotificationCenter analytics,
                       final CookieHandler permissions) {
        this.logger = logger;
        this.sessionManager = sessionManager;
        this.cacheManager = cacheManager;
        this.configProvider = configProvider;
        this.storage = storage;
        this.networkManager = networkManager;
        this.lifecycle = lifecycle;
        this.analytics = analytics;
        this.permissions = permissions;
    }

    /**
     * Returns the reference to the current activity.
     *
     * @return SGActivityAbstract instance, which is currently displayed.
     */
    public static SGActivityAbstract getCurrentActivity() {
        // Throws NullPointerException if currentActivity was never assigned, and returns null once
        // the referenced activity has been garbage collected.
        return currentActivity.get();
    }
}
