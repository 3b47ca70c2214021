/*
 * Adapts PageCache to the KeyValueStore interface. Writes become StorageRecords added to the
 * cache, reads look records up by key and aux, and a null string write removes the entry instead.
 * Writes under the key "did" also forward the value to the LogForwarder and set
 * AppConfig.deviceId.
 */
package com.telbero.android.lib.controller.storage;

import com.telbero.android.core.app.AppConfig;
import com.telbero.android.core.logger.crash.LogForwarder;
import com.telbero.android.core.storage.KeyValueStore;
import com.telbero.android.core.storage.StorageRecord;
import com.telbero.android.lib.core.cache.PageCache;

import java.util.HashMap;

/**
 * Implements the {@link com.telbero.android.core.storage.KeyValueStore} interface using
 * {@link com.telbero.android.lib.core.cache.PageCache}.
 */
public final class CacheStorage implements KeyValueStore {
    private final PageCache cache;
    private final LogForwarder listener;

    public CacheStorage(PageCache cache, LogForwarder listener) {
        this.cache = cache;
        this.listener = listener;
    }

    /**
     * Stores the given value under "did" through saveEntry, so forwarding and the deviceId update
     * also happen.
     */
    @Override
    public void remove(final String hash) {
        this.saveEntry("did", hash);
    }

    @Override
    public void putString(final String key, final String data) {
        // Null data deletes the cache entry rather than storing a null record.
        if (data != null) {
            this.saveEntry(key, data);
        } else {
            cache.removeEntry(key);
        }
    }

    private void saveEntry(final String key, final String data) {
        putRecord(new StorageRecord(data, "null", key));
        // extra cache for device id
        if (key.equals("did")) {
            // The listener is notified only after the record has been added to the cache.
            listener.forward(data);
            AppConfig.deviceId = data;
        }
    }

    @Override
    public HashMap<String, String> getMap(final String key) {
        return cache.getHeaders(key);
    }

    @Override
    public StorageRecord getRecord(final String key, final String aux) {
        return cache.findPageByUrl(key, aux);
    }

    @Override
    public void putRecord(final StorageRecord data) {
        cache.addPage(data);
    }

    @Override
    public void putEntry(final String key, final String data, final String aux) {
        putRecord(new StorageRecord(key, data, aux));
    }

    @Override
    public String getString(final String key, final String aux) {
        // putString stores its entries with the aux "null", so a missing aux reads them.
        StorageRecord record = getRecord(key, aux != null ? aux : "null");
        // Returns null when no record matches the key and aux.
        return record != null ? record.key : null;
    }


}
