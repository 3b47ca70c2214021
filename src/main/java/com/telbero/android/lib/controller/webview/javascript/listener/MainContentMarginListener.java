package com.telbero.android.lib.controller.webview.javascript.listener;

/**
 * Asked to update the margins of the main content when a web view's state changes.
 */
public interface MainContentMarginListener {

    /**
     * Called without arguments when a web view's state affects the margins.
     */
    void setWebViewMargins();
}
