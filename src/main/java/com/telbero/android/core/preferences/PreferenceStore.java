/*
 * Wraps one SharedPreferences instance with typed getters and setters. Each write opens an editor,
 * applies one change, commits it synchronously and returns commit's success flag.
 */
package com.telbero.android.core.preferences;

import android.content.SharedPreferences;

/**
 * Helper class to access SharedPreferences
 */
public final class PreferenceStore {
    protected final String tag = getClass().getSimpleName();
    private final SharedPreferences prefs;

    public PreferenceStore(final SharedPreferences preferences) {
        this.prefs = preferences;
    }

    public final boolean isIgnoreCache() {
        // The flag is stored as an int: only 1 counts as true, and a missing key defaults to 0,
        // which gives false.
        return getInt("sg_sp_app_config_ignore_cache", 0) == 1;
    }

    /**
     * Removes every key in the backing preferences file, including keys not written through this
     * class.
     */
    public final boolean clear() {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.clear();
        return editor.commit();
    }

    public final String getString(String key, String d) {
        return prefs.getString(key, d);
    }

    public final boolean putString(String key, String value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    public final int getInt(String key, int d) {
        return prefs.getInt(key, d);
    }

    public final boolean putInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public final boolean putBoolean(String key, boolean value) {
        // Only the boolean accessors guard against a null key: putBoolean then returns false
        // without writing, and getBoolean returns the default.
        if (key == null) return false;

        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public final boolean getBoolean(String key, boolean d) {

        if (key == null) return d;

        return prefs.getBoolean(key, d);
    }
}
