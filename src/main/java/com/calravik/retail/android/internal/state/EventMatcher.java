/*
 * Keeps the locally loaded notifications fresh and sends the stored events to the server.
 * registerGeofence asks isStale whether a full load is needed. If not, it hands off to an
 * EventMatcherStep for the recipe. Otherwise it uploads the pending events with battery, network
 * and region details, and on success removes the sent events, writes the returned data through
 * GeohashSync and stamps the location, time and beacon UUIDs in the settings. Upload-only work
 * goes through the static matchEvents. Each result is delivered from a task scheduled on the event
 * sink, so database writes and reports run there and not on the uploader's callback thread.
 */
package com.calravik.retail.android.internal.state;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.BatteryManager;

import com.calravik.retail.android.internal.CallTracker;
import com.calravik.retail.android.internal.EventSink;
import com.calravik.retail.android.internal.model.Event;
import com.calravik.retail.android.internal.model.Location2;
import com.calravik.retail.android.internal.model.LocationWithAccuracy;
import com.calravik.retail.android.internal.model.TimestampedString;
import com.calravik.retail.android.internal.model.TriggerType;
import com.calravik.retail.android.internal.result.Root;
import com.calravik.retail.android.internal.storage.Clock;
import com.calravik.retail.android.internal.storage.EventDatabase;
import com.calravik.retail.android.internal.storage.EventUploader;
import com.calravik.retail.android.internal.storage.NetworkState;
import com.calravik.retail.android.internal.storage.RegionProvider;
import com.calravik.retail.android.internal.storage.Settings2;
import com.calravik.retail.android.internal.storage.DatabaseHelper;
import com.calravik.retail.android.internal.storage.GeohashSync;
import com.calravik.retail.android.internal.util.Config;
import com.calravik.retail.android.internal.util.GeoUtils;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.Optional;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The data updater: uploads the stored events and, when the notifications near the location are
 * stale, loads them again from the server into the database.
 * <p>
 * Notifications are loaded again when asked to (a data-update job or the force flag), when none
 * were loaded yet, when the location moved farther than the notifications distance trigger from
 * where they were loaded, or when they are older than the minimum update interval. Results of the
 * server arrive on the main thread and are handled on the event sink's database thread.
 */
public final class EventMatcher implements GeofenceController {
    /**
     * Fallback distance trigger for isStale when the settings hold none.
     */
    private static final int DEFAULT_DISTANCE_TRIGGER_METERS = 1000;
    /**
     * Fallback minimum update interval in seconds: 4 * 60 * 60 = 14400, four hours; isStale
     * multiplies it by 1000L to compare it with an age in milliseconds.
     */
    private static final int DEFAULT_UPDATE_INTERVAL_SECONDS = 4 * 60 * 60;

    /**
     * Not private: the event store that pending events are read from and that is cleaned after
     * each successful upload.
     */
    final EventDatabase events;
    private final EventUploader uploader;
    private final Settings2 settings;
    private final DatabaseHelper databaseHelper;
    private final RegionProvider regions;
    private final NetworkState network;
    private final Config config;
    private final Clock clock;
    /**
     * Every callback result, and the database writes after an upload, run through schedule on this
     * sink.
     */
    private final EventSink sink;
    /**
     * Used for logging and for reading the sticky battery broadcast in registerGeofence.
     */
    private final Context context;

    public EventMatcher(EventDatabase events, EventUploader uploader, Settings2 settings, DatabaseHelper databaseHelper,
                        RegionProvider regions, NetworkState network, Config config, Clock clock, EventSink sink,
                        Context context) {
        this.events = events;
        this.uploader = uploader;
        this.settings = settings;
        this.databaseHelper = databaseHelper;
        this.regions = regions;
        this.network = network;
        this.config = config;
        this.clock = clock;
        this.sink = sink;
        this.context = context;
    }

    /**
     * One step of the data update that reports success through the callback.
     */
    interface Step {
        void execute(BooleanCallback callback);
    }

    /**
     * Marks the notifications for loading on the next data update and uploads the events.
     */
    @Override
    public void refreshGeofences(BooleanCallback callback, CallTracker callTracker) {
        // Setting the force flag and clearing the timestamp make isStale return true on the next
        // registerGeofence, whatever the distance or age.
        settings.setNotificationsForceUpdate(true);
        settings.clearNotificationsTimestamp();
        // The step runs with TRIGGER_ACTION as its trigger type, and the callback is passed
        // straight through.
        new EventMatcherStep(this, TriggerType.TRIGGER_ACTION).execute(callback);
    }

    @Override
    public void registerGeofence(final LocationWithAccuracy location, boolean resetGeofenceEnds,
                                 final BooleanCallback status, TriggerType recipe) {
        // A full load happens only when resetGeofenceEnds is set or the loaded notifications are
        // stale; otherwise only the step for the recipe runs and no upload is started from here.
        if (!resetGeofenceEnds && !isStale(location)) {
            new EventMatcherStep(this, recipe).execute(status);
            return;
        }

        // Snapshot of the stored events to send; later only the events the server hands back in
        // eventsToRemove are deleted.
        final Set<Event> pending = events.getEvents();
        // Registering a null receiver for ACTION_BATTERY_CHANGED returns the last sticky battery
        // broadcast without subscribing; it may be null, so level and scale fall back to -1 and
        // charging to false.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // EXTRA_PLUGGED is 0 on battery, so any nonzero plug type counts as charging.
        boolean charging = battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;

        Logger.log(context, "DataUpdater", "Loading notifications near %.4f,%.4f", location.getLatitude(), location.getLongitude());
        // The battery percentage is level * 100 / scale; for example, level 45 of scale 60 gives
        // 75. A negative level or a non-positive scale sends -1, which also keeps the division
        // from dividing by zero.
        uploader.upload(pending, location, location.accuracy, settings.getBeaconNotificationVersion(),
                settings.getAdvertiserId(), settings.isAdvertiserOptOut(), settings.getProperties(),
                new EventUploader.UploadCallback() {
                    @Override
                    public void onSuccess(final Set<Event> eventsToRemove, final Location2 loaded, final Optional<Root> root,
                                          Optional<String> sessionId) {
                        // Removal, storage and the status report all run on the sink's thread.
                        sink.schedule(new ActionCallback() {
                            @Override
                            public void onComplete() {
                                boolean success = true;
                                try {
                                    // Events are removed before the notifications are written, so
                                    // a later storage exception still leaves the sent events
                                    // deleted while the result is false.
                                    events.removeEvents(eventsToRemove);
                                    // Without a public token nothing is loaded, so the
                                    // notifications stay stale.
                                    if (root.isDefined()) {
                                        // The returned data is written first so that
                                        // loadedBeaconUuids reads the freshly stored notification
                                        // rows.
                                        new GeohashSync(databaseHelper).sync(root.get());
                                        settings.setBeaconUuids(loadedBeaconUuids());
                                        settings.setNotificationsLocation(loaded);
                                        // The location and timestamp stored here are what isStale
                                        // compares the next location and clock reading against.
                                        settings.setNotificationsTimestamp(clock.getDate().getTime());
                                        // The force flag is cleared last, so a failure above
                                        // leaves it as it was.
                                        settings.setNotificationsForceUpdate(false);
                                    }
                                } catch (Exception e) {
                                    Logger.error(context, "DataUpdater", "Failed to store the loaded notifications", e);
                                    // Any exception from removal or storage becomes a false result
                                    // instead of propagating out of the sink task.
                                    success = false;
                                }
                                // Reported as success even when no root arrived, because nothing
                                // failed.
                                status.onResult(success);
                            }
                        });
                    }

                    @Override
                    public void onError(Exception e) {
                        Logger.error(context, "DataUpdater", "Failed to load notifications", e);
                        // Failures also go through the sink, so the status callback runs on the
                        // same thread as on success.
                        reportOnSink(status, false);
                    }
                },
                settings.getPublicKey(), config.isBeaconMonitoringEnabled(), recipe,
                level < 0 || scale <= 0 ? -1 : level * 100 / scale, charging, network.getNetworkType(),
                network.isMetered(), network.isRoaming(), regions.getRegions());
    }

    @Override
    public void removeGeofence(TriggerType recipe, BooleanCallback callback) {
        // Delegates to the step for the recipe, with the callback passed through.
        new EventMatcherStep(this, recipe).execute(callback);
    }

    /**
     * A pushed update is written when it holds a tile that is loaded; true asks for a match.
     */
    @Override
    public boolean matches(Root root) {
        // Collects the text of each currently loaded region so that each item label of the pushed
        // root can be tested against it.
        Set<String> loaded = new HashSet<String>();
        for (TimestampedString region : regions.getRegions()) {
            loaded.add(region.text);
        }
        // Stops at the first item whose label is a loaded region: the whole root is then written
        // once and true is returned. With no such item nothing is stored.
        for (int i = 0; i < root.itemsLength(); i++) {
            if (loaded.contains(root.getItem(i).getLabel())) {
                new GeohashSync(databaseHelper).sync(root);
                return true;
            }
        }
        return false;
    }

    /**
     * Uploads the given events without loading notifications. Null advertiser values and
     * properties are taken from the settings.
     */
    static void matchEvents(final EventMatcher matcher, final Set<Event> pending, Optional<String> advertiserId,
                            Optional<Boolean> advertiserOptOut, Map<String, String> properties, TriggerType trigger,
                            final BooleanCallback callback) {
        // Static, so it reads the fields of the matcher it is given.
        Settings2 settings = matcher.settings;
        Logger.log(matcher.context, "DataUpdater", "Uploading %d events (%s)", pending.size(), trigger.triggerName);
        // Only a null argument, not an empty Optional or map, falls back to the stored value; for
        // example, passing null properties sends settings.getProperties().
        matcher.uploader.uploadWithCallback(pending,
                advertiserId != null ? advertiserId : settings.getAdvertiserId(),
                advertiserOptOut != null ? advertiserOptOut : settings.isAdvertiserOptOut(),
                properties != null ? properties : settings.getProperties(),
                new EventUploader.FetchCallback() {
                    @Override
                    public void onFetched(final Set<Event> uploaded) {
                        matcher.sink.schedule(new ActionCallback() {
                            @Override
                            public void onComplete() {
                                // Only the events the uploader reports as uploaded are removed;
                                // the rest stay for the next upload.
                                matcher.events.removeEvents(uploaded);
                                callback.onResult(true);
                            }
                        });
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Logger.error(matcher.context, "DataUpdater", "Failed to upload events", e);
                        matcher.reportOnSink(callback, false);
                    }
                },
                settings.getPublicKey());
    }

    /**
     * Delivers a result through the sink, so failure reports reach callers on the same thread as
     * successful results.
     */
    private void reportOnSink(final BooleanCallback callback, final boolean success) {
        sink.schedule(new ActionCallback() {
            @Override
            public void onComplete() {
                callback.onResult(success);
            }
        });
    }

    /**
     * With the defaults, a location 1200 from the loaded one, or a load made 5 hours (18,000,000
     * ms) ago against 14,400,000 ms, is stale. Both comparisons are strict, so exactly the trigger
     * distance or exactly four hours is not.
     */
    private boolean isStale(LocationWithAccuracy location) {
        Optional<Location2> loadedAt = settings.getNotificationsLocation();
        Optional<Long> loadedTime = settings.getNotificationsTimestamp();
        // Any one missing value is enough, since the distance and age tests need both the location
        // and the time.
        if (settings.isNotificationsForceUpdate().getOrElse(false) || loadedAt.isEmpty() || loadedTime.isEmpty()) {
            return true;
        }
        // If the clock went backwards, the age is negative and never exceeds the interval.
        long ageMillis = clock.getDate().getTime() - loadedTime.get();
        // The interval in seconds is multiplied by 1000L, so the product is computed as a long.
        return GeoUtils.distance(loadedAt.get(), location) > settings.getNotificationsDistanceTrigger().getOrElse(DEFAULT_DISTANCE_TRIGGER_METERS)
                || ageMillis > settings.getNotificationsMinimumUpdateInterval().getOrElse(DEFAULT_UPDATE_INTERVAL_SECONDS) * 1000L;
    }

    /**
     * Distinct non-null beacon UUIDs across all stored notification rows, whatever the state of
     * their campaign.
     */
    private Set<String> loadedBeaconUuids() {
        Set<String> uuids = new HashSet<String>();
        Cursor c = databaseHelper.getDatabase().rawQuery(
                "SELECT DISTINCT beacon_uuid FROM notification WHERE beacon_uuid IS NOT NULL", null);
        try {
            while (c.moveToNext()) {
                uuids.add(c.getString(0));
            }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            c.close();
        }
        return uuids;
    }
}
