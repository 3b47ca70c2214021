/*
 * Concrete page container that loads one page source into its main web view inside a
 * swipe-to-refresh layout. It can cover that view with a preloaded preview web view until the page
 * finishes loading. load() points the web view's listeners back at this object and starts loading.
 * onLoadFinished then fades out the preview and sends the matching lifecycle events, while
 * onPageStarted and onLoadFinished pair will-appear with did-appear for refreshes and reloads. The
 * released flag, set once by forceRelease, makes later load and margin callbacks only log. In
 * browser-emulation mode, page start, progress and finish are also reported to the TabStack.
 */
package com.telbero.android.lib.view.custom.navigationstack;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import com.telbero.android.core.app.AppGlobals;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.AppResources;
import com.telbero.android.lib.controller.listener.WebViewLoadListener;
import com.telbero.android.lib.controller.listener.WebViewEventListener;
import com.telbero.android.lib.controller.menubar.MenuBarManager;
import com.telbero.android.lib.controller.util.DisplayUtils;
import com.telbero.android.lib.controller.webview.WebViewProvider;
import com.telbero.android.lib.controller.webview.pageloader.WebViewNavigator;
import com.telbero.android.lib.controller.webview.preload.PreloadManager;
import com.telbero.android.lib.util.JsonUtil;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.custom.container.SGSwipeToRefreshContainer;

import org.json.JSONException;
import org.json.JSONObject;

public class SGPageViewContainer extends SGMainViewContainer implements WebViewLoadListener, WebViewEventListener {

    private Activity activity;
    private String logTag = getClass().getSimpleName();
    private JSONObject previewParams;
    private String previewSrc;
    /**
     * Preloaded view shown over the page; it stays null when the stack cannot pop or no preloaded
     * view exists for previewSrc, and isPreviewVisible then returns false.
     */
    SGWebView previewWebView;
    private WebViewNavigator pageLoader;
    /**
     * Read from the "emulateBrowser" key and false by default; it turns on zoom controls and
     * reports page loading to the navigation stack.
     */
    private boolean emulateBrowser;
    /**
     * True if the page is already loaded, otherwise false.
     */
    private boolean pageLoaded = false;
    private PreloadManager preloadedViewManager;
    private WebViewProvider webViewProvider;
    private SGSwipeToRefreshContainer refreshContainer;
    /**
     * Reference to the menu bar controller.
     */
    private MenuBarManager menuBarController;
    /**
     * Listener used to trigger page refresh on swipe.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        // A swipe shows the spinner and reloads the content. onLoadFinished clears the spinner and sends
        // did-appear when the reload finishes.
        @Override
        public void onRefresh() {
            // refreshContainer is null after forceRelease, so the spinner is skipped then.
            if (refreshContainer != null) {
                refreshContainer.setRefreshing(true);
            }
            webView.refreshActualContent();
        }
    };

    public SGPageViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SGPageViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }


    /**
     * Only this constructor stores the activity and the preload, web-view, loader and menu-bar
     * helpers that load, setWebViewMargins and onLoadFinished use.
     */
    public SGPageViewContainer(Context context, PreloadManager preloadedViewManager, WebViewProvider webViewHandlerGeneral, WebViewNavigator pageLoader, MenuBarManager menuBarController) {
        super(context);
        this.activity = (Activity) context;
        this.preloadedViewManager = preloadedViewManager;
        this.webViewProvider = webViewHandlerGeneral;
        this.pageLoader = pageLoader;
        this.menuBarController = menuBarController;
        initViews(context);
    }

    /**
     * Initialize all internal webView related instances.
     */
    private void initViews(Context context) {
        this.context = context;
        // The layout is inflated into this container, so the web view lookup below searches the
        // inflated children.
        containerView = inflate(this.context, AppResources.LayoutIds.sg_page_view_container, this);
        refreshContainer = (SGSwipeToRefreshContainer) containerView.findViewById(AppResources.ViewIds.swipeToRefreshContainer);
        initRefreshLayout();
        webView = (SGMainWebView) findViewById(AppResources.ViewIds.wvPage);
        webView.requestFocus(FOCUS_DOWN);
    }

    /**
     * Configure the refresh container by setting colors, size and refresh listener.
     */
    private void initRefreshLayout() {
        refreshContainer.setColorSchemeColors(
                context.getResources().getIntArray(AppResources.ColorIds.swipeRefreshColors));
        refreshContainer.setSize(SwipeRefreshLayout.DEFAULT);
        refreshContainer.setClipChildren(false);
        refreshContainer.setOnRefreshListener(refreshListener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void loadFromBundle(Bundle params) {
        // The base call fills source and targetTab first.
        super.loadFromBundle(params);
        if (params != null) {
            this.previewSrc = params.getString("previewSrc");
            try {
                // Both JSON values are parsed in one try block, so if previewParams fails to
                // parse, navigationBarParams is not parsed either and both keep their earlier
                // values.
                this.previewParams = new JSONObject(params.getString("previewParams", ""));
                this.navigationBarParams = new JSONObject(params.getString("navigationBarParams", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.navigationBarTitle = params.getString("title");
            this.emulateBrowser = params.getBoolean("emulateBrowser", false);
        }
    }

    /**
     * Initialize and load the page.
     */
    @Override
    public final void load() {
        // configure webview
        webViewProvider.initWebView(webView, "content", source);
        // navigationStack must be set before load; the stack's current source becomes the web
        // view's target.
        webView.setNavigationStackTarget(navigationStack.getCurrentSrc());

        WebSettings settings = webView.getSettings();
        if (settings != null) {
            // Built-in zoom is turned on only when emulating a browser.
            settings.setBuiltInZoomControls(emulateBrowser);
        }

        // All five hookups point at this container, so margin requests, content commands, close
        // requests, load events and page events all come back here.
        webView.setSgMainContentMarginListener(this);
        webView.setMainContentCommandListener(this);
        webView.setCloseViewListener(this);
        webView.addLoadListener(this);
        webView.addEventListener(this);
        AppLogger.verbose(logTag, "openPage src: '" + source + "' emulateBrowser: '" + emulateBrowser + "'", true);
        pageLoader.loadSource(webView, source);
        // onLoadFinished runs at once here without waiting for the load callback. It presents the
        // page and marks it loaded, so the next real load finish sends did-appear, as a reload
        // would.
        if (emulateBrowser) {
            // present the page directly when emulating a browser
            onLoadFinished(webView);
        }

        // A preview is added only when the stack reports that it can pop; otherwise only a warning
        // is logged.
        if (navigationStack.canPop()) {
            SGWebView previewWebView = null;
            if (previewSrc != null) {
                previewWebView = preloadedViewManager.getPreloadedView(previewSrc);
            } else {
                AppLogger.warning(logTag, "Cannot find preview view. Given preview source is null.", true);
            }
            if (previewWebView != null) {
                this.previewWebView = previewWebView;
                // add the preview view and set the cache flag in its params

                boolean isCached = webView.getCached();
                // The preview's template content gets previewParams together with the main web
                // view's cached flag.
                JSONObject params = JsonUtil.withCachedFlag(previewParams, isCached);
                // inject previewParams
                this.previewWebView.getEventCallHelper().sendUpdateTemplateContent(params);

                // A view can have only one parent, so the preloaded view is detached from its
                // previous parent before being added after this container's other children.
                ViewParent parent = this.previewWebView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(this.previewWebView);
                }
                ((FrameLayout) containerView).addView(previewWebView);
                this.previewWebView.setVisibility(VISIBLE);
            } else {
                // something went wrong ...
                AppLogger.warning(logTag, "PreviewWebView is null. Cannot get for source: " + this.previewSrc, true);
            }
        } else {
            AppLogger.warning(logTag, "Navigation stack is not visible.Do not add preview view", true);
        }
    }

    /**
     * Release all page and all container resources.
     */
    @Override
    public final void forceRelease() {
        // The released flag makes a second call only log, so the web view is never destroyed
        // twice.
        if (!released) {
            this.released = true;
            AppLogger.info(logTag, "Call force release view resources for source: " + source);
            if (webView != null) {
                webView.destroyView();
            }
            // A preview that is still showing has not received its fade-out did-disappear, so that
            // event is sent here before the container goes away.
            if (this.previewWebView != null && this.previewWebView.getVisibility() == VISIBLE) {
                this.previewWebView.getEventCallHelper().sendViewDidDisappear(true, false);
            }
            // After this, refreshContainer is null, which onRefresh, onPageStarted and
            // onLibIsDefinedChanged check for.
            refreshContainer = null;
            containerView = null;
        } else {
            AppLogger.info(logTag, "Container resources are already released for source: " + source);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setWebViewMargins() {
        if (!released) {
            MenuBarManager menuBarController = this.menuBarController;
            int menuBarHeight;
            // Without a menu bar container, the menu bar height counts as 0.
            if (menuBarController.menuBarContainer != null) {
                menuBarHeight = menuBarController.menuBarContainer.getContainerHeight();
            } else {
                menuBarHeight = 0;
            }
            // The stack's size value is used as the navigation stack height, both for the page
            // insets and, once scaled, for the native layout.
            int navigationStackHeight = navigationStack.getSize();

            // The preview gets the insets whether or not the main page has answered the library
            // check.
            if (previewWebView != null) {
                dispatchMargins(previewWebView, navigationStackHeight, menuBarHeight);
            }

            Boolean isLibDefined = webView.getLibIsDefined();
            // null means the web view has not yet reported whether its library is defined; nothing
            // changes for the main page until it does.
            if (isLibDefined != null) {
                // The height is scaled by DisplayUtils.scaleByDpi with the screen density to get
                // pixels.
                int navBarHeightPix = DisplayUtils.scaleByDpi(navigationStackHeight, AppGlobals.screenDensity);
                // With the library defined, the bar area becomes canvas padding and the page
                // receives the insets itself; without it, the refresh layout is pushed down
                // natively by a top margin of the same pixel height.
                if (isLibDefined) {
                    // adjust the canvas padding of the refresh container view
                    setCanvasPaddingForRefreshLayout(navBarHeightPix);
                    dispatchMargins(webView, navigationStackHeight, menuBarHeight);
                } else {
                    // adjust the margins of the refresh container view
                    setRefreshLayoutMargins(navBarHeightPix);
                }
            } else {
                // this may happen when the page is not loaded or the isLibDefined JS Call is not responded yet
                AppLogger.warning(logTag, "IsLibDefined js call not responded yet for page: " + source);
            }

        } else {
            AppLogger.warning(logTag, "Cannot set view margins for page: " + source + " Page resources are already released.", true);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean isPreviewVisible() {
        // The preview counts as visible only if it exists and is VISIBLE; once the fade-out in
        // presentMainWebView sets it to GONE, this returns false.
        return previewWebView != null && previewWebView.getVisibility() == VISIBLE;
    }

    private static void dispatchMargins(SGWebView webView, int navigationStackHeight, int menuBarHeight) {
        webView.getEventCallHelper().sendPageInsetsChanged(navigationStackHeight, menuBarHeight);
    }

    /**
     * Adjust the top margin of the pull to refresh layout.
     *
     * @param navBarHeightPix The current navigation bar height.
     */
    private void setRefreshLayoutMargins(int navBarHeightPix) {
        // The cast requires the refresh container to sit in a FrameLayout; if it has no layout
        // params yet, nothing changes.
        FrameLayout.LayoutParams refreshContainerLayoutParams = (FrameLayout.LayoutParams) refreshContainer.getLayoutParams();
        if (refreshContainerLayoutParams != null) {
            refreshContainerLayoutParams.topMargin = navBarHeightPix;
            refreshContainer.setLayoutParams(refreshContainerLayoutParams);
        }
    }

    /**
     * Set the given padding (the native nav bar height) to the webView and the refresh layout. This padding is used
     * to set a webView canvas (the navbar height) that cannot be used by the webView.
     *
     * @param navBarHeightPix The current navigation bar height.
     */
    private void setCanvasPaddingForRefreshLayout(int navBarHeightPix) {
        // For a navBarHeightPix of 88, the web view's canvas height is set to -88 and the refresh
        // container's to 88; invalidate then redraws the container with the new value.
        webView.setCanvasHeight(navBarHeightPix * -1);
        refreshContainer.setCanvasHeight(navBarHeightPix);
        refreshContainer.invalidate();
    }


    /**
     * Inform the preview view that will disappear and the webView that has appeared and fade the view.
     */
    private void presentMainWebView() {
        // The fade runs only while a preview is showing; with no preview, the main web view is
        // simply made visible.
        if (isPreviewVisible()) {
            // If the activity is finishing, neither the fade nor any lifecycle event happens.
            if (!activity.isFinishing()) {
                Animation alphaAnimation = AnimationUtils.loadAnimation(activity, AppResources.AnimationIds.sg_fade_out);
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

                    // When the fade starts, the main page gets will-appear and the preview gets
                    // will-disappear. When it ends, the preview gets did-disappear, then the main
                    // page gets did-appear, and the preview is hidden.
                    @Override
                    public void onAnimationStart(Animation animation) {
                        webView.setVisibility(VISIBLE);
                        SGPageViewContainer.super.viewWillAppear(false, false);
                        previewWebView.getEventCallHelper().sendViewWillDisappear(true, false);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        previewWebView.getEventCallHelper().sendViewDidDisappear(true, false);
                        SGPageViewContainer.super.viewDidAppear(false, false);
                        // GONE makes isPreviewVisible false, so later loads skip the fade, and the
                        // stack's notifyAppear and notifyDisappear send page events to this
                        // container again.
                        previewWebView.setVisibility(GONE);
                    }
                });
                previewWebView.startAnimation(alphaAnimation);
            }
        } else {
            AppLogger.verbose(logTag, "Present main web view for page: " + source);
            if (webView != null) {
                webView.setVisibility(VISIBLE);
            }
        }
    }

    // ____________________________________________________________________________________________________
    // Handle webView/triggered events

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onLoadFinished(SGWebView webView) {
        if (!released) {
            AppLogger.debug(logTag, "onLoad for source: " + source);

            if (!activity.isFinishing()) {
                // Only the main content web view, created with the "content" type in load, drives
                // presentation; other web view types that report here are ignored.
                if (webView.getWebViewType().equalsIgnoreCase("content")) {
                    presentMainWebView();

                    // A finished swipe refresh sends did-appear and stops the spinner, and a later
                    // load of an already loaded page sends did-appear alone. The very first load
                    // sends none here, leaving that to the preview fade or the stack's transition.
                    if (refreshContainer.isRefreshing()) {
                        super.viewDidAppear(false, false);
                        refreshContainer.setRefreshing(false);
                        AppLogger.verbose(logTag, "onLoad/refreshPage is finished.", true);
                    } else if (pageLoaded) {
                        super.viewDidAppear(false, false);
                    }

                    // It is set after the checks above, so the first finished load only presents
                    // the page.
                    pageLoaded = true;
                }
            } else {
                AppLogger.error(logTag, "Problem occurred onLoad for page: " + source + " Activity is null or finishing.", true);
            }
        } else {
            AppLogger.warning(logTag, "OnLoad for source: " + source + " failed. Container resources are already released.");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onPageStarted(String url, boolean isExternalNavigation, boolean navbarHidden) {
        AppLogger.verbose(logTag, "Call onPageStarted for url: " + String.valueOf(url));
        boolean isRefreshing = refreshContainer != null && refreshContainer.isRefreshing();
        // Sends the will-appear that matches the did-appear sent later from onLoadFinished for refreshes
        // and reloads.
        if (isRefreshing || pageLoaded) {
            super.viewWillAppear(false, false);
        }
        // In browser emulation, each page start begins the stack's loading state and reports the
        // url with a null title and the web view's history size, which is 1 when the web view is
        // gone.
        if (emulateBrowser && navigationStack != null) {
            navigationStack.start();
            navigationStack.navigateWithAnimation(null, url, isExternalNavigation, navbarHidden, super.getMainWebViewNativeHistorySize());
            AppLogger.verbose(logTag, "Inform navigation bar onPageStarted for url: " + String.valueOf(url), true);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onPageProgress(float progress) {
        if (emulateBrowser && navigationStack != null) {
            // Load progress is passed straight to the stack as its alpha.
            navigationStack.setAlpha(progress);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onPageFinished(String url) {
        if (webView != null) {
            // Each finished page asks its JavaScript side to disallow pull-to-refresh, even before
            // the null url check.
            webView.getJavascriptCallHelper().requestDisallowPullToRefresh();
        }
        if (url != null) {
            AppLogger.verbose(logTag, "Call onPageFinished for url: " + String.valueOf(url));
            if (emulateBrowser && navigationStack != null) {
                if (webView != null) {
                    String title = webView.getTitle();
                    AppLogger.verbose(logTag, "updatePageProgressInfo with siteTitle: '" + title + "' and url: '" + url + "'");
                    // Urls starting with "https" pass true for the two flags that onPageStarted
                    // fills from isExternalNavigation and navbarHidden; all other urls pass false
                    // for both.
                    if (url.startsWith("https")) {
                        navigationStack.navigateWithAnimation(title, url, true, true, super.getMainWebViewNativeHistorySize());
                    } else {
                        navigationStack.navigateWithAnimation(title, url, false, false, super.getMainWebViewNativeHistorySize());
                    }
                }
                // stop ends the loading state begun by start in onPageStarted, even when the web
                // view is gone.
                navigationStack.stop();
            }
        } else {
            AppLogger.warning(logTag, "OnPageFinished called with null", true);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void handleJsEvent(String src, String title, String previewSrc, JSONObject previewParams, JSONObject navigationBarParams) {
        // A page event from JavaScript pushes a new page onto the stack, passing this container
        // along with the new page's source, title, preview and navigation-bar data.
        navigationStack.pushPage(this, src, title, previewSrc, previewParams, navigationBarParams);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onLibIsDefinedChanged(boolean isLibDefined) {
        if (refreshContainer != null) {
            // Swipe to refresh is enabled only while the flag is true; after release there is no
            // container to change.
            refreshContainer.setEnabled(isLibDefined);
        }
    }

}
