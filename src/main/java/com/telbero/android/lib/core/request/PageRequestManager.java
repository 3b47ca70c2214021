/*
 * Makes sure a URL missing from the cache is requested only once while its load is in flight.
 * requestPage checks the PageCache first and, on a miss, records the URL as pending and asks the
 * ActionController to load it; onPageResponse clears the pending mark and stores the result, so
 * later requestPage calls for that URL hit the cache.
 */
package com.telbero.android.lib.core.request;

import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.controller.action.ActionController;
import com.telbero.android.lib.core.cache.CachedPage;
import com.telbero.android.lib.core.cache.PageCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implementation of {@link PageRequester} to keep track of page requests, keeping opened requests.
 */
public final class PageRequestManager implements PageRequester {

    private String logTag = getClass().getSimpleName();

    /**
     * Holds URLs with a load in flight; a URL is added on a cache miss and removed when its
     * response arrives.
     */
    private List<String> pendingRequests =
            Collections.synchronizedList(new ArrayList<String>());
    private ActionController pageLoader;

    private PageCache cache;

    public PageRequestManager(final ActionController loader, final PageCache cache) {
        this.pageLoader = loader;
        this.cache = cache;
    }

    @Override
    public final CachedPage requestPage(final String url, final boolean freshOnly) {
        CachedPage page = this.cache.getPage(url);

        // On a miss the method still returns null; the page becomes available from the cache once
        // onPageResponse stores it.
        if (page == null) {
            // trigger request
            if (!this.pendingRequests.contains(url)) {
                AppLogger.verbose(logTag, "Start request for: " + url);

                this.pendingRequests.add(url);
                this.pageLoader.loadPage(url, freshOnly);
            } else {
                AppLogger.verbose(logTag, "request for " + url + " started already.");
            }

        } else {
            AppLogger.info(logTag, "Page is found in cache: " + url, true);
        }

        return page;
    }

    @Override
    public final void sendPageData(final String url, final String title, final String html, final String localeName) {
        this.pageLoader.sendPageData(url, title, html, localeName);
    }

    @Override
    public final void onPageResponse(final String pageUrl, final String pageTitle,
                                     final String pageState, final String localeName,
                                     final long lastModified) {

        // A response for a URL not pending here is still cached; remove simply returns false and
        // nothing is logged.
        if (this.pendingRequests.remove(pageUrl)) {
            AppLogger.verbose(logTag, "request for " + pageUrl + " responded successfully.");
        }

        // A null locale is stored as an empty string in the CachedPage.
        String loc = "";
        if (localeName != null) {
            loc = localeName;
        }

        CachedPage cachedPage =
                new CachedPage(pageState, pageTitle, loc, lastModified);
        this.cache.putPage(pageUrl, cachedPage);
    }
}
