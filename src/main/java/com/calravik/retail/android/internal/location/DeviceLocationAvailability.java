/*
 * Reports whether the fused location provider currently has a location available, and answers
 * false whenever it cannot tell. The check is gated first on the location permission from Config
 * and then on a client from GoogleApiConnection. LocationServices is queried only when both are
 * present.
 */
package com.calravik.retail.android.internal.location;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationServices;
import com.calravik.retail.android.internal.services.LocationSource;
import com.calravik.retail.android.internal.util.Config;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Preconditions;

public final class DeviceLocationAvailability implements LocationSource {
    private final Context context;
    private final GoogleApiConnection apiClientProvider;
    private final Config settings;

    /**
     * All three dependencies are required, and each is checked for null before it is stored.
     */
    public DeviceLocationAvailability(Context context, GoogleApiConnection googleApiConnection, Config config) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(googleApiConnection);
        Preconditions.checkNotNull(config);
        this.context = context;
        this.apiClientProvider = googleApiConnection;
        this.settings = config;
    }

    @Override
    public final boolean isEnabled() {
        // Starts as false, so every early exit, a null availability and any caught exception yield
        // false. For example, missing permission returns false without touching the client.
        boolean isEnabled = false;
        try {
            if (this.settings.hasLocationPermission()) {
                Optional<GoogleApiClient> matOpt = this.apiClientProvider.getClient();
                if (!matOpt.isEmpty()) {
                    LocationAvailability availability = LocationServices.FusedLocationApi.getLocationAvailability(matOpt.get());
                    if (availability == null) {
                        isEnabled = false;
                    } else {
                        isEnabled = availability.isLocationAvailable();
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions from the Play Services call are logged and not rethrown, so callers still
            // get a boolean.
            Logger.log(this.context, "DeviceLocationAvailabilityClient", "Failed to determine whether state is enabled", e);
        }
        return isEnabled;
    }
}
