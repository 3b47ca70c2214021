package com.telbero.android.lib.controller.webview;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.telbero.android.core.lifecycle.LifecycleListeners;
import com.telbero.android.core.lifecycle.LifecycleManager;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * This class holds all created SGWebView instances and dispatches onResume, onPause and onDestroy to the appropriate
 * instances when called.
 */
@SuppressWarnings("WeakerAccess")
public final class WebViewManager implements LifecycleListeners.ResumeListener, LifecycleListeners.PauseListener, LifecycleListeners.StopListener, WebViewProvider {

    /**
     * this belong to the owning one, which want to use this manager.
     */
    private Activity activity;

    /**
     * Log tag.
     */
    protected String tag = this.getClass().getSimpleName();
    /**
     * Keyed by the view's unique id; at most one view per id.
     */
    private HashMap<Long, SGWebView> webViews;
    /**
     * Set once in onDestroy and never reset, so the manager cannot be reused after teardown.
     */
    private boolean destroyed = false;

    /**
     * Constructor.
     *
     * @param activity the {@link android.app.Activity} which owns the {@link SGWebView} instances
     * @param components the {@link LifecycleManager} instance that this class depends on
     */
    public WebViewManager(Activity activity, LifecycleManager components) {
        this.activity = activity;
        webViews = new HashMap<>();
        // onResume, onPause and onDestroy arrive through these three listener registrations.
        components.addStopListener(this);
        components.addPauseListener(this);
        components.addResumeListener(this);
    }

    /**
     * Creates a web view of the given type.
     *
     * @param type      the type of the web view
     * @param startPage the view's start page
     * @return the new created view
     */
    @Override
    public final SGWebView createWebView(String type, String startPage) {
        SGWebView webView = new SGWebView(activity);
        AppLogger.verbose(tag, "creating a new instance of SGWebView of type " + type + " with id: " + webView.getUniqueId());
        webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        return initWebView(webView, type, startPage);
    }

    @Override
    public final SGWebView initWebView(SGWebView sgWebView, String type, String url) {
        if (destroyed) {
            // if the manager is already destroyed, a web view requested afterwards is destroyed right away
            AppLogger.verbose(tag, "initWebView >> destroying instance of SGWebView of type " + sgWebView.getWebViewType() + " with id: " + sgWebView.getUniqueId() );
            // The returned view is already destroyed and is not registered.
            sgWebView.destroyView();
        } else {
            sgWebView.initializeWebView(type, url);
            AppLogger.verbose(tag, "initWebView >> initing and adding to map new instance of SGWebView of type " + sgWebView.getWebViewType() + " with id: " + sgWebView.getUniqueId());
            register(sgWebView);
        }
        return sgWebView;
    }

    /**
     * Registers a web view to this instance.
     *
     * @param sgWebView the telbero web view to be registered.
     */
    @Override
    public final void register(SGWebView sgWebView) {
        // A view whose id is already present is ignored, so the first registered instance stays.
        if (!webViews.containsKey(sgWebView.getUniqueId())) {
            webViews.put(sgWebView.getUniqueId(), sgWebView);
        }
    }

    /**
     * Removes a web view from this instance.
     *
     * @param sgWebView the telbero web view to be removed.
     */
    @Override
    public final void unregister(SGWebView sgWebView) {
        // Removing an unknown id does nothing.
        webViews.remove(sgWebView.getUniqueId());
    }

    /**
     * retrieve the web view with specified id.
     *
     * @param uuid The id of the desired web view.
     * @return The corresponding SGWebView instance or <i>null</i>.
     */
    @Override
    public final SGWebView getWebView(long uuid) {
        // Null for an unknown id and for every id after onDestroy.
        return webViews.get(uuid);
    }

    @Override
    public final void onResume() {
        AppLogger.debug(tag, "onResume called. resumeWebViews, map size is: " + webViews.size());
        // Iterate over a copy so that a view registering or unregistering while it resumes cannot
        // break the loop with ConcurrentModificationException.
        for (Map.Entry<Long, SGWebView> currentWebView : new HashMap<>(webViews).entrySet()) {
            currentWebView.getValue().onResume();
        }
    }

    @Override
    public final void onPause() {
        AppLogger.debug(tag, "onPause called. pauseWebViews, map size is: " + webViews.size());
        for (Map.Entry<Long, SGWebView> currentWebView : new HashMap<>(webViews).entrySet()) {
            currentWebView.getValue().onPause();
        }
    }

    @Override
    public final void onDestroy() {
        // Set before tearing down, so a view initialized during or after this call is destroyed at
        // once instead of registered.
        destroyed = true;
        AppLogger.debug(tag, "onDestroy called. destroyWebViews(), map size is: " + webViews.size());
        // A copy again, since destroyView may unregister the view from the map.
        for(Map.Entry<Long, SGWebView> currentWebView : new HashMap<>(webViews).entrySet()){
            AppLogger.debug(tag, "destroy web view: " + currentWebView.getKey());
            currentWebView.getValue().destroyView();
        }
        AppLogger.verbose(tag, "clearing the map after destroying all webviews");
        // Drops whatever destroyView left registered.
        webViews.clear();
    }

}
