/*
 * Supplies a token as an Optional, so callers must handle its absence.
 */
package com.calravik.retail.android.internal.storage;

import com.calravik.retail.android.internal.util.Optional;

public interface TokenProvider {
    Optional<String> getToken();
}
