/*
 * Computes how many seconds to wait before the next location check and returns that number through
 * the DistanceProvider methods. The interval starts at the longest value, or at the shortest while
 * activityProvider is active. When there is a location and a nearest stored location, it may be
 * replaced by an estimated travel time. It is then raised to the remaining cooldown of
 * notifications matching that place and always clamped to the 30 to 600 second range.
 */
package com.calravik.retail.android.internal.matching;

import com.calravik.retail.android.internal.model.Cooldown;
import com.calravik.retail.android.internal.model.Location2;
import com.calravik.retail.android.internal.model.LocationWithAccuracy;
import com.calravik.retail.android.internal.model.Notification2;
import com.calravik.retail.android.internal.state.DistanceProvider;
import com.calravik.retail.android.internal.storage.Clock;
import com.calravik.retail.android.internal.storage.LocationState;
import com.calravik.retail.android.internal.storage.LongPreferences;
import com.calravik.retail.android.internal.storage.Status2;
import com.calravik.retail.android.internal.storage.TagStore;
import com.calravik.retail.android.internal.storage.MatchStore;
import com.calravik.retail.android.internal.util.GeoUtils;
import com.calravik.retail.android.internal.util.Optional;

import java.util.Calendar;
import java.util.List;
import java.util.Set;

public final class LocationIntervalPolicy implements DistanceProvider {
    private static final int MIN_INTERVAL = 30;
    private static final int MAX_INTERVAL = 600;
    private static final double MAX_ACCURACY = 2000.0;
    /**
     * Divisor for the travel-time estimate, so a check is scheduled at two thirds of that time.
     */
    private static final double LOCATION_PRIORITY_FACTOR = 1.5;
    private static final double MAX_SPEED = 13.88888888888889;
    private final MatchStore nearestLocator;
    private final LocationState speedMonitor;
    private final Status2 activityProvider;
    private final LongPreferences cooldownStore;
    private final Clock clock;
    private final TagStore matchFilter;
    private final int minIntervalSeconds;
    private final int maxIntervalSeconds;
    private final double accuracyLimit;
    private final double speedFactor;
    private final double maxSpeed;

    public LocationIntervalPolicy(LocationState speedMonitor, MatchStore nearestLocator, Status2 activityProvider,
                                  LongPreferences cooldownStore, Clock clock, TagStore matchFilter) {
        this.speedMonitor = speedMonitor;
        this.nearestLocator = nearestLocator;
        this.activityProvider = activityProvider;
        this.cooldownStore = cooldownStore;
        this.clock = clock;
        this.matchFilter = matchFilter;
        this.minIntervalSeconds = MIN_INTERVAL;
        this.maxIntervalSeconds = MAX_INTERVAL;
        this.accuracyLimit = MAX_ACCURACY;
        this.speedFactor = LOCATION_PRIORITY_FACTOR;
        this.maxSpeed = MAX_SPEED;
    }

    @Override
    public double getRadius() {
        // Exposes the longest interval, 600 seconds, through the radius slot.
        return maxIntervalSeconds;
    }

    @Override
    public double getDistanceTo(Optional<LocationWithAccuracy> rawPlace) {
        double seconds = maxIntervalSeconds;
        boolean moving = activityProvider.isActive();
        if (moving) {
            seconds = minIntervalSeconds;
        }

        String trace = "";

        if (!rawPlace.isEmpty()) {
            trace += "Got location; ";
            LocationWithAccuracy place = rawPlace.get();
            Optional<Location2> nearestPlace = nearestLocator.findNearest(place);

            if (!nearestPlace.isEmpty()) {
                double latBase = place.getLatitude();
                double lonBase = place.getLongitude();
                double latRef = nearestPlace.get().getLatitude();
                double lonRef = nearestPlace.get().getLongitude();
                double gap = GeoUtils.distance(latBase, lonBase, latRef, lonRef);
                trace += "Got nearest location distance (" + nearestPlace.get().toString() + "); ";

                // isAccurate takes precedence over isMoving; when it is true, the interval chosen
                // above is kept unchanged.
                if (speedMonitor.isAccurate()) {
                    trace += "Stalled!";
                } else if (speedMonitor.isMoving()) {
                    double speed = speedMonitor.getSpeed();
                    // Flooring at 0.5 keeps the division below away from zero; e.g. gap 900 at
                    // speed 0.2 becomes 900 / 0.5 / 1.5 = 1200, which is later clamped to 600.
                    speed = Math.max(speed, 0.5);
                    trace += "Speed " + speed + "; ";

                    // The estimate applies only below maxSpeed, with accuracy at most 2000 and
                    // activityProvider inactive; e.g. gap 900 at speed 2 gives 900 / 2 / 1.5 = 300
                    // seconds.
                    if (speed < maxSpeed && place.accuracy <= accuracyLimit && !moving) {
                        seconds = gap / speed / speedFactor;
                    }
                } else {
                    trace += "Not enough locations!";
                    // Without movement data the shortest interval is used, whatever
                    // activityProvider reported.
                    seconds = minIntervalSeconds;
                }
            }
        }

        double waitSeconds = 0.0;
        if (!rawPlace.isEmpty()) {
            LocationWithAccuracy place = rawPlace.get();
            waitSeconds = getRemainingCooldown(place);
            // Taking the maximum can only lengthen the interval up to the remaining cooldown; the
            // clamp below still caps it at 600.
            seconds = Math.max(waitSeconds, seconds);
        }
        seconds = Math.max(minIntervalSeconds, seconds);
        seconds = Math.min(maxIntervalSeconds, seconds);

        // log arguments, not used
        Object[] args = new Object[]{trace, seconds};

        return seconds;
    }

    /**
     * Returns the seconds until the soonest match at this place is past all of its stamped
     * cooldown groups, or 0 when findMatches returns nothing; matches are searched with the tags
     * from getExpiredTags(false).
     */
    private double getRemainingCooldown(LocationWithAccuracy place) {
        Set<String> activeTags = matchFilter.getExpiredTags(false);
        List<Notification2> hits = nearestLocator.findMatches(place, activeTags);

        double remaining = 0.0;

        if (!hits.isEmpty()) {
            // Large start value so that the first Math.min takes that match's wait.
            remaining = 52.56 * 3000000.0;
            for (Notification2 match : hits) {
                // A match with no stamped cooldown groups keeps 0 here and so makes the whole
                // result 0.
                double maxRemaining = 0.0;
                if (match.cooldownGroups != null) {
                    for (Cooldown group : match.cooldownGroups) {
                        Optional<Long> maybeLast = cooldownStore.getLong(group.groupName);

                        if (!maybeLast.isEmpty()) {
                            long lastTime = maybeLast.get();
                            Calendar now = clock.getCalendar();
                            long diffMillis = lastTime - now.getTimeInMillis();
                            double delta = (double) diffMillis / 1000.0;
                            // delta is negative for a past stamp; e.g. cooldown 3600 stamped 600 s
                            // ago gives 3600 - 600 = 3000 seconds, while a lapsed cooldown gives a
                            // negative value that the 0 start outweighs.
                            double waitSeconds = group.cooldownSeconds + delta;
                            maxRemaining = Math.max(maxRemaining, waitSeconds);
                        }
                    }
                }

                remaining = Math.min(remaining, maxRemaining);
            }
        }

        return remaining;
    }
}
