package com.telbero.android.lib.controller.webviewcache;

import com.telbero.android.lib.view.custom.SGWebView;

/**
 * Groups web views by page identifier so that page data and event responses reach every view that
 * shares an identifier.
 */
public interface WebViewCache {

    /**
     * Utility method to handle the "hash:eventName" string, pick the instance of SGWebView from the storage
     * and deliver the event data with the callback
     */
    void dispatchEventResponse(String eventString, int uniqueEventId, String expectedAction, String data);

    /**
     * Adds a web view to the list of web views for the given identifier.
     */
    void addWebView(String identifier, SGWebView webView);

    /**
     * Load the cached page into the web view.
     */
    void loadCachedPage(SGWebView webView, String identifier, String url, String pageData);

    /**
     * Notifies the web views of the same identifier and sets the new data.
     */
    void notifyWebViews(String identifier, String url, String pageData);
}
