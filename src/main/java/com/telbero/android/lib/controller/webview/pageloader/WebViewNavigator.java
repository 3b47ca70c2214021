package com.telbero.android.lib.controller.webview.pageloader;

import com.telbero.android.lib.view.custom.SGWebView;

/**
 * Loads sources into web views: sgapi: pages from the page cache or the server, other URLs as they are.
 */
public interface WebViewNavigator {

    /**
     * pageSource is an sgapi: page or any other URL, which is loaded unchanged.
     */
    void loadSource(SGWebView webView, String pageSource);

    void reloadPage(SGWebView webView, String pageSource);

    void loadPage(SGWebView webView, String pageSource, boolean forceReload);
}
