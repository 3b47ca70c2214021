/*
 * Groups SGWebView instances into lists keyed by page identifier and feeds them page HTML and
 * event responses. loadCachedPage loads one view and registers it through addWebView;
 * notifyWebViews later reloads every registered, still allocated view under that identifier with
 * fresh data. dispatchEventResponse resolves a view by numeric id through the WebViewProvider, not
 * through the map, and forwards the response to its event call helper. Nothing in this class
 * removes views from the map.
 */
package com.telbero.android.lib.controller.webviewcache;

import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.controller.webview.WebViewProvider;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps web views grouped by page identifier, loads page data into them and
 * delivers event responses to them.
 */
public final class WebViewCacheImpl implements WebViewCache {

    // models and constants
    private String TAG = getClass().getSimpleName();

    // container
    private Map<String, List<SGWebView>> webViewsByIdentifier;

    // dependencies
    private WebViewProvider webViewLayer;

    /**
     * Constructor.
     */
    public WebViewCacheImpl(final WebViewProvider webViewLayerProvider) {

        // dependencies
        webViewLayer = webViewLayerProvider;

        // container
        webViewsByIdentifier = new HashMap<String, List<SGWebView>>();
    }

    @Override
    public final void addWebView(final String identifier, final SGWebView webView) {
        AppLogger.info(TAG, "add view " + webView.getUniqueId() + " for identifier " + identifier);

        // A list is created for the first view of an identifier; contains uses equals, so adding
        // the same view twice keeps one entry.
        List<SGWebView> webViews = webViewsByIdentifier.get(identifier);

        // if nothing is here, just add the list
        if (webViews == null) {
            AppLogger.verbose(TAG, "No list created for " + identifier + ". Creating new one.");
            webViews = new ArrayList<SGWebView>();
            webViewsByIdentifier.put(identifier, webViews);
        }

        // add the element
        if (!webViews.contains(webView)) {
            webViews.add(webView);
        }
    }

    @Override
    public final void loadCachedPage(final SGWebView webView, final String identifier,
                                     final String url, final String pageData) {

        AppLogger.verbose(TAG, "Page found in cache -> " + identifier);
        // Identifier, base URL and the cached flag are set before loadDataWithBaseURL is called;
        // notifyWebViews later sets the flag back to false.
        webView.setPageIdentifier(identifier);
        webView.setBaseUrl(url);
        webView.setCached(true);
        webView.loadDataWithBaseURL(url, pageData, "text/html", "utf-8", null);

        // add this web view to the list of static web views
        addWebView(identifier, webView);
    }

    @Override
    public final void notifyWebViews(final String identifier, final String url,
                                     final String pageData) {

        // An identifier with no registered views does nothing.
        List<SGWebView> webViews = webViewsByIdentifier.get(identifier);
        if (webViews != null) {
            AppLogger.info(TAG, "Notify webviews for : " + identifier);

            // get list of cached views and update them
            for (SGWebView webView : webViews) {
                // Views marked deAllocated are skipped but stay in the list.
                if (webView != null
                    && !webView.deAllocated) {
                    webView.setPageIdentifier(identifier);
                    webView.setBaseUrl(url);
                    webView.setCached(false);
                    // Splash screen views get the new identifier, URL and flag but are not
                    // reloaded; getWebViewType must not return null here.
                    if (!webView.getWebViewType().equals("splashScreen")) {
                        webView.loadDataWithBaseURL(url, pageData, "text/html", "utf-8", null);
                    }
                }
            }
        }
    }

    /**
     * Utility method to handle the "hash:eventName" string, pick the instance of SGWebView from the storage
     * and deliver the event data with the callback
     */
    @Override
    public final void dispatchEventResponse(final String eventString, final int uniqueEventId,
                                            final String expectedAction, final String data) {

        // Example: "1234:tap" splits into "1234" and "tap"; "1234:a:b" has three parts and "1234:"
        // only one, so both are ignored without a log.
        final String[] eventElements = eventString.split(":");
        if (eventElements.length == 2) {
            final String webViewUniqueIdentifier = eventElements[0];
            final String eventName = eventElements[1];

            final long parsedWebViewUniqueIdentifier;
            // A non-numeric id part throws NumberFormatException, which is not caught here and
            // reaches the caller.
            parsedWebViewUniqueIdentifier = Long.parseLong(webViewUniqueIdentifier);
            final SGWebView webView = webViewLayer.getWebView(parsedWebViewUniqueIdentifier);

            if (webView != null) {
                webView.getEventCallHelper().sendDataResponse(eventName, uniqueEventId, expectedAction, data);
            } else {
                // A view the provider cannot find only logs a warning; the response is dropped.
                AppLogger.warning(TAG, "can not prepareSGEventDataResponse => found no SGWebView with webViewUniqueIdentifier: " + webViewUniqueIdentifier);
            }
        }
    }
}
