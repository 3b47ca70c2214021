package com.calravik.retail.android.internal.services;

import android.location.Location;

import com.calravik.retail.android.internal.model.LocationWithAccuracy;
import com.calravik.retail.android.internal.storage.Clock;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Optionals;
import com.calravik.retail.android.internal.util.Some;

import java.util.Collection;

/**
 * Filter class for calculations on location data.
 */
public final class LocationFilter {

    private final boolean ignoreTimestamp;
    private final int maxAgeMillis;
    private final Clock clock;

    final int accuracyThreshold;

    /**
     * Constructor.
     *
     * @param clock   Clock to measure location age.
     * @param maxAgeMillis Max age for a location.
     */
    public LocationFilter(final Clock clock, int maxAgeMillis) {
        this.clock = clock;

        this.ignoreTimestamp = false;
        // Fixed: timestamps are always checked, and the early-finish accuracy bound is 100 in the
        // units of Location.getAccuracy (metres).
        this.accuracyThreshold = 100;
        this.maxAgeMillis = maxAgeMillis;
    }

    /**
     * Picks the best location from a set of locations that is at least as accurate as the current location,
     * falling back to the current location.
     *
     * @param locations       Set of locations to compare.
     * @param currentLocation Location currently set as the best location.
     * @return Best location.
     */
    public Optional<LocationWithAccuracy> filterLocations(final Collection<Location> locations,
                                                          final Optional<LocationWithAccuracy> currentLocation) {
        // Without a current location any accuracy qualifies. With one, a candidate must be at
        // least as accurate, e.g. current 30 rejects 45 but accepts 30. If nothing qualifies, the
        // current location is kept without an age check.
        float maxAccuracy = Float.MAX_VALUE;
        if (!currentLocation.isEmpty()) {
            maxAccuracy = currentLocation.get().accuracy;
        }

        return filterLocationsByAccuracy(locations, maxAccuracy).orElse(currentLocation);
    }

    /**
     * Picks the most accurate recent location from a set of locations.
     *
     * @param locations   Set of locations to compare.
     * @param maxAccuracy Maximum accuracy.
     * @return Best location, if any.
     */
    public Optional<LocationWithAccuracy> filterLocationsByAccuracy(final Collection<Location> locations,
                                                          final float maxAccuracy) {
        // Empty input, or input with only null, stale or too inaccurate entries, gives an empty
        // result.
        if (locations.isEmpty()) {
            return Optionals.empty();
        }
        final long millisNow = clock.getCalendar().getTimeInMillis();

        Location bestLocation = null;

        for (Location location : locations) {
            if (location == null) {
                continue;
            }

            boolean tooOld = false;

            if (!ignoreTimestamp) {
                // abs also rejects fixes dated in the future. E.g. now 10000, fix at 4000 and max
                // age 5000 give age 6000, which is too old.
                final long ageMillis = Math.abs(location.getTime() - millisNow);
                if (ageMillis > maxAgeMillis) {
                    tooOld = true;
                }
            }

            final boolean tooInaccurate = location.getAccuracy() > maxAccuracy;
            if (tooInaccurate) {
                continue;
            }

            if (!tooOld) {
                // A smaller accuracy value is better; on a tie the earlier location is kept.
                if (bestLocation == null || bestLocation.getAccuracy() > location.getAccuracy()) {
                    bestLocation = location;
                }
            }
        }


        if (bestLocation == null) {
            return Optionals.empty();
        }

        return new Some<>(new LocationWithAccuracy(bestLocation.getLatitude(), bestLocation.getLongitude(), bestLocation.getAccuracy()));
    }
}
