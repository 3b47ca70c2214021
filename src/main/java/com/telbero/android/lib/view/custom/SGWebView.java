package com.telbero.android.lib.view.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.telbero.android.app.AppRegistry;
import com.telbero.android.core.app.AppConfig;
import com.telbero.android.core.app.AppGlobals;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.core.notification.event.ResourceMonitorEvent;
import com.telbero.android.core.resourcemonitor.MonitorEventType;
import com.telbero.android.core.resourcemonitor.ResourceEntry;
import com.telbero.android.lib.command.CommandHandlerBase;
import com.telbero.android.lib.controller.listener.CloseViewListener;
import com.telbero.android.lib.controller.listener.WebViewEventListener;
import com.telbero.android.lib.controller.listener.WebViewLoadListener;
import com.telbero.android.lib.controller.util.DisplayUtils;
import com.telbero.android.lib.controller.webview.SGJavascriptInterface;
import com.telbero.android.lib.controller.webview.UserAgentBuilder;
import com.telbero.android.lib.controller.webview.WebViewComponentFactory;
import com.telbero.android.lib.controller.webview.WebChromeHandler;
import com.telbero.android.lib.controller.webview.WebViewUrlClient;
import com.telbero.android.lib.controller.webview.event.dispatch.EventCallHelper;
import com.telbero.android.lib.controller.webview.event.dispatch.JsEventDispatcher;
import com.telbero.android.lib.controller.webview.history.HistoryNavigator;
import com.telbero.android.lib.controller.webview.history.NavigationHelper;
import com.telbero.android.lib.controller.webview.javascript.BackgroundColorHost;
import com.telbero.android.lib.controller.webview.javascript.JavascriptCallHelper;
import com.telbero.android.lib.controller.webview.javascript.JavascriptQueryRunner;
import com.telbero.android.lib.controller.webview.javascript.listener.MainContentMarginListener;
import com.telbero.android.lib.controller.webview.javascript.listener.WebViewHeightListener;
import com.telbero.android.lib.util.CommandValidator;
import com.telbero.android.lib.util.SourceUtil;
import com.telbero.android.lib.view.SGActivityAbstract;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * A WebView that JavaScriptQueryRunner, JsEventDispatcher and HistoryNavigator are bound to.
 * initializeWebView must run before loadUrl, loadDataWithBaseURL, goBack, canGoBack,
 * prepareForLoad or a visibility change with events. Those use helpers that are null until then
 * and throw NullPointerException otherwise.
 */
@SuppressLint("NewApi")
public class SGWebView extends WebView implements ResourceEntry, CommandHandlerBase, BackgroundColorHost {

    /**
     * unique webView id counter increases after every instantiation of an SGWebView / {@link SGWebView}
     */
    private static int instanceCounter = 1;

    private String webViewType;
    private boolean cached;
    private String pageIdentifier;
    private String baseUrl;
    private String identifier;

    /**
     * tag to be used for logging
     */
    private String logTag = this.getClass().getSimpleName();

    /**
     * global layout listener to be used to get layout changes
     */
    protected final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // This listener is registered only by setVisibility(..., true). It sends the "did" event
        // after the next layout pass, while setVisibility already sent the matching "will" event.
        // It removes itself after one call, so it fires once per registration.
        @Override
        public void onGlobalLayout() {

            /*
             * check if we got visible and fire corresponding SG-events
             */
            if (SGWebView.this.getVisibility() == View.VISIBLE) {

                /*
                 * notify web-view we got visible
                 */
                SGWebView.this.eventCallHelper.sendViewDidAppear(false, false);

            /*
             * otherwise check if we are not visible anymore or invisible
             */
            } else if (SGWebView.this.getVisibility() == View.GONE || SGWebView.this.getVisibility() == View.INVISIBLE) {

                /*
                 * notify web-view we are not available / invisible anymore
                 */
                SGWebView.this.eventCallHelper.sendViewDidDisappear(false, false);

            }

            /*
             * remove layout listener for we don't need it anymore
             */
            SGWebView.this.removeLayoutListener();
        }
    };

    /**
     * canvas height to be used for drawing the view
     */
    private int canvasHeight;

    /**
     * property indicating if canvas-height was set already
     */
    private boolean canvasHeightSet;

    /**
     * web-views web source for load initial data
     */
    private String source;

    /**
     * optional parameter to indicate the navigation stack-target
     */
    private String navigationStackTarget = null;

    /**
     * list of all attached load-event-listeners
     */
    private ArrayList<WebViewLoadListener> loadListeners = new ArrayList<>();

    /**
     * list of all attached interaction-event-listeners
     */
    private ArrayList<WebViewEventListener> eventListeners = new ArrayList<>();

    /**
     * object to be used to interacts with lib/internal commands
     */
    private JavascriptCallHelper javascriptCallHelper;

    /**
     * object to be used to interacts with SG-events
     */
    private EventCallHelper eventCallHelper;

    /**
     * references the width of the web-view in absolute pixel
     */
    private int webViewWidth;

    /**
     * references the height of the web-view in density pixel
     */
    private int webViewHeight = -1;

    /**
     * java script interface added to this web-view as "SGJavascriptBridge"
     */
    private SGJavascriptInterface javascriptInterface;

    /**
     * listener to be used to get signalized when this web-view got its content-height
     */
    private WebViewHeightListener heightListener;

    /**
     * listener to be used to react on background color 'changed' events
     */
    private WebViewBackgroundColorListener backgroundColorListener;

    /**
     * helper-instance for the web-views native history
     */
    private NavigationHelper navigationHelper;

    /**
     * listener to be used for updating margins of main-content
     */
    private MainContentMarginListener marginListener;

    /**
     * activity object to be used
     */
    private SGActivityAbstract activity;

    /**
     * custom web-view-client to be used
     */
    private WebViewUrlClient webViewClient;

    /**
     * custom chrome-client to be used
     */
    private WebChromeHandler webChromeClient;

    /**
     * indicator if this instance is invalid (must also stop/don't load anything, don't access web-view at all)
     */
    public boolean deAllocated = false;

    /**
     * indicator if initial content was loaded
     */
    private boolean initialLoadDone = false;

    /**
     * indicator if web-view's root page-content is fully loaded
     */
    private boolean pageLoaded = false;
    /**
     * These five fields hold one deferred loadDataWithBaseURL call until onLoadFinished replays
     * it.
     */
    private String pendingBaseUrl = null;
    private String pendingHtmlContent = null;
    private String pendingMimeType = null;
    private String pendingEncoding = null;
    private String pendingHistoryUrl = null;
    /**
     * This is read once when the instance is created; later changes to AppGlobals.screenDensity do
     * not affect this view's size conversions.
     */
    private int displayDensity = AppGlobals.screenDensity;
    private boolean finishedLoadingReported;

    /**
     * the unique id of this web-view instance
     */
    private long uniqueId;

    public SGWebView(final Context context) {
        // Delegates with null attributes so this instance gets the same overscroll setting and
        // unique id as the two-argument constructor.
        this(context, null);
    }

    public SGWebView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        /*
         * disable overscroll animation on this view
         */
        if (!this.isInEditMode()) {
            // Skipped in the layout editor preview, where WebView features are not available.
            this.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        /*
         * increase counter by one and store current web-view-instance-count as unique id to the object
         */
        this.uniqueId = instanceCounter++;
    }

    public SGWebView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        /*
         * disable overscroll animation on this view
         */
        if (!this.isInEditMode()) {
            this.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        /*
         * increase counter by one and store current web-view-instance-count as unique id to the object
         */
        this.uniqueId = instanceCounter++;
    }

    public void setSource(String src) {
        this.source = src;
    }

    public long getUniqueId() {
        return this.uniqueId;
    }

    /**
     * gets the unique id as string of this web-view instance
     *
     * @return
     */
    public String getUniqueIdAsString() {
        return String.valueOf(this.uniqueId);
    }

    public String getWebViewType() {
        return webViewType;
    }

    public void setWebViewType(String webViewType) {
        this.webViewType = webViewType;
    }

    public boolean getCached() {
        return this.cached;
    }

    public void setCached(boolean isCached) {
        this.cached = isCached;
    }

    public String getPageIdentifier() {
        return pageIdentifier;
    }

    public void setPageIdentifier(String pageIdentifier) {
        this.pageIdentifier = pageIdentifier;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getWebViewIdentifier() {
        // Joins id and source with "/"; with id 3 and source "x" this gives "3/x". While the
        // source is unset, Java string concatenation gives "3/null".
        return uniqueId + "/" + source;
    }

    /**
     * indicates if lib is already defined in current page (null until known)
     */
    private Boolean libIsDefinedValue = null;

    /**
     * A tri-state value: null means not known yet, as after prepareForLoad. Callers must handle
     * null before unboxing.
     */
    public Boolean getLibIsDefined() {
        return libIsDefinedValue;
    }

    /**
     * setter-method for libIsDefined property
     *
     * @param libIsDefined
     */
    public void setLibIsDefined(final Boolean libIsDefined) {
        AppLogger.verbose(logTag, "setLibIsDefined: " + String.valueOf(libIsDefined));

        this.libIsDefinedValue = libIsDefined;
    }

    /**
     * prepares this web-view for a new page: its lib state is unknown again and events are held
     * back until the new page got its context, and the start of loading is reported as loadUrl does
     */
    public void prepareForLoad() {
        this.setLibIsDefined(null);
        // Buffering starts after the lib state is cleared and before the start is reported, the
        // same order loadUrl uses.
        this.eventCallHelper.startBuffering();
        this.notifyLoadingStarted();
    }

    public String getNavigationStackTarget() {
        return navigationStackTarget;
    }

    public void setNavigationStackTarget(String navigationStackTarget) {
        this.navigationStackTarget = navigationStackTarget;
    }

    /**
     * attach listener for signalizing when this web-view got its content-height
     *
     * @param sgWebViewHeightListener
     */
    public void setSgWebViewHeightListener(final WebViewHeightListener sgWebViewHeightListener) {
        this.heightListener = sgWebViewHeightListener;
    }

    /**
     * attach/registers the listener for when margins should get updated
     *
     * @param sgMainContentMarginListener
     */
    public void setSgMainContentMarginListener(final MainContentMarginListener sgMainContentMarginListener) {
        this.marginListener = sgMainContentMarginListener;
    }

    /**
     * removes my global layout-listener
     */
    public final void removeLayoutListener() {
        ViewTreeObserver vto = this.getViewTreeObserver();
        // ViewTreeObserver methods throw IllegalStateException on an observer that is no longer
        // alive, so removal is skipped in that case.
        if (vto != null && vto.isAlive()) {
            vto.removeOnGlobalLayoutListener(this.globalLayoutListener);
        }
    }

    /**
     * attaches a load-listener for this web-view
     *
     * @param sgWebViewLoadListener
     */
    public final synchronized void addLoadListener(final WebViewLoadListener sgWebViewLoadListener) {
        // The list is changed only under this object's lock, the same lock the dispatch methods
        // hold while iterating.
        this.loadListeners.add(sgWebViewLoadListener);
    }

    /**
     * removes an attached load-listener for this web-view
     *
     * @param sgWebViewLoadListener
     */
    public final synchronized void removeLoadListener(final WebViewLoadListener sgWebViewLoadListener) {
        this.loadListeners.remove(sgWebViewLoadListener);
    }

    /**
     * attaches an interaction-event-listener for this web-view
     *
     * @param sgWebViewEventListener
     */
    public final synchronized void addEventListener(final WebViewEventListener sgWebViewEventListener) {
        this.eventListeners.add(sgWebViewEventListener);
    }

    /**
     * dispatches an host-interfaces event to all attached listeners
     *
     * @param eventName
     * @param fireToWebView
     * @param executeDefault
     */
    public final synchronized void dispatchEvent(final String eventName, final boolean fireToWebView, final boolean executeDefault) {

        /*
         * fire event for all listeners
         */
        for (final WebViewEventListener webViewEventListener : this.eventListeners) {
            // Each event is forwarded through onPageStarted with all three arguments, under this
            // object's lock.
            webViewEventListener.onPageStarted(eventName, fireToWebView, executeDefault);
        }
    }

    /**
     * dispatches an internal-interfaces event to all attached listeners
     *
     * @param eventName
     */
    public final synchronized void dispatchEventName(final String eventName) {

        /*
         * fire event for all listeners
         */
        for (final WebViewEventListener webViewEventListener : this.eventListeners) {
            // The name is forwarded through onPageFinished, under the same lock as the listener
            // list changes.
            webViewEventListener.onPageFinished(eventName);
        }
    }

    /**
     * @see {@link com.telbero.android.lib.controller.listener.WebViewEventListener#onPageProgress(float)}
     */
    public final synchronized void dispatchProgress(final float progress) {

        /*
         * fire event for all listeners
         */
        for (final WebViewEventListener webViewEventListener : this.eventListeners) {
            webViewEventListener.onPageProgress(progress);
        }
    }

    /**
     * clears all {@link com.telbero.android.lib.controller.listener.WebViewLoadListener} instances attached to this web-view
     */
    private synchronized void clearLoadListeners() {
        this.loadListeners.clear();
    }

    /**
     * clears all {@link com.telbero.android.lib.controller.listener.WebViewEventListener} instances attached to this web-view
     */
    private synchronized void clearEventListeners() {
        this.eventListeners.clear();
    }

    /**
     * disable auto focus requests when some view gets focus so we don't cause problems with replacing requested focus
     * when we focus another child view
     *
     * @param child
     * @param focused
     */
    @Override
    public void requestChildFocus(final View child, final View focused) {

        /*
         * just call super method if requested focused view is not an instance of class for being WebView because we don't
         * want auto-focus of web-views ;o)
         */
        if (!(focused instanceof WebView)) {

            /*
             * call super method
             */
            super.requestChildFocus(child, focused);
        }
    }

    /**
     * attaches a listener object to be used for signalizing when background color information was found
     *
     * @param webViewBackgroundColorListener
     */
    public void setWebViewBackgroundColorListener(WebViewBackgroundColorListener webViewBackgroundColorListener) {
        backgroundColorListener = webViewBackgroundColorListener;
    }

    /**
     * initializes this web-view
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void initializeWebView(String webViewType, final String source) {

        /*
         * save activity reference
         */
        this.activity = AppRegistry.getCurrentActivity();

        /*
         * set source of this web-view
         */
        this.setSource(source);

        /*
         * set web-view-type
         */
        this.setWebViewType(webViewType);

        /*
         * instance JavaScript-call-helper
         */
        this.javascriptCallHelper = new JavascriptQueryRunner(this, this);

        /*
         * instance event-call helper
         */
        this.eventCallHelper = new JsEventDispatcher(this);

        /*
         * instance native-history container helper
         */
        this.navigationHelper = new HistoryNavigator(this);

        /*
         * set layer type for view
         */
        this.setLayerType();

        /*
         * get web-view settings to be extended
         */
        WebSettings webSettings = this.getSettings();

        /*
         * allow file access for this web-view (for loading local content)
         */
        webSettings.setAllowFileAccess(true);

        /*
         * check if cache is disabled in config and apply
         */
        if (AppConfig.ignoreCache) {
            // With ignoreCache, the app cache and database storage are switched off and every load
            // bypasses the HTTP cache.
            AppLogger.verbose(logTag, "Cache is ignored. Webview '" + source + "' will load resources from network.", true);

            // disable all usage of cache
            webSettings.setAppCacheEnabled(false);
            webSettings.setDatabaseEnabled(false);

            // load contents from network only
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        /*
         * otherwise enable usage of cache
         */
        } else {

            /*
             * use cache
             */
            webSettings.setAppCacheEnabled(true);
            webSettings.setDatabaseEnabled(true);
            // LOAD_DEFAULT uses cached responses while they are valid and goes to the network
            // otherwise.
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        /*
         * disallow script access from FILE-url to other files and origins
         */
        webSettings.setAllowFileAccessFromFileURLs(false);
        // File pages cannot script other files or origins. setAllowFileAccess(true) above still
        // lets the view load file URLs directly.
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        /*
         * set text-zoom to 100%
         */
        webSettings.setTextZoom(100);

        /*
         * allow passive mixed-content (images, media) only; scripts need a secure origin
         */
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        /*
         * web-view sets load-with-overview mode to true and user agent's wide viewport property
         */
        webSettings.setLoadWithOverviewMode(true);
        // The page is laid out at its viewport width and zoomed out to fit the view's width.
        webSettings.setUseWideViewPort(true);

        /*
         * store the renderer's default user-agent in the app config
         */
        AppConfig.userAgent = webSettings.getUserAgentString();

        /*
         * default user-agent to be extended
         */
        String userAgent = AppConfig.userAgent;

        /*
         * get the additional user-agent parts
         */
        String buildNumber = AppConfig.uaFirstPart;
        // The three configured parts are passed in this order after the fixed "20.0". userAgent
        // holds the string just read from this instance's settings.
        String buildVersion = AppConfig.uaSecondPart;
        String webViewUrlScheme = AppConfig.uaThirdPart;

        /*
         * factory for the clients and the JavaScript-interface of this web-view
         */
        WebViewComponentFactory componentFactory = AppRegistry.getCurrentActivity().mainController.webViewManager;

        /*
         * apply modified user-agent with additional infos
         */
        webSettings.setUserAgentString(UserAgentBuilder.buildUserAgent(userAgent, "20.0", buildNumber, buildVersion, webViewUrlScheme));

        /*
         * enable javascript
         */
        webSettings.setJavaScriptEnabled(true);

        /*
         * enable geo-location
         */
        webSettings.setGeolocationEnabled(true);

        /*
         * allow debugging of web-views html/css/javascript code
         */
        WebView.setWebContentsDebuggingEnabled(true);

        /*
         * enable dom-storage
         */
        webSettings.setDomStorageEnabled(true);

        /*
         * construct and set custom web-view-client
         */
        this.webViewClient = componentFactory.createWebViewClient(this);
        // Clients and the bridge come from the current activity's controller and are kept in
        // fields.
        this.setWebViewClient(this.webViewClient);

        /*
         * construct and set custom web-view-chrome-client
         */
        this.webChromeClient = componentFactory.createWebChromeClient(this);
        this.setWebChromeClient(this.webChromeClient);

        /*
         * construct and add JavaScript-interface
         */
        this.javascriptInterface = componentFactory.createJavascriptInterface(this);
        // Page scripts reach this object as the global "SGJavascriptBridge", so renaming it breaks
        // them. Only methods annotated @JavascriptInterface are callable from the page.
        this.addJavascriptInterface(this.javascriptInterface, "SGJavascriptBridge");
    }


    /**
     * Pure delegation to WebView, the same as invalidate and onDraw below.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * {@inheritDoc}
     * <p/>
     * The first call is loaded directly; later calls are held back until the page has finished loading.
     */
    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {

        // the very first call is loaded directly
        if (!this.initialLoadDone) {
            // initialLoadDone is set after the load, so only the very first call skips the pending
            // check. It is set even if the view was already de-allocated and nothing loaded.
            this.loadContent(baseUrl, data, mimeType, encoding, historyUrl);
            this.initialLoadDone = true;
        }
        // all subsequent calls are saved until the page is loaded
        else {
            // pageLoaded is set only in onLoadFinished and is never set back to false in this
            // class. Once any page has finished, every later call loads at once.
            if (this.pageLoaded) {
                this.loadContent(baseUrl, data, mimeType, encoding, historyUrl);
            } else {
                // Only one deferred call is kept, and a newer one overwrites it. If calls A, B and
                // C arrive before the page has finished, A loads directly as the first call, B is
                // dropped, and only C is loaded in onLoadFinished.
                this.pendingBaseUrl = baseUrl;
                this.pendingHtmlContent = data;
                this.pendingMimeType = mimeType;
                this.pendingEncoding = encoding;
                this.pendingHistoryUrl = historyUrl;
            }
        }
    }

    /**
     * Calls super.loadDataWithBaseUrl() unless this web-view is de-allocated and notifies the event-call-helper.
     *
     * @param baseUrl
     * @param data
     * @param mimeType
     * @param encoding
     * @param historyUrl
     */
    private void loadContent(final String baseUrl, String data, String mimeType, String encoding, String historyUrl) {

        /*
         * if page not already de-allocated also load page content
         */
        if (!this.deAllocated) {
            AppLogger.verbose(this.logTag, "loadDataWithBaseURL baseUrl: " + baseUrl + ", and historyUrl: " + historyUrl);
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);

            /*
             * otherwise only issue a warning
             */
        } else {
            // The buffering call below still runs when nothing was loaded.
            AppLogger.warning(this.logTag, "loadDataWithBaseURL/webview is mIsDeAllocated, can not load content with baseUrl: " + baseUrl);
        }

        /*
         * notify event-call-helper about the content load
         */
        this.eventCallHelper.startBuffering();
    }


    /**
     * {@inheritDoc}
     *
     * @param includeDiskFiles
     */
    @Override
    public void clearCache(boolean includeDiskFiles) {
        super.clearCache(includeDiskFiles);
    }

    /**
     * {@inheritDoc}
     *
     * @param url
     */
    @Override
    public void loadUrl(String url) {

        /*
         * notify event-call-helper about the content load
         */
        this.eventCallHelper.startBuffering();

        // Buffering starts and the start is reported before super.loadUrl, so events raised while
        // the new page loads are held back.
        this.notifyLoadingStarted();

        super.loadUrl(url);
    }

    /**
     * reports loading started for my source
     */
    public final void notifyLoadingStarted() {
        // Subscribers listen on the "sgResourceMonitor" name, and the event carries this view as a
        // ResourceEntry whose id is uniqueId.
        AppRegistry.instance.analytics.postNotification("sgResourceMonitor", new ResourceMonitorEvent(this, MonitorEventType.EventType.WEBVIEW_STARTED_LOADING));
    }

    /**
     * notifies the native history helper and navigates back
     */
    @Override
    public void goBack() {
        // The history helper is updated before the platform navigates back.
        this.navigationHelper.goBack();
        super.goBack();
    }

    /**
     * @see com.telbero.android.lib.controller.webview.history.NavigationHelper#getStepCount()
     */
    public int getNativeHistorySize() {
        return this.navigationHelper.getStepCount();
    }

    /**
     * @see com.telbero.android.lib.controller.webview.history.NavigationHelper#canGoBack()
     */
    @Override
    public boolean canGoBack() {
        // The answer comes from the helper's own record, not the WebView back list, so back
        // navigation has to go through goBack here to keep both in step.
        return this.navigationHelper.canGoBack();
    }

    /**
     * re-loads the actual content to this web-view, depending on the given sgCommand for this instance
     */
    public final void refreshActualContent() {

        /*
         * check if our source is set to be valid
         */
        if (CommandValidator.isValid(this.source)) {

            /*
             * check if our source is pointing to an API-URL
             */
            if (SourceUtil.isApiUrl(this.source)) {

                /*
                 * remove api-url-scheme from given url-string
                 */
                String url = SourceUtil.stripScheme(this.source);

                /*
                 * purge old cached data for URL
                 */
                AppRegistry.instance.cacheManager.removePage(url);

                /*
                 * reload data for the source
                 */
                this.activity.mainController.webViewNavigator.loadPage(this, this.source, true);

            /*
             * otherwise check if we have already loaded some stuff before
             */
            } else if (this.getUrl() != null && !this.getUrl().equalsIgnoreCase("about:blank")) {

                /*
                 * re-load current URL
                 */
                this.loadUrl(this.getUrl());

                /*
                 * otherwise load initial content for first time
                 */
            } else {

                /*
                 * load for first time
                 */
                this.loadUrl(this.source);
            }

        /*
         * otherwise log a warning that page can not be refreshed
         */
        } else {
            // Reached only when the source fails CommandValidator; nothing is loaded or purged.
            AppLogger.warning(this.logTag, "refreshActualContent / can not refresh page, sgCommand is not valid.");
        }
    }

    /**
     * handles the end of a page load: loads saved content and notifies helpers and listeners
     */
    public synchronized final void onLoadFinished() {

        /*
         * report finished loading only once
         */
        if (!this.finishedLoadingReported) {
            // The flag is never reset in this class, so this view reports WEBVIEW_FINISHED_LOADING
            // at most once from here, however many pages it loads later.
            AppRegistry.instance.analytics.postNotification("sgResourceMonitor", new ResourceMonitorEvent(this, MonitorEventType.EventType.WEBVIEW_FINISHED_LOADING));
            this.finishedLoadingReported = true;
        }

        /*
         * check if we have anything saved to reload the page with after loading done
         */
        if (this.pendingBaseUrl != null && this.pendingHtmlContent != null && this.pendingMimeType != null && this.pendingEncoding != null) {

            /*
             * log event and load saved stuff now again
             */
            AppLogger.info(this.logTag, "load saved stuff: " + this.pendingBaseUrl);
            // Stored content is replayed only if base URL, data, MIME type and encoding are all
            // non-null; historyUrl may be null. A stored call with a null MIME type or encoding
            // stays stored and is not replayed. The replay happens before pageLoaded is set.
            this.loadContent(this.pendingBaseUrl, this.pendingHtmlContent, this.pendingMimeType, this.pendingEncoding, this.pendingHistoryUrl);

            /*
             * reset object references
             */
            this.pendingBaseUrl = null;
            // The stored call is cleared after it is issued, so it is replayed only once.
            this.pendingHtmlContent = null;
            this.pendingMimeType = null;
            this.pendingEncoding = null;
            this.pendingHistoryUrl = null;
        }

        /*
         * remember that page finished loading
         */
        this.pageLoaded = true;

        /*
         * notify javascript-call-helper
         */
        this.getJavascriptCallHelper().requestBackgroundColor();

        /*
         * notify all attached listeners that this web-view finished loading now (on a copy: a listener may remove itself)
         */
        for (final WebViewLoadListener webViewLoadListener : new ArrayList<>(this.loadListeners)) {
            // The loop runs on a copy so a listener may remove itself. The other dispatch methods
            // iterate the live list, so a listener that adds or removes listeners during those
            // calls makes the loop throw ConcurrentModificationException.
            webViewLoadListener.onLoadFinished(this);
        }
    }

    /**
     * handles a changed lib-definition state of the page
     *
     * @param definitionState
     */
    @Override
    public final void onLibIsDefinedChanged(final boolean definitionState) {

        /*
         * set property
         */
        this.setLibIsDefined(definitionState);

        /*
         * check if is currently set to defined
         */
        if (this.libIsDefinedValue) {

            /*
             * notify event-call-helper that lib is defined now
             */
            this.eventCallHelper.sendPageContext();
        }

        /*
         * call margin-update once again as we got a new state here
         */
        this.updateMargins();

        /*
         * if lib is not defined, signalize that page has finished loading
         */
        if (!definitionState) {
            // A page without the lib counts as finished as soon as that is known. When the lib is
            // defined, only the page context is sent here. setLibIsDefined received a primitive,
            // so the unboxing above never sees null.
            this.onLoadFinished();
        }
    }

    /**
     * event-handling webView-height detect
     *
     * @param newHeight
     */
    @Override
    public final void onContentHeight(final int newHeight) {
        this.setWebViewHeight(newHeight);
    }

    /**
     * event-handling webView-width detect
     *
     * @param newWidth
     */
    @Override
    public final void onContentWidth(final int newWidth) {
        this.setWebViewWidth(newWidth);
    }

    /**
     * event-handling webView-background-color detect
     *
     * @param newColor string-representation of color
     */
    @Override
    public final void onBackgroundColorReceived(final String newColor) {

        /*
         * check if background-color-listener is attached
         */
        if (this.backgroundColorListener != null) {

            /*
             * forward callback to attached listener
             */
            this.backgroundColorListener.onBackgroundColorChanged(newColor);
        }
    }

    /**
     * does nothing here
     *
     * @param msg
     */
    @Override
    public void onPageMessage(final String msg) {

    }

    /**
     * @return webView javascript-call-helper
     */
    public JavascriptCallHelper getJavascriptCallHelper() {
        return this.javascriptCallHelper;
    }

    /**
     * @return web-views event-call helper instance
     */
    public EventCallHelper getEventCallHelper() {
        return this.eventCallHelper;
    }

    /**
     * calls setWebViewMargins from attached margins-listener
     */
    private void updateMargins() {

        /*
         * check if is not null
         */
        if (this.marginListener != null) {

            /*
             * forward call
             */
            this.marginListener.setWebViewMargins();
        }
    }

    /**
     * Used to set a view's visibility. See {@link android.view.View#setVisibility (int)} for supported modes.
     *
     * @param visibility
     * @param fireSGEvents indicates if our events webViewAvailability and webViewUnavailability shall be fired or not
     */
    public void setVisibility(int visibility, boolean fireSGEvents) {

        /*
         * check if we are in sgEventFiring mode
         */
        if (fireSGEvents) {

            /*
             * add global layout listener to be used to get layout changes
             */
            ViewTreeObserver vto = this.getViewTreeObserver();
            // The listener is added before super.setVisibility, so the layout pass caused by the
            // change triggers the "did" event. The "will" event below is sent before the
            // visibility actually changes.
            if (vto != null && vto.isAlive()) {
                vto.addOnGlobalLayoutListener(this.globalLayoutListener);
            }

            /*
             * focus on this web-view
             */
            this.requestFocus();

            /*
             * fire the event matching the new visibility
             */
            if (visibility == View.VISIBLE) {

                /*
                 * notify web-view that this web-view was activated now
                 */
                this.eventCallHelper.sendViewWillAppear(true, false);

            } else if (visibility == View.GONE || visibility == View.INVISIBLE) {

                /*
                 * notify web-view that this web-view was deactivated/hided now
                 */
                this.eventCallHelper.sendViewWillDisappear(true, false);
            }

            /*
             * apply new visibility-state to this object
             */
            super.setVisibility(visibility);
        }
        /*
         * otherwise just call parent-impl
         */
        else {
            // Without fireSGEvents there is no event, no focus request and no layout listener.
            super.setVisibility(visibility);
        }
    }

    /**
     * Sets a new height value to the web-view's layout to maximize it's content display
     *
     * @param newHeight
     */
    public void setWebViewHeight(final int newHeight) {

        /*
         * catch runtime exceptions in this object context and log a warning
         */
        try {
            /*
             * convert given height
             */
            int absValue = DisplayUtils.scaleByDpi(newHeight, this.displayDensity);
            AppLogger.info(logTag, "newHeight in density pixel:" + String.valueOf(newHeight));

            /*
             * check if height is not negative
             */
            if (absValue >= 0) {

                // Unlike the width, the height is not compared with the old value, so the listener
                // and the margin update run on every call. The listener gets the unscaled
                // newHeight, while the layout uses the scaled absValue.
                AppLogger.verbose(logTag, "call notifyContainerForReceivedHeight with height: " + String.valueOf(newHeight));
                /*
                 * check if captured heightListener is set
                 */
                if (this.heightListener != null) {

                    /*
                     * notify listener
                     */
                    this.heightListener.onContentHeight(newHeight);
                }

                /*
                 * update web-view's margins now
                 */
                this.updateMargins();

                /*
                 * save new height to field
                 */
                this.webViewHeight = absValue;

                AppLogger.info(logTag, "=> set new webView height: " + this.webViewHeight);


                /*
                 * apply height to web-view's layout-object
                 */
                this.getLayoutParams().height = this.webViewHeight;
                // getLayoutParams() is null until the view has layout params, and the parent cast
                // throws if the parent is not a ViewGroup. Both are caught below, but by then the
                // listener has been notified and webViewHeight already holds the new value.
                this.requestLayout();

                /*
                 * check if I have a parent
                 */
                ViewGroup parent = (ViewGroup) this.getParent();
                if (parent != null) {

                    /*
                     * apply height to assigned parent object too
                     */
                    parent.getLayoutParams().height = this.webViewHeight;
                    parent.requestLayout();
                }

            /*
             * otherwise log a warning
             */
            } else {
                // A negative scaled height leaves the field and layout unchanged; the initial -1
                // means no height has been applied yet.
                AppLogger.warning(logTag, "newHeight is invalid < 0");
            }


        /*
         * catch runtime-exceptions if error occurs
         */
        } catch (RuntimeException e) {
            e.printStackTrace();

            /*
             * log a warning about this error
             */
            AppLogger.warning(logTag, "error setting new webView height: " + e.getMessage());
        }
    }

    /**
     * sets a new width-value to the webview's layout to maximize it's content
     *
     * @param newWidth
     */
    public void setWebViewWidth(final int newWidth) {

        /*
         * catch runtime exceptions in this object context and log a warning
         */
        try {
            /*
             * convert given width
             */
            AppLogger.info(logTag, "newWidth in absolute pixel:" + String.valueOf(newWidth));
            // The width goes through the same scaleByDpi conversion as the height, using the
            // density captured at construction.
            int absValue = DisplayUtils.scaleByDpi(newWidth, this.displayDensity);
            AppLogger.info(logTag, "newWidth in density pixel:" + String.valueOf(absValue));

            /*
             * check if width is not negative
             */
            if (absValue >= 0) {

                /*
                 * check if new value is unequal the old one
                 */
                if (absValue != this.webViewWidth) {

                    /*
                     * save new width to field
                     */
                    this.webViewWidth = absValue;

                    // This runs only when the scaled width differs from the stored one. The field
                    // starts at 0, so a first width that scales to 0 changes nothing.
                    AppLogger.info(logTag, "=> set new webView width: " + this.webViewWidth);


                    /*
                     * apply width to layout
                     */
                    this.getLayoutParams().width = this.webViewWidth;
                    this.requestLayout();

                    /*
                     * check if I have a parent
                     */
                    ViewGroup parent = (ViewGroup) this.getParent();
                    if (parent != null) {

                        /*
                         * apply width to assigned parent object too
                         */
                        parent.getLayoutParams().width = this.webViewWidth;
                        parent.requestLayout();
                    }
                }

            /*
             * otherwise log a warning
             */
            } else {
                AppLogger.warning(logTag, "newWidth is invalid < 0");
            }


        /*
         * catch runtime-exceptions if error occurs
         */
        } catch (RuntimeException e) {
            e.printStackTrace();

            /*
             * log a warning about this error
             */
            AppLogger.warning(logTag, "error setting new webView width: " + e.getMessage());
        }
    }

    /**
     * sets several view-properties for attached view
     * NOTE: currently only "backgroundMenuWidth" is handled
     *
     * @param viewProperties
     * @deprecated
     */
    @Deprecated
    public void setViewProperties(final Map<String, Object> viewProperties) {

        /*
         * iterate over (host) properties and set dedicated values to view-property by known keys
         */
        for (final String key : viewProperties.keySet()) {

            /*
             * check if property-key is 'backgroundMenuWidth'
             */
            if (key.equals("backgroundMenuWidth")) {

                /*
                 * set new width to web-view
                 */
                this.setWebViewWidth(((Double) viewProperties.get(key)).intValue());

                // The map value must be a Double. Any other type throws ClassCastException at the
                // cast above, and that throw is outside setWebViewWidth's own catch.
                int statusBarHeight = 0;
                // getIdentifier returns 0 when the resource is missing, so the status-bar height
                // then stays 0.
                int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    statusBarHeight = this.getResources().getDimensionPixelSize(resourceId);
                }

                // Converts the system pixel height to dp with this view's density. It is sent as
                // the first inset value, with 0 as the second.
                statusBarHeight = DisplayUtils.pxToDp((float) statusBarHeight, (float) this.displayDensity);
                this.eventCallHelper.sendPageInsetsChanged(statusBarHeight, 0);
            }
        }
    }

    /**
     * destroys this view and removes it from its parent
     */
    public final void destroyView() {

        // The monitor gets the finished type here as well, whether or not onLoadFinished already
        // reported it.
        AppRegistry.instance.analytics.postNotification("sgResourceMonitor", new ResourceMonitorEvent(this, MonitorEventType.EventType.WEBVIEW_FINISHED_LOADING));

        /*
         * unregister web-view from internal web-view-registry and from the events it listens to
         */
        AppRegistry.getCurrentActivity().mainController.webViewLoader.unregister(this);
        // The view is unregistered from both holders before its listeners are cleared and before
        // it is detached.
        AppRegistry.getCurrentActivity().mainController.webViewCacheHolder.unregisterView(this);

        /*
         * remove all attached listeners
         */
        this.clearLoadListeners();
        this.clearEventListeners();

        /*
         * remove layout listener from this view-object
         */
        this.removeLayoutListener();

        /*
         * run asynchronously on UI-Thread within given activity and remove all views from parent early
         */
        this.activity.runOnUiThread(new Runnable() {

            // This runs later on the UI thread, so the view may still be attached when destroyView
            // returns. Child views are removed only if a parent was found.
            @Override
            public void run() {

                /*
                 * check if sg-webview has parent
                 */
                if (SGWebView.this.getParent() != null && SGWebView.this.getParent() instanceof ViewGroup) {

                    /*
                     * remove webview from parent if it has one
                     */
                    ((ViewGroup) SGWebView.this.getParent()).removeView(SGWebView.this);

                    /*
                     * remove all sub-views from web-view
                     */
                    SGWebView.this.removeAllViews();
                }
            }
        });

        /*
         * start timer to destroy the web-view finally after a delay
         */
        new CountDownTimer(3000, 3001) {
            // The tick interval (3001 ms) is longer than the whole run (3000 ms), so onTick is
            // never called and onFinish runs once, about 3 s after start(). CountDownTimer posts
            // through a Handler, so this must be called on a thread with a Looper; onFinish runs
            // on that thread.
            @Override
            public void onTick(long millisUntilFinished) {
                // nothing to do
            }

            // deAllocated is set before destroy(), so any loadContent after this point only logs a
            // warning instead of loading into a destroyed view.
            @Override
            public void onFinish() {

                /*
                 * mark this web-view as de-allocated
                 */
                SGWebView.this.deAllocated = true;

                /*
                 * destroy this web-view now finally
                 */
                SGWebView.this.destroy();
            }

        }.start();
    }

    /**
     * sets the layer type of this view
     *
     * @param layerType
     */
    public void setLayerType(int layerType) {
        // Only the three platform layer types are applied, always without a Paint. Any other value
        // is logged and leaves the layer type unchanged.
        switch (layerType) {
            case LAYER_TYPE_NONE:
                AppLogger.verbose(this.logTag, "setLayerType() for sgWebView with id: '" + this.getUniqueId() + "' to none...");
                this.setLayerType(layerType, null);
                break;
            case LAYER_TYPE_HARDWARE:
                AppLogger.verbose(this.logTag, "setLayerType() for sgWebView with id: '" + this.getUniqueId() + "' to hardware...");
                this.setLayerType(layerType, null);
                break;
            case LAYER_TYPE_SOFTWARE:
                AppLogger.verbose(this.logTag, "setLayerType() for sgWebView with id: '" + this.getUniqueId() + "' to software...");
                this.setLayerType(layerType, null);
                break;
            default:
                AppLogger.warning(this.logTag, "setLayerType() for sgWebView with id: '" + this.getUniqueId() + "' is not given...");
        }
    }

    /**
     * sets the layer type of this view to none
     */
    public void setLayerType() {
        // Called by initializeWebView, so every initialized view starts with no layer.
        this.setLayerType(LAYER_TYPE_NONE);
    }

    /**
     * sets a height-parameter to be used for drawing this web-view
     *
     * @param newCanvasHeight
     */
    public void setCanvasHeight(int newCanvasHeight) {
        this.canvasHeight = newCanvasHeight;
        // Once set, the flag stays true, so draw always shifts by the latest value. A height of 50
        // draws the content 50 pixels lower, 0 shifts nothing, and a negative value shifts it up.
        this.canvasHeightSet = true;
    }

    /**
     * draws the content shifted down by the canvas height if one was set
     *
     * @param canvas
     */
    @Override
    public void draw(Canvas canvas) {

        /*
         * check if we have a canvas-height set to be used for rendering
         */
        if (this.canvasHeightSet) {

            /*
             * translate canvas vertically by the canvas height
             */
            canvas.translate(0.0f, (float) this.canvasHeight);
        }

        /*
         * call original implementation
         */
        super.draw(canvas);
    }

    /**
     * get the assigned web-view source
     */
    public String getmSrc() {
        return this.source;
    }

    /**
     * does nothing here
     *
     * @param navTitle
     * @param navParams
     */
    public void setNavigationBarParams(final String navTitle, final JSONObject navParams) {

    }

    /**
     * does nothing here
     *
     * @param src
     * @param title
     * @param previewSrc
     * @param previewParams
     * @param navigationBarParams
     */
    public void handleJsEvent(String src, final String title, final String previewSrc, final JSONObject previewParams, final JSONObject navigationBarParams) {

    }

    /**
     * does nothing here
     *
     * @param scrollEnabled
     */
    public void setScrollEnabled(boolean scrollEnabled) {
    }

    /**
     * listener to be used to signalize it when current visible sub-page of web-view shall be closed
     */
    public CloseViewListener closeViewListener;

    /**
     * sets a listener to be used to signalize it when current visible sub-page of web-view shall be closed
     */
    public void setCloseViewListener(final CloseViewListener closeViewListener) {
        this.closeViewListener = closeViewListener;
    }

    @Override
    public long getEntryId() {
        // The same number as getUniqueId and the prefix of getWebViewIdentifier, so monitor
        // entries can be matched to views.
        return this.uniqueId;
    }
}
