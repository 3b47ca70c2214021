package com.telbero.android.lib.controller.listener;

/**
 * Told about the page navigation of a web view: start, progress and end of a page load.
 */
public interface WebViewEventListener {

    /**
     * A page started loading.
     *
     * @param url       the page's url
     * @param isSecure  whether the page is loaded over https
     * @param isTrusted whether the page's host is trusted
     */
    void onPageStarted(String url, boolean isSecure, boolean isTrusted);

    /**
     * A page finished loading; url is the page that finished.
     */
    void onPageFinished(String url);

    /**
     * @param progress the load progress of the page
     */
    void onPageProgress(float progress);
}
