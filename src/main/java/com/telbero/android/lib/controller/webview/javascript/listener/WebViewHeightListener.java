package com.telbero.android.lib.controller.webview.javascript.listener;

/**
 * Told the content height of a web view's page.
 */
public interface WebViewHeightListener {

    /**
     * Receives the content height of the page.
     */
    void onContentHeight(int height);
}
