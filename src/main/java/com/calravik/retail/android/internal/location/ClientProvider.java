/*
 * Supplies a GoogleApiClient wrapped in an Optional, which can be empty.
 */
package com.calravik.retail.android.internal.location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.calravik.retail.android.internal.util.Optional;

public interface ClientProvider {
    Optional<GoogleApiClient> getClient();
}
