package com.telbero.android.lib.core.cache;

import com.telbero.android.core.storage.StorageRecord;

import java.util.HashMap;
import java.util.List;

/**
 * Stores cached pages by URL and also the web storage key/value entries.
 */
public interface PageCache {

    /** Opens the cache. */
    void open();

    /** Closes the cache. */
    void close();

    /** Initiate clean up process. */
    void trimExpired();

    /**
     * Stores the page under url, the key that getPage uses to look it up.
     */
    void putPage(final String url, final CachedPage cachedPage);

    CachedPage getPage(final String url);

    /**
     * optMinVersion may be null when no minimum version is needed.
     */
    StorageRecord findPageByUrl(final String currentUrl, final String optMinVersion);

    /** stores a web storage entry. */
    void putStorageEntry(final String key, final CacheEntry cacheEntry);

    /** removes a stored web storage entry. */
    void removeStorageEntry(final String key);

    /** returns a stored web storage entry. */
    CacheEntry getStorageEntry(final String key, final String optIfModifiedSince);

    /** registers a callback for page requests */
    void setPageCallback(final PageCallback requestDelegator);

    PageCallback getRequestHandler();

    HashMap<String, String> getHeaders(final String url);

    /**
     * Turns caching on or off according to cacheFlag.
     */
    void setEnabled(final boolean cacheFlag);

    /** stores a single page record */
    void addPage(final StorageRecord record);

    /** stores the given page records */
    void addPages(List<StorageRecord> storageRecords);

    void reload();

    void clear();

    /** Remove a page from cache by key. */
    void removePage(final String key);

    /** Removes all pages from cache. */
    void removePages(final List<String> keys);

    /**
     * Removes a single entry identified by the given string.
     */
    void removeEntry(final String entry);
}
