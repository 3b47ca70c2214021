package com.telbero.android.lib.core.cache;

/**
 * A page as the page cache hands it out: its HTML, the base url it is shown under, its bucket and
 * its max age (seconds when stored; engines may return their expiry time in this slot).
 */
public final class CachedPage {

    public final String content;
    public final String baseUrl;
    public final String bucket;
    /**
     * The unit depends on who filled this: seconds of max age when stored, or an expiry time.
     */
    public final long maxAge;

    public CachedPage(final String content, final String baseUrl, final String bucket, final long maxAge) {
        this.content = content;
        this.baseUrl = baseUrl;
        this.bucket = bucket;
        this.maxAge = maxAge;
    }
}
