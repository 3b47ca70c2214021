/*
 * Base activity that builds the single-screen shell and connects it to injected controllers and
 * app-wide singletons. onCreate inflates the main layout, finds the container views, and wraps
 * them in modules for a Dagger activity component stored in a static field. The component then
 * injects this instance. After that, onCreate registers listeners, routes the launch intent to the
 * push and deep-link handlers, and starts the splash screen. The later lifecycle callbacks forward
 * to lifecycleTracker, and back presses pass through layers, drawer, scanner and tab stack in a
 * fixed order. onDestroy ends the whole process.
 */
package com.telbero.android.lib.view;

import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.facebook.applinks.AppLinkData;
import com.telbero.android.app.AppRegistry;
import com.telbero.android.app.SGAbstractApplication;
import com.telbero.android.core.app.AppConfig;
import com.telbero.android.core.lifecycle.LifecycleManager;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.core.logger.debug.service.SGLoggingService;
import com.telbero.android.core.logger.timelog.TimeLogger;
import com.telbero.android.core.preferences.PreferenceStore;
import com.telbero.android.lib.R;
import com.telbero.android.lib.controller.ActivityLifecycleListener;
import com.telbero.android.lib.controller.AppComponents;
import com.telbero.android.lib.controller.LayerManager;
import com.telbero.android.lib.controller.activity.PendingActivityResults;
import com.telbero.android.lib.controller.amazonpay.AmazonAuthManager;
import com.telbero.android.lib.controller.deeplink.branch.BranchSessionController;
import com.telbero.android.lib.controller.identity.facebook.FacebookIdentityProvider;
import com.telbero.android.lib.controller.introslider.IntroSliderController;
import com.telbero.android.lib.controller.navigation.TabManager;
import com.telbero.android.lib.controller.permission.app.AppPermissionController;
import com.telbero.android.lib.controller.push.dispatch.IntentHandler;
import com.telbero.android.lib.controller.scanner.ScannerView;
import com.telbero.android.lib.controller.secondary.SecondaryController;
import com.telbero.android.lib.controller.startup.StartupListener;
import com.telbero.android.lib.controller.viewhandler.ViewHandler;
import com.telbero.android.lib.core.cache.PageCache;
import com.telbero.android.lib.core.cache.sqlite.SqliteCacheEngine;
import com.telbero.android.lib.component.ActivityComponent;
import com.telbero.android.lib.component.AppComponent;
import com.telbero.android.lib.di.component.DaggerActivityComponent;
import com.telbero.android.lib.di.activity.ActivityModule;
import com.telbero.android.lib.di.controller.BackgroundMenuModule;
import com.telbero.android.lib.di.controller.LayoutControllerFactory;
import com.telbero.android.lib.di.controller.OverlayHolder;
import com.telbero.android.lib.di.controller.ScannerModule;
import com.telbero.android.lib.di.controller.ViewGroupHolder;
import com.telbero.android.lib.di.controller.WebViewModule2;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.custom.backgroundmenu.drawer.SGDrawerLayout;
import com.telbero.android.lib.view.custom.backgroundmenu.drawer.SGDrawerView;
import com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController;
import com.telbero.android.lib.view.custom.backgroundmenu.contract.BackgroundMenuPresenterHolder;
import com.telbero.android.lib.view.custom.container.SGSplashScreenContainer;
import com.telbero.android.lib.view.custom.layer.SGInterjectionOverlay;
import com.telbero.android.shopgateintroslider.IntroSlider;
import com.telbero.android.tracking.TrackerInterface;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasFragmentInjector;
import dagger.android.support.HasSupportFragmentInjector;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

public abstract class SGActivityAbstract extends FragmentActivity implements HasFragmentInjector, HasSupportFragmentInjector {

    // Activity component used for injection
    public static ActivityComponent component;
    /**
     * Receives every permission result through onRequestPermissionsResult.
     */
    @Inject
    public AppPermissionController permissionHandler;
    /**
     * Set in onCreate from LayerManager.getInstance(); onBackPressed asks it whether any layer is
     * queued.
     */
    public LayerManager appController;
    /**
     * Taken from AppRegistry in onCreate; clearWebCache depends on it being set.
     */
    private PageCache webCache;
    /**
     * May still be null when clearWebCache runs, so that method reloads it from AppRegistry before
     * clearing.
     */
    private PreferenceStore cacheSession;
    @Inject
    public DispatchingAndroidInjector<Fragment> fragmentInjector;
    @Inject
    public DispatchingAndroidInjector<android.support.v4.app.Fragment> supportFragmentInjector;

    @Override
    public final AndroidInjector<android.support.v4.app.Fragment> supportFragmentInjector() {
        return supportFragmentInjector;
    }

    @Override
    public final AndroidInjector<Fragment> fragmentInjector() {
        return fragmentInjector;
    }

    protected View navigationBarAndContent;
    protected FrameLayout mainContentFrame;
    protected ViewGroup mainContentView;
    protected ViewGroup menuBarContainer;
    protected ViewGroup navigationBarContainer;
    protected ViewGroup scannerContainer;
    protected SGSplashScreenContainer splashScreenContainer;
    protected SGInterjectionOverlay pushOverlay;
    protected BackgroundMenuPresenterHolder backgroundMenu;
    @Inject
    protected ViewHandler viewHandler;
    @Inject
    protected IntentHandler pushHandler;
    /**
     * Holds the runtime subclass name, so log lines from SGHostActivity read "SGHostActivity".
     */
    protected String tag = getClass().getSimpleName();
    // Intro slider
    protected IntroSlider introSlider;

    @Inject
    public AppComponents mainController;

    @Inject
    protected BranchSessionController deepLinkController;
    @Inject
    protected SecondaryController secondaryController;
    @Inject
    protected TimeLogger logger;
    @Inject
    public IntroSliderController introSliderController;
    @Inject
    public TrackerInterface appSettings;
    @Inject
    public FacebookIdentityProvider cacheCleaner;
    @Inject
    public AmazonAuthManager navigationTracker;
    @Inject
    public LifecycleManager lifecycleTracker;
    @Inject
    public ActivityLifecycleListener activityLifecycleCallbacks;
    @Inject
    public TabManager navigationStack;
    @Inject
    public BackgroundMenuController drawerMenu;
    @Inject
    public ScannerView dialogController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is applied before any view is inflated, so the inflated layout picks it up.
        super.setTheme(R.style.sgNoActionBar);

        // requestFeature must run before setContentView; Android throws once content has been
        // added.
        super.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Set screen orientation based on device type
        if (AppConfig.tablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.sg_main_layout);

        // All lookups below depend on setContentView having inflated sg_main_layout; before that,
        // findViewById finds nothing.
        mainContentFrame = findViewById(R.id.viewGroupMainContent);
        navigationBarContainer = findViewById(R.id.viewGroupNavigationBar);
        menuBarContainer = findViewById(R.id.viewGroupMenuBar);
        scannerContainer = findViewById(R.id.viewGroupScanner);

        navigationBarAndContent = findViewById(R.id.containerNavigationBarAndContent);
        splashScreenContainer = findViewById(R.id.viewSplashScreen);
        pushOverlay = findViewById(R.id.viewPushOverlay);
        introSlider = (IntroSlider) findViewById(R.id.intro_slider);
        SGDrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        mainContentView = findViewById(R.id.frame_main_content);
        ViewGroup standardDrawer = findViewById(R.id.frame_standard_drawer);
        ViewGroup backgroundDrawer = findViewById(R.id.frame_background_drawer);
        SGDrawerView drawerView = findViewById(R.id.viewDrawer);
        // The drawer view gets the layout and its three frames before closeNavigationDrawers, so
        // the close acts on them.
        drawerView.setViews(drawerLayout, mainContentView, standardDrawer, backgroundDrawer);
        drawerView.closeNavigationDrawers();
        // The same viewDrawer view is kept a second time, typed as the background menu presenter
        // holder for BackgroundMenuModule.
        backgroundMenu = findViewById(R.id.viewDrawer);

        // The app-level component is the parent graph; the activity component built below adds
        // this screen's views to it.
        AppComponent mainAppComponent = SGAbstractApplication.getInstance().trackingComponent;

        // Each module wraps a view found above, so these lookups must come first or the graph
        // would carry nulls.
        ActivityModule activityModule = new ActivityModule(this);
        OverlayHolder configModule = new OverlayHolder(pushOverlay);
        BackgroundMenuModule backgroundMenuModule = new BackgroundMenuModule(backgroundMenu);
        LayoutControllerFactory layoutControllerFactory = new LayoutControllerFactory(introSlider);
        WebViewModule2 webViewModule = new WebViewModule2(mainContentFrame, menuBarContainer);
        ScannerModule scannerModule = new ScannerModule(scannerContainer);
        ViewGroupHolder viewGroupHolder = new ViewGroupHolder(mainContentView);

        // Replaced on every onCreate, so code that reads the static field gets the graph of the
        // activity created last.
        component = DaggerActivityComponent.builder()
                .appComponent(mainAppComponent)
                .activityModule(activityModule)
                .overlayHolder(configModule)
                .layoutControllerFactory(layoutControllerFactory)
                .backgroundMenuModule(backgroundMenuModule)
                .webViewModule2(webViewModule)
                .scannerModule(scannerModule)
                .viewGroupHolder(viewGroupHolder)
                .build();

        // Every @Inject field stays null until this call, so mainController and the controllers
        // are first used below it.
        component.inject(this);

        // The return values are discarded; only the act of obtaining these objects from the
        // component has an effect here.
        component.getConnectivityManager();
        component.getActivityTracker();

        // Asks for the deferred app link of this install; the deep link handler takes the answer.
        AppLinkData.fetchDeferredAppLinkData(this, mainController.deepLinkHandler);
        // A weak reference lets the registry reach this activity without keeping it alive once it
        // is gone.
        AppRegistry.currentActivity = new WeakReference<>(this);
        appController = LayerManager.getInstance();
        cacheSession = AppRegistry.instance.sessionManager;

        // Registered on the Application, so these callbacks fire for every activity of the app,
        // not just this one.
        getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);


        webCache = AppRegistry.instance.cacheManager;
        // Runs on every creation of the activity.
        AppRegistry.instance.storage.checkForUpdate();

        if (AppConfig.debugBuild) {
            // Shown only when AppConfig.debugBuild is set, so release users never see it.
            Toast.makeText(this, "DEV version => sglib version is: '20.0' and appVersion: '" + AppConfig.appVersion + "' and codeBase is: " + AppConfig.codebase + "\'", Toast.LENGTH_LONG).show();
        }

        // The intro slider controller, drawer menu and web view cache entries join one registry
        // owned by mainController.
        mainController.listenerRegistry.addListener(introSliderController);
        mainController.listenerRegistry.addListener(drawerMenu);
        mainController.listenerRegistry.addListener(mainController.webViewCacheEntries);

        // Checks and registers intro slider status
        introSlider.setIntroSliderStatusListener(introSliderController);
        // Runs only after the slider holds its status listener.
        introSliderController.validateShouldBeShown();

        // Push handling runs before deep-link handling; both read getIntent(), and onNewIntent
        // repeats the same pair.
        handlePushIntent();
        handleDeepLinkIntent();
        splashScreenContainer.start();

        // Pending results are cleared as the last step of creation.
        PendingActivityResults.clearPending();
    }

    private void handlePushIntent() {
        // Reads the activity's current intent, so after onNewIntent's setIntent it sees the new
        // intent, not the launch one.
        pushHandler.handle(super.getIntent());
    }

    private void handleDeepLinkIntent() {
        mainController.deepLinkListener.handleIntent(super.getIntent());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Delegates unchanged, as does onPrepareOptionsMenu.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogger.info(tag, "onPause(), " + this.getClass().getSimpleName());
        // Each lifecycle callback forwards to a lifecycleTracker method; the name of that method
        // does not match the callback name here, and listeners receive what the tracker method
        // signals.
        lifecycleTracker.notifyPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.info(tag, "onResume(), " + this.getClass().getSimpleName());
        lifecycleTracker.notifyStop();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Set the new intent as the activities intent.
        setIntent(intent);
        handlePushIntent();
        handleDeepLinkIntent();
    }

    /**
     * clean up web cache
     */
    protected final void clearLegacyWebCache() {
        // The check comes first so the warning and delete happen only when the old database file
        // is actually present.
        if (SGAbstractApplication.getAppContext().getDatabasePath("telbero_sql_based_web_cache_engine.db").exists()) {
            AppLogger.warning("SG", "db" + 0);
            // The instance is constructed and dropped immediately; only its constructor's effects
            // remain.
            new SqliteCacheEngine();
            SGAbstractApplication.getAppContext().deleteDatabase("telbero_sql_based_web_cache_engine.db");
        }

        // clean up logging
        if (AppLogger.writer != null) {
            // The writer can be null, so clearing is skipped then.
            AppLogger.writer.clear();
        }

        String appVersionName = null;

        try {
            // If the package lookup fails, appVersionName stays null and sendAppStart receives
            // null.
            appVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // cannot retrieve app version name
            e.printStackTrace();
        }
        mainController.actionController.sendAppStart(appVersionName);

        // Runs whether or not the legacy database existed.
        mainController.backgroundMenuController.clearCache();
    }

    protected final void flushFragmentLogs() {
        // Passes the app-start event to the injected TimeLogger.
        logger.logAppStart();
    }

    public final SGSplashScreenContainer getSplashScreenContainer() {
        // Null until onCreate has looked up the splash view.
        return splashScreenContainer;
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLogger.info(tag, "onStart(), " + this.getClass().getSimpleName());

        // Started on every onStart and stopped in onDestroy; repeated starts reach the same
        // running service, not new copies.
        super.startService(new Intent(this, SGLoggingService.class));

        lifecycleTracker.notifyCreate();
        // The deep-link session is opened with the current intent, which onNewIntent may have
        // replaced.
        deepLinkController.initSession(super.getIntent());
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLogger.info(tag, "onStop(), " + this.getClass().getSimpleName());

        lifecycleTracker.notifyDestroy();

    }

    @Override
    public void onDestroy() {
        AppLogger.info(tag, "onDestroy(), " + this.getClass().getSimpleName());

        // Runs before super.onDestroy, while the views still exist.
        LayerManager.getInstance().destroyWebViews();

        stopService(new Intent(this, SGLoggingService.class));

        lifecycleTracker.notifyResume();
        // Listeners are cleared after the last notification, so they still receive it.
        lifecycleTracker.clearListeners();
        super.onDestroy();
        // Ends the whole process, so static state such as component and the AppRegistry weak
        // reference are lost with it.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The same orientation rule as onCreate is reapplied, and the slider is rebuilt for the
        // new configuration.
        if (AppConfig.tablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        introSlider.rebuild();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so it sets the exit transition for this finish.
        overridePendingTransition(R.anim.sg_slide_in_left, R.anim.sg_slide_out_right);
    }

    @Override
    public void onBackPressed() {

        // Only subclasses that implement StartupListener (the launcher) get layered back handling;
        // others fall straight through to the default finish.
        if (this instanceof StartupListener) {

            //If the queue is not empty give the lastly added layer a chance to handle this action.
            if (!appController.isQueueEmpty()) {
                // A queued layer absorbs the press, and none of the checks below run.
                appController.showCurrentLayer();
            } else {
                // Only the first matching step runs. For example, with the drawer open and the
                // scanner shown, one press closes the drawer, and a second press dismisses the
                // scanner.
                if (drawerMenu.closeIfOpen()) {
                    //Drawer will be closed.
                } else if(dialogController.dismissIfShown()) {
                    //If the scanner is shown we dismiss it
                } else if (navigationStack.handleBackPressed()) {
                    /*
                     * Note: we want to "eat" the app's finish (i.e. the Back button press) so we just log it.
                     */
                    AppLogger.info(tag, "onBackPressed in SGNavigationStackController", true);
                } else {
                    super.onBackPressed();
                    AppLogger.info(tag, "onBackPressed/last page on current stack => exit activity");
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The raw level goes to the tracker before logging, including levels the switch only
        // reports as DEFAULT.
        lifecycleTracker.notifyValue(level);
        switch (level) {
            case TRIM_MEMORY_RUNNING_LOW:
                AppLogger.info(tag, "call onTrimMemory with level - TRIM_MEMORY_RUNNING_LOW");
                break;
            case TRIM_MEMORY_RUNNING_MODERATE:
                AppLogger.info(tag, "call onTrimMemory with level - TRIM_MEMORY_RUNNING_MODERATE");
                break;
            case TRIM_MEMORY_RUNNING_CRITICAL:
                AppLogger.info(tag, "call onTrimMemory with level - TRIM_MEMORY_RUNNING_CRITICAL");
                break;
            case TRIM_MEMORY_UI_HIDDEN:
                AppLogger.info(tag, "call onTrimMemory with level - TRIM_MEMORY_UI_HIDDEN");
                break;
            case TRIM_MEMORY_BACKGROUND:
                AppLogger.info(tag, "call onTrimMemory with level - TRIM_MEMORY_BACKGROUND");
                break;
            case TRIM_MEMORY_MODERATE:
                AppLogger.info(tag, "call onTrimMemory with level - TRIM_MEMORY_MODERATE");
                break;
            case TRIM_MEMORY_COMPLETE:
                AppLogger.info(tag, "call onTrimMemory with level - TRIM_MEMORY_COMPLETE");
                break;
            default:
                AppLogger.info(tag, "call onTrimMemory with level - DEFAULT");
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(
            final int requestCode,
            @NonNull final String[] permissions,
            @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code and permission names are passed on; grantResults stays here.
        permissionHandler.handleResult(requestCode, permissions);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        AppLogger.debug(tag, "onActivityResult - requestCode: " + requestCode + " - resultCode: " + resultCode);

        // The flag is true only for RESULT_OK. For example, RESULT_CANCELED gives false, while the
        // raw resultCode is still passed alongside it.
        lifecycleTracker.notifyActivityResult(requestCode, resultCode, data, resultCode == RESULT_OK);
    }

    /**
     * With a null URL list the whole page cache is wiped (PageCache.setEnabled; with
     * skipClearSession the stored variables go too) instead of removing single pages. When
     * skipClearSession is true the session store is cleared as well.
     */
    public final void clearWebCache(final SGWebView webView, final List<String> cacheURLCollection, final boolean skipClearSession) {
        if (cacheURLCollection != null) {
            // With a non-null list only those pages are removed; an empty list still takes this
            // path and removes nothing.
            webCache.removePages(cacheURLCollection);
        } else {
            webCache.setEnabled(skipClearSession);
        }

        // A null webView only skips clearing its own cache; the page cache work above still
        // happens.
        if (webView != null) {
            webView.clearCache(true);
        }

        if (skipClearSession) {
            // Loaded lazily so a field left null by onCreate cannot stop the clear.
            if (cacheSession == null) {
                cacheSession = AppRegistry.instance.sessionManager;
            }

            cacheSession.clear();
            // setEnabled is called a second time, after the session store is cleared, with true,
            // since this branch runs only when skipClearSession is true.
            webCache.setEnabled(skipClearSession);
        }
    }

}
