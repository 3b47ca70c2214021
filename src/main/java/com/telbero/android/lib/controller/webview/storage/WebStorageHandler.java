package com.telbero.android.lib.controller.webview.storage;

import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.controller.json.JsonConverter;
import com.telbero.android.lib.core.cache.CacheEntry;
import com.telbero.android.lib.core.cache.PageCache;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of the WebStorageBridge.
 */
public final class WebStorageHandler implements WebStorageBridge {

    private String logTag = getClass().getSimpleName();
    private PageCache cache;
    private JsonConverter serializer;

    public WebStorageHandler(final PageCache cache, final JsonConverter serializer) {
        this.cache = cache;
        this.serializer = serializer;
    }

    /**
     * Tries to parse the given value to a JSON string and stores it as a
     * new CacheEntry with the given timestamp. If the value is null the entry
     * is removed from cache.
     * @param key the key of the entry
     * @param value the given value as Object type
     * @param timestamp the given timestamp
     */
    @Override
    public final void storeEntry(final String key, final Object value, final long timestamp) {

        if (value != null) {
            try {
                // The value is wrapped in a one-element list so the stored JSON is always an
                // array; CacheEntry.toJsonArray later unwraps element 0.
                List<Object> list = new ArrayList<>();
                list.add(value);
                String json = this.serializer.toJson(list);

                CacheEntry entry = new CacheEntry(json, timestamp);

                AppLogger.verbose(logTag, "setWebStorageEntry -> " + json, true);

                this.cache.putStorageEntry(key, entry);

            } catch (Exception e) {
                // A serialization failure is only printed, so nothing is stored and an older entry
                // under the key stays in place.
                e.printStackTrace();
            }
        } else {

            AppLogger.verbose(logTag, "removeWebStorageEntry for: " + key, true);

            // A null value means delete, so storing null never leaves an entry behind.
            this.cache.removeStorageEntry(key);
        }
    }

    /**
     * Sends a CacheEntry to the called WebView with the matching keys
     * @param webView the given WebView which has requested the entry
     * @param key the key to look for
     * @param timestamp the request's serial, sent back with the entry
     */
    @Override
    public final void sendEntry(final SGWebView webView, final String key, final String timestamp) {
        // The timestamp acts as an if-modified-since check, so an entry that exists but is not
        // newer can still come back as null.
        CacheEntry storageEntry = this.cache.getStorageEntry(key, timestamp);

        if (storageEntry == null) {
            // A miss still gets a reply with null data, so the WebView always receives a
            // webStorageResponse for its request.
            storageEntry = new CacheEntry(null, timestamp, null);
        }

        AppLogger.verbose(logTag, "getWebStorageEntry for: " + key, true);

        this.send(webView, storageEntry);
    }

    /**
     * Finally sends an event to the webView
     * @param view the given webView
     * @param cacheEntry the matching entry
     */
    private void send(final SGWebView view, final CacheEntry cacheEntry) {
        // Sends the url, title and data array under the event name "webStorageResponse".
        view.getEventCallHelper().fireEvent("webStorageResponse", cacheEntry.toJsonArray());
    }
}
