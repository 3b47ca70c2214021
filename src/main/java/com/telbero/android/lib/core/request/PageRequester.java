package com.telbero.android.lib.core.request;

import com.telbero.android.lib.core.cache.CachedPage;

/**
 * Hands out cached pages and requests missing ones from the server once per url.
 */
public interface PageRequester {

    /**
     * @return the cached page, or null while it is being requested
     */
    CachedPage requestPage(String url, boolean freshOnly);

    /**
     * Sends page data (a data request) to the server.
     */
    void sendPageData(String url, String title, String html, String localeName);

    /**
     * Stores a page the server sent (command setPage); maxAge is in seconds.
     */
    void onPageResponse(String pageId, String baseUrl, String content, String bucket, long maxAge);
}
