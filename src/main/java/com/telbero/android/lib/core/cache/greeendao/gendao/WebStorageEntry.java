package com.telbero.android.lib.core.cache.greeendao.gendao;

/**
 * Entity of WebStorageDao. A web storage entry; validUntil 0 means it never expires.
 */
public class WebStorageEntry {
    public String key;
    public String data;
    /**
     * Both longs are primitives, so they are always stored and are never NULL.
     */
    public long timestamp;
    public long validUntil;
}
