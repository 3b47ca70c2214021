package com.calravik.retail.android.internal.matching;

import android.content.Context;

import com.calravik.retail.android.internal.CallTracker;
import com.calravik.retail.android.internal.location.PerformanceTracer;
import com.calravik.retail.android.internal.model.LocationWithAccuracy;
import com.calravik.retail.android.internal.model.Notification2;
import com.calravik.retail.android.internal.state.NotificationStore;
import com.calravik.retail.android.internal.storage.Settings2;
import com.calravik.retail.android.internal.storage.TagStore;
import com.calravik.retail.android.internal.storage.ContextualPageStore;
import com.calravik.retail.android.internal.storage.MatchStore;
import com.calravik.retail.android.internal.util.BeaconSupport;
import com.calravik.retail.android.internal.util.GeoUtils;
import com.calravik.retail.android.internal.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Matches the geofences near a location against their match ranges and passes the resulting
 * notifications to the {@link NotificationStore}.
 */
public final class GeofenceMatcher implements NotificationMatcher {

	private final Settings2 settings;
	private final MatchStore nearestIndex;
	private final TagStore activeRegions;
	private final NotificationStore geofenceRegistry;
	private final ContextualPageStore geofenceEvents;
	private final float accuracyThresholdMeters;
	private final Context context;
	private final PerformanceTracer metrics;

	public GeofenceMatcher(MatchStore nearestIndex, TagStore activeRegions, Settings2 settings, NotificationStore geofenceRegistry, ContextualPageStore geofenceEvents, PerformanceTracer metrics, Context context) {
		this.nearestIndex = nearestIndex;
		this.activeRegions = activeRegions;
		this.context = context;
		this.settings = settings;
		this.geofenceRegistry = geofenceRegistry;
		// Fixed threshold: locations at or below 200 m accuracy count as accurate for both enter
		// and exit ranges.
		this.accuracyThresholdMeters = 200;
		this.metrics = metrics;
		this.geofenceEvents = geofenceEvents;
	}

	@Override
	public final void stop() {
		this.geofenceRegistry.clear();
	}

	@Override
	public final Collection<Notification2> findMatches(LocationWithAccuracy location, Collection<String> pageIds) {
		// Falls back to 100 when no maximum geofence count is stored.
		int sessionCount = this.settings.getMaxGeofencesMonitored().getOrElse(100);

		return this.nearestIndex.findNearest(location, sessionCount, false, pageIds);
	}

	/**
	 * Checks the geofences near the given location and stores the notifications of those within range.
	 *
	 * @param location    location to measure the distance from
	 * @param callTracker tracker passed on when storing the notifications
	 */
	@Override
	public final void handleMatches(LocationWithAccuracy location, CallTracker callTracker) {

		Logger.log(this.context, "GeofenceMatching", "Checking for geofence matches.");

		Set<String> expiredTagSet = this.activeRegions.getExpiredTags(false);
		Set<String> activeTagSet = this.activeRegions.getActiveTags(false);

		// UTC millisecond timestamp when query started
		long matchRunQueryStartTime = System.currentTimeMillis();

		// retrieves notifications possibly near current location
		List<Notification2> candidateNotifications = this.nearestIndex.findCandidates(location, expiredTagSet);

		// UTC millisecond timestamp when query finished
		long matchRunQueryEndTime = System.currentTimeMillis();
		// Covers only the candidate query, not the matching below.
		long matchRunQueryTime = (matchRunQueryEndTime - matchRunQueryStartTime);

		// Metric failures are swallowed so tracing can never stop a match run.
		try {
			if (this.metrics.enabled) {
				this.metrics.trace.putMetric("find_nearest_query_ms", matchRunQueryTime);
			}
		} catch (Exception e) {
			e.getMessage();
		}

		Set<Notification2> enterMatches = new HashSet<Notification2>();
		Set<Notification2> exitMatches = new HashSet<Notification2>();
		Set<Notification2> potentialEnterBeaconMatches = new HashSet<Notification2>();

        for (Notification2 match : candidateNotifications) {

            boolean alreadyRegistered = expiredTagSet.contains(match.getId());
            boolean expectedEnter     = activeTagSet.contains(match.getId());

            // Ids already expired or active are checked against the exit range, which keeps a
            // region that was entered from dropping out on small location jitter.
            boolean isWithinRange = this.isWithinRange(match, location, alreadyRegistered || expectedEnter);

            if (isWithinRange) {

                // Contextual pages are only saved and never go into the enter, exit or beacon
                // sets.
                if (match.isContextualPage) {
                    geofenceEvents.savePage(match);
                } else {
                    BeaconSupport.classify(match, enterMatches, exitMatches, potentialEnterBeaconMatches);
                }
            }
        }

		// adding any exit-matches to our matches data structure
		enterMatches.addAll(this.collectExitedRegions(candidateNotifications, exitMatches, location));

		// adding the beacon matches filtered by the notification store
		Set<? extends Notification2> enteredAndRegisteredMatches = this.geofenceRegistry.filterNotified(potentialEnterBeaconMatches, false);
		enterMatches.addAll(enteredAndRegisteredMatches);

		// matches filtered out by the tag store
		Set<? extends Notification2> triggeredMatches = this.activeRegions.filterTags(enterMatches, false);

		// Whatever the tag store returns is removed, so those notifications are not saved here.
		enterMatches.removeAll(triggeredMatches);

		if (!enterMatches.isEmpty()) {

			List<Notification2> notifications = BeaconSupport.toList(enterMatches);

			// The count is set on both branches, 0 when nothing matched.
			this.metrics.setMatchRunCount(notifications.size());

			this.geofenceRegistry.saveNotifications(notifications, callTracker);
		}
		else {
			this.metrics.setMatchRunCount(0);
		}

		// The trace is stopped once per run, after notifications are saved.
		try {
			if (this.metrics.enabled) {
				this.metrics.trace.stop();
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Side effect: stores as active the exit matches plus the exit-triggered tags still in range.
	 * Registered tags without a candidate in the inputs are neither stored nor returned.
	 */
	private List<Notification2> collectExitedRegions(Collection<Notification2> inputs, Set<? extends Notification2> exitMatches, LocationWithAccuracy location) {

		// registered tags that are not among the current exit matches
		Set<String> registeredTagIds = new HashSet<String>(this.activeRegions.getTags(false));
		Set<String> activeTags = new HashSet<String>();

		for (Notification2 match : exitMatches) {

			registeredTagIds.remove(match.getId());
			activeTags.add(match.getId());

			Object[] args = new Object[1];
			args[0] = match.getId();
		}

		// exit-triggered notifications of the remaining tags that are no longer within range
		List<Notification2> sendableExitedTriggers = new ArrayList<Notification2>();

		for (String registeredTagId : registeredTagIds) {
			for (Notification2 input : inputs) {
				// Every candidate with the tag's id is checked, so duplicates in the inputs can
				// each be returned.
				if (input.getId().equals(registeredTagId)) {

					if (input.triggerOnExit) {
						if (this.isWithinRange(input, location, true)) {
							activeTags.add(registeredTagId);
						} else {
							sendableExitedTriggers.add(input);
						}
					}
				}
			}
		}

		// storing the tags that are still within range
		this.activeRegions.addTags(activeTags, false);

		return sendableExitedTriggers;
	}

	/**
	 * Determines whether a notification is within range of the given location. The match range is extended
	 * by a correction, and for exit matching also by the location accuracy when that is above the threshold.
	 * Enter matching is skipped when the location is not accurate enough compared to the match range.
	 *
	 * @param match    notification to decide whether to match or not
	 * @param location current location to measure against trigger
	 * @param exit     whether to use the exit match range
	 * @return true, if the distance is within the extended match range
	 */
	private boolean isWithinRange(Notification2 match, LocationWithAccuracy location, boolean exit) {

		// Example: match range 150 m, accuracy 250 m is over 200 but under 300, so it is accurate
		// enough.
		boolean isAccurateEnough = (location.accuracy <= this.accuracyThresholdMeters) || (location.accuracy < (match.matchRange * 2));

		// a tenth of the match range, kept between 50 and 250 meters
		int rangeCorrection = Math.max(Math.min(match.matchRange / 10, 250), 50);

		// sum of match range and corrections (jitter range) for enter matches and exit matches
		double enterMatchRange = match.matchRange + rangeCorrection;
		// Example: match range 1000 m gives a correction of 100, enter range 1100; with accuracy
		// 300 m the exit range is 1300. A 100 m range gets the minimum correction of 50, so both
		// ranges are 150 when accuracy is 200 m or less.
		double exitMatchRange =  Math.max(rangeCorrection, (location.accuracy <= this.accuracyThresholdMeters ? 0d : location.accuracy)) + match.matchRange;

		boolean result = false;

		boolean considerDistance = isAccurateEnough;

		// Exit checks always measure distance; an inaccurate location makes an enter check false
		// without measuring.
		if (considerDistance || exit) {

			double dist = GeoUtils.distance(match.location, location);

			if (exit) {
				Logger.log(this.context, "GeofenceMatching",
						"Distance to %s: %d (exit match range: %d)",
						match.getId(), (int) dist, (int) exitMatchRange);
			} else {
				Logger.log(this.context, "GeofenceMatching",
						"Distance to %s: %d (match range: %d)",
						match.getId(), (int) dist, (int) enterMatchRange);
			}

			if (exit) {
				result = dist <= exitMatchRange;
			} else {
				result = dist <= enterMatchRange;
			}

		} else {
			Logger.log(this.context, "GeofenceMatching",
					"Not calculating distance to %s since location is not accurate enough compared to the match range: %f (match range: %d)",
					match.getId(), location.accuracy, match.matchRange);
		}

		return result;
	}

}
