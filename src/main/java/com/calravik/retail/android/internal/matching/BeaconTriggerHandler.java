/*
 * Turns lifecycle, geofence and intent callbacks into starting or stopping beacon monitoring on an
 * optional receiver, and turns beacon enter and exit reports into matches. Starting reads the
 * stored beacon UUIDs, puts each into 8-4-4-4-12 form and hands the whole set to the receiver. An
 * empty set stops monitoring instead. Beacon changes first ask the locator for a location, then
 * pass the entered and exited beacons with that location to the result listener.
 */
package com.calravik.retail.android.internal.matching;

import android.content.Context;

import com.calravik.retail.android.internal.CallTracker;
import com.calravik.retail.android.internal.model.IBeacon;
import com.calravik.retail.android.internal.model.LocationWithAccuracy;
import com.calravik.retail.android.internal.location.GeofenceChangeListener;
import com.calravik.retail.android.internal.services.IntentReceiver;
import com.calravik.retail.android.internal.services.JobListener;
import com.calravik.retail.android.internal.services.LocationListener2;
import com.calravik.retail.android.internal.services.ResultCallback;
import com.calravik.retail.android.internal.storage.Settings2;
import com.calravik.retail.android.internal.state.NotificationResultListener;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.listener.Listener2;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Starts and stops beacon monitoring and runs beacon matches for new beacon triggers.
 */
public final class BeaconTriggerHandler implements JobListener, GeofenceChangeListener, IntentRouter, Listener2 {

	final Context context;
	final NotificationResultListener geofenceMatcher;
	/**
	 * When empty, both start and stop return at once, so monitoring is never touched.
	 */
	private final Optional<IntentReceiver> serviceProvider;
	private final Settings2 settings;
	private final LocationListener2 locator;

	public BeaconTriggerHandler(Optional<IntentReceiver> serviceProvider, Settings2 settings, NotificationResultListener geofenceMatcher, LocationListener2 locator, Context context) {
		this.serviceProvider = serviceProvider;
		this.settings = settings;
		this.geofenceMatcher = geofenceMatcher;
		this.locator = locator;
		this.context = context;
	}

	// geofence enter/exit events cause beacon monitoring to start/stop
	@Override
	public final void onEnter(final CallTracker callTracker) {
		this.startBeaconMonitoring(callTracker);
	}

	@Override
	public final void onExit(final CallTracker callTracker) {
		this.stopBeaconMonitoring(callTracker);
    }

    @Override
    public final void onDwell(final CallTracker callTracker) {
        this.stopBeaconMonitoring(callTracker);
    }

	@Override
	public final void onSent(final CallTracker callTracker) {
		this.stopBeaconMonitoring(callTracker);
	}

	/**
	 * A failure leaves monitoring in whatever state it was already in.
	 */
	@Override
	public final void onFailed(CallTracker callTracker) {
	}

	@Override
	public final void onStart(final CallTracker callTracker) {
		this.startBeaconMonitoring(callTracker);
	}

	@Override
	public final void onStop(final CallTracker callTracker) { }

	@Override
	public final void onGeofencesChanged(final Collection<IBeacon> entered, final Collection<IBeacon> exited, final CallTracker callTracker) {

		Logger.log(context, "BeaconService", "new beacon triggers. Entered: %s, Exited %s", entered.toString(), exited.toString());

		// With no locator, no match runs and the tracker is never begun, so begin and end stay
		// paired.
		if (locator != null) {

			// The tracker is begun before the asynchronous request and ended in the callback on
			// both branches, so it stays open until the location result arrives.
			callTracker.begin();
			locator.onLocationRequest(new ResultCallback() {
				@Override
				public final void onLocationResult(final Optional<LocationWithAccuracy> result) {
					if (!result.isEmpty()) {
						Logger.log(context, "BeaconService", "running beacon matches for location: %s", result.get().toString());
						geofenceMatcher.onResults(entered, exited, callTracker, result.get());
					} else {
						Logger.log(context, "BeaconService", "skipping beacon match because could not find your location");
					}
					callTracker.end();
				}
			});
		}
	}

	@Override
	public final void handleAction(final CallTracker callTracker) {
		this.startBeaconMonitoring(callTracker);
	}

	private void startBeaconMonitoring(final CallTracker callTracker) {

		if (serviceProvider.isEmpty()) {
			return;
		}

		// An unset preference counts as enabled, so only an explicit false stops here, and any
		// running monitoring is left as it is.
		if (!settings.isBackgroundLocationEnabled().getOrElse(true)) {
			Logger.log(context, "BeaconService", "Not performing beacon monitoring. Background location is not enabled.");
			return;
		}

		Set<String> tags = settings.getBeaconUuids();

		// No stored UUIDs means there is nothing to watch, so any running monitoring is stopped.
		if (tags.isEmpty()) {
			Logger.log(context, "BeaconService", "stop monitoring beacons");
			this.stopBeaconMonitoring(callTracker);
		} else {

			Logger.log(context, "BeaconService", "monitoring beacon UUIDs: %s", tags);

			Set<UUID> uuids = new HashSet<>(tags.size()); // with initial capacity
			for (String tag : tags) {
				// Stripping dashes first lets dashed and dashless entries both pass: a
				// 36-character dashed UUID becomes 32 characters.
				tag = tag.replace("-", "");

				if (tag.length() != 32) { // UUID format
					// One malformed entry aborts the whole start, so the receiver gets no UUIDs at
					// all.
					throw new IllegalArgumentException("Length must be 32");
				}

				// Rebuilds the 8-4-4-4-12 grouping that UUID.fromString parses; UUID.fromString
				// still throws IllegalArgumentException for characters that are not hex.
				String uuidString = tag.substring(0, 8) + "-" +
						tag.substring(8, 12) + "-" +
						tag.substring(12, 16) + "-" +
						tag.substring(16, 20) + "-" +
						tag.substring(20, 32);
				// Entries that differ only in dashes yield equal UUIDs and collapse to one entry
				// in the set.
				uuids.add(UUID.fromString(uuidString));
			}

			serviceProvider.get().startMonitoring(uuids, callTracker);
		}
	}

	private void stopBeaconMonitoring(final CallTracker callTracker) {

		if (serviceProvider.isEmpty()) {
			return;
		}

		Logger.log(context, "BeaconService", "stopping beacons monitoring");

		serviceProvider.get().stopMonitoring(callTracker);
	}
}
