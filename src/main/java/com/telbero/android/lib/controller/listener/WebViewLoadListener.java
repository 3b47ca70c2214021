package com.telbero.android.lib.controller.listener;

import com.telbero.android.lib.view.custom.SGWebView;

/**
 * Told when a web view has finished loading its page.
 */
public interface WebViewLoadListener {

    /**
     * Called with the web view whose page has finished loading.
     */
    void onLoadFinished(SGWebView webView);
}
