package com.calravik.retail.android.internal.storage;

import com.calravik.retail.android.internal.util.Optional;

/**
 * Store of long values by key.
 */
public interface LongPreferences {
    /**
     * Empty when the key has no stored value.
     */
    Optional<Long> getLong(String key);

    void clear();

    void putLong(String key, long value);
}
