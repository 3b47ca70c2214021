package com.telbero.android.lib.core.cache.greeendao.gendao;

/**
 * Entity of BootAppDao. The cached boot app: its request identifier and its boot data.
 */
public class BootAppEntry {
    /**
     * Must be non-null, because KEY is NOT NULL PRIMARY KEY.
     */
    public String key;
    public String requestUrl;
    public String title;
}
