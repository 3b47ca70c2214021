package com.telbero.android.lib.core.cache;

/**
 * The cached boot app: the boot identifier (url) and the boot data (title).
 */
public final class PageCallback {

    /**
     * url holds the boot identifier and title holds the boot data.
     */
    public final String url;
    public final String title;

    public PageCallback(final String url, final String title) {
        this.url = url;
        this.title = title;
    }
}
