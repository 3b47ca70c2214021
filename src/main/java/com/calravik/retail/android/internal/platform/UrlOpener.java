package com.calravik.retail.android.internal.platform;

/**
 * Interface for an object that knows how to open URLs.
 */
public interface UrlOpener {

    /**
     * Open a URL or launch intent
     */
    void openUrl(String url);
}
