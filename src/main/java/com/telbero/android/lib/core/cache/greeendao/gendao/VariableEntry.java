package com.telbero.android.lib.core.cache.greeendao.gendao;

/**
 * Entity of VariableDao: a stored value ("header") by name ("url") and context ("referer").
 */
public class VariableEntry {
    /**
     * Null until inserted. The DAO then sets it from the new row id.
     */
    public Long id;
    public String url;
    public String referer;
    public String header;
}
