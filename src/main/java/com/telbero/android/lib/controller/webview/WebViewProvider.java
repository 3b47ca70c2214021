package com.telbero.android.lib.controller.webview;

import com.telbero.android.lib.view.custom.SGWebView;

/**
 * Creates, initializes and tracks web views by their unique id.
 */
public interface WebViewProvider {
    /**
     * Creates a new {@link SGWebView} instance of the given type, initializes it with the given url
     * and registers it.
     *
     * @param type the type of the {@link SGWebView}
     * @param url the start url to be shown on the {@link SGWebView}
     * @return the created {@link SGWebView} instance
     */
    SGWebView createWebView(String type, String url);

    /**
     * Initializes a newly created or reused web view of the given type and registers it, so that it is known to
     * the web view manager.
     *
     * @param sgWebView the web view to be initialized and registered
     * @param type      the type of the {@link SGWebView}
     * @param url       to be opened when the initialization of the {@link SGWebView} is done
     * @return the given {@link SGWebView} instance.
     */
    SGWebView initWebView(SGWebView sgWebView, String type, String url);

    /**
     * In WebViewManager, returns null when no view with this id is registered, including after it
     * was destroyed.
     */
    SGWebView getWebView(long webViewId);

    /**
     * Makes a web view known to the web view manager.
     */
    void register(SGWebView sgWebView);

    /**
     * Forgets a web view, e.g. one being destroyed.
     */
    void unregister(SGWebView sgWebView);
}
