package com.telbero.android.lib.core.cache.greeendao.gendao;

/**
 * Entity of StringResourceDao. A localized string resource sent by the server.
 */
public class StringResourceEntry {
    /**
     * key is the primary key, so one key holds one localization at a time.
     */
    public String key;
    public String localization;
    public String value;
}
