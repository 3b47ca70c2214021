/*
 * Application base whose onCreate copies resource flags and strings into the static AppConfig
 * fields and screen metrics into AppGlobals. It then starts Firebase when FirebaseChecker reports
 * it is available. The constructor stores the object in a static, so the deprecated static getters
 * can return it from anywhere in the process. Subclasses must call super.onCreate before reading
 * AppConfig, as SGApplication does. The serviceInjector, appRegistry and trackingComponent fields
 * are not assigned in this class.
 */
package com.telbero.android.app;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.google.firebase.FirebaseApp;
import com.telbero.android.core.ResourceIds;
import com.telbero.android.core.app.AppConfig;
import com.telbero.android.core.app.AppGlobals;
import com.telbero.android.core.event.EventDispatcher;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.AppResources;
import com.telbero.android.lib.controller.tracking.firebase.FirebaseChecker;
import com.telbero.android.lib.component.AppComponent;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasServiceInjector;

/**
 * Application, which holds the global application instance.
 */
public abstract class SGAbstractApplication extends Application implements HasServiceInjector {

    /**
     * Returns the application instance as a context.
     *
     * @return Application instance.
     */
    @Deprecated
    public static Context getAppContext() {
        // Returns null if called before the application object has been constructed.
        return instance;
    }

    /**
     * Instance reference to this class.
     */
    private static SGAbstractApplication instance;

    public EventDispatcher coreComponent;

    public AppComponent trackingComponent;
    /**
     * Uses the simple name of the runtime subclass, so log lines name the concrete application,
     * e.g. SGApplication.
     */
    private final String tag = this.getClass().getSimpleName();

    public AppRegistry appRegistry;

    /**
     * serviceInjector() returns this field as is, so it is null unless something assigns it before
     * services ask for injection.
     */
    public DispatchingAndroidInjector<Service> serviceInjector;

    /**
     * Default constructor, which stores this instance.
     */
    public SGAbstractApplication() {
        // Android creates the Application once per process, so from here on this static refers to
        // the single live instance.
        instance = this;
    }

    /**
     * Returns the application instance.
     *
     * @return Instance of this application.
     */
    @Deprecated
    public static SGAbstractApplication getInstance() {
        return instance;
    }

    /**
     * Returns the application instance.
     *
     * @return Instance of this application as Application.
     */
    @Deprecated
    public static Application getApplicationInstance() {
        return instance;
    }

    @Override
    public final AndroidInjector<Service> serviceInjector() {
        return serviceInjector;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Tablet is true only when the screen is at least large and the isTabletApp resource is
        // true. A large screen with the resource false, or a normal screen with it true, both give
        // false.
        final boolean isTablet = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE &&
                getResources().getBoolean(ResourceIds.BooleanIds.isTabletApp);
        final boolean isDebug = getResources().getBoolean(ResourceIds.BooleanIds.debug);
        final String appCodeBase = getResources().getString(ResourceIds.StringIds.codeBase);
        final String serverApiKey = getResources().getString(ResourceIds.StringIds.serverApiKey);
        final String appIdentifier = getResources().getString(ResourceIds.StringIds.appIdentifier);
        final String apiUrl = getResources().getString(ResourceIds.StringIds.apiUrl);
        final String appName = getResources().getString(ResourceIds.StringIds.app_name);
        // A null or empty apiUrl resource falls back to the fixed default URL.
        final String apiUrlFixed = TextUtils.isEmpty(apiUrl) ? "https://api.store.example/" : apiUrl;
        final String userAgent = AppConfig.getUserAgent(this);
        final String packageName = getPackageName();

        // setup AppConfig
        AppConfig.apiKey = serverApiKey;
        AppConfig.packageName = packageName;
        // May be null when the package info cannot be read; see versionName.
        AppConfig.appVersion = versionName();
        AppConfig.codebase = appCodeBase;
        AppConfig.debugEnabled = isDebug;
        AppConfig.appIdentifier = appIdentifier;
        AppConfig.tablet = isTablet;
        AppConfig.userAgent = userAgent;
        AppConfig.apiUrl = apiUrlFixed;
        AppConfig.appName = appName;
        AppConfig.serverSelectionEnabled = getResources().getBoolean(AppResources.BoolResources.serverSelectionEnabled);
        AppConfig.isDevelopmentApp = getResources().getBoolean(AppResources.BoolResources.isDevelopmentApp);

        // setup AppGlobals
        AppGlobals.application = this;
        AppGlobals.screenWidth = getResources().getDisplayMetrics().widthPixels;
        AppGlobals.screenHeight = getResources().getDisplayMetrics().heightPixels;
        AppGlobals.screenDensity = getResources().getDisplayMetrics().densityDpi;
        // Set to 0 first so it stays 0 when the platform has no status_bar_height dimen, in which
        // case getIdentifier returns 0 and the branch below is skipped.
        AppGlobals.statusBarHeight = 0;
        int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarId > 0) {
            AppGlobals.statusBarHeight = getResources().getDimensionPixelSize(statusBarId);
        }

        // Firebase is initialized with the application context only when available; otherwise
        // startup continues and only logs.
        if (FirebaseChecker.isAvailable()) {
            FirebaseApp.initializeApp(this.getApplicationContext());
        } else {
            AppLogger.info(tag, "Firebase SDK cannot be initialized. It is not available.");
        }
    }

    /**
     * The app's version name from the manifest, or null when the package cannot be found.
     */
    private String versionName() {
        try {
            // Flags 0 requests no extra package details; only versionName is read.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.warning(tag, "cannot read the app's version name: " + e.getMessage());
            return null;
        }
    }
}
