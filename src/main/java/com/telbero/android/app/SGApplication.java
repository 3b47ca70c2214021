/*
 * Builds the dependency graph on startup. Once the base class has filled AppConfig, it creates the
 * core component and routes logging through the core's event dispatcher. It then builds the app
 * component on top of the core, injects this application and publishes the injected registry as
 * AppRegistry.instance.
 */
package com.telbero.android.app;

import com.telbero.android.core.CoreComponent;
import com.telbero.android.core.DaggerCoreComponent;
import com.telbero.android.core.app.AppConfig;
import com.telbero.android.core.event.EventDispatcher;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.controller.tracking.firebase.FirebaseChecker;
import com.telbero.android.lib.component.AppComponent;
import com.telbero.android.lib.component.DaggerAppComponent;

/**
 * Application, which builds the dependency graph on startup.
 */
public class SGApplication extends SGAbstractApplication {

    @Override
    public void onCreate() {
        // Called ahead of super.onCreate, so it runs before the Firebase availability check there.
        FirebaseChecker.initAppIdResId();

        // AppConfig is filled in by the superclass, so it must run before AppConfig.debugEnabled is read
        // below.
        super.onCreate();
        AppComponent.Builder builder = DaggerAppComponent.builder();

        // build the core component
        com.telbero.android.core.config.AppConfig appModule =
                new com.telbero.android.core.config.AppConfig("com.telbero.android.main", AppConfig.debugEnabled);
        CoreComponent core = DaggerCoreComponent.builder()
                .setApplication(this)
                .setContext(this)
                .setAppModule(appModule)
                .build();

        // AppLogger output then flows into this dispatcher, which gets the log dispatcher, filter
        // and store registered on it in that order.
        EventDispatcher requestQueue = core.getRequestQueue();
        AppLogger.writer = core.getLogger();
        AppLogger.sink = requestQueue;
        requestQueue.register(core.getLogDispatcher());
        requestQueue.register(core.getLogFilter());
        requestQueue.register(core.getLogStore());
        trackingComponent = builder.appModule(core)
                .application(this)
                .build();

        trackingComponent.inject(this);
        // Comes after inject so that the registry filled in during injection is the one published.
        AppRegistry.instance = appRegistry;
    }
}
