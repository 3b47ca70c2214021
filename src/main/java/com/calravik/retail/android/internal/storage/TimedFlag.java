/*
 * A boolean flag with a long timestamp stored beside it; both read back as Optional, so an unset
 * value can be told apart.
 */
package com.calravik.retail.android.internal.storage;

import com.calravik.retail.android.internal.util.Optional;

public interface TimedFlag {
    Optional<Boolean> isEnabled();

    void setEnabled(boolean enabled);

    void setTimestamp(long timestamp);

    Optional<Long> getTimestamp();
}
