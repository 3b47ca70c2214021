/*
 * Turns the stored notification tables into Notification2 objects and answers the location queries
 * that matching asks. load reads the timespan, segmentation, custom field and cooldown tables into
 * maps keyed by campaign or notification id. It then maps each joined notification/campaign row
 * through RowReader into a Row that carries its offered flag, rule validity and campaign period.
 * select filters these rows by kind and by the matching conditions, letting ids in includedIds
 * through regardless, and the public finders sort or cut the result by distance. Each query
 * rereads the database, and markNotified is the one method that writes.
 */
package com.calravik.retail.android.internal.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calravik.retail.android.internal.model.Cooldown;
import com.calravik.retail.android.internal.model.Location2;
import com.calravik.retail.android.internal.model.LocationWithAccuracy;
import com.calravik.retail.android.internal.model.Notification2;
import com.calravik.retail.android.internal.model.SegmentationProperty;
import com.calravik.retail.android.internal.model.Timespan;
import com.calravik.retail.android.internal.storage.Clock;
import com.calravik.retail.android.internal.storage.Settings2;
import com.calravik.retail.android.internal.util.GeoUtils;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Optionals;
import com.calravik.retail.android.internal.util.SegmentationMatcher;
import com.calravik.retail.android.internal.util.Some;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads the notifications loaded from the server (tables notification and campaign, with their
 * timespans, segmentation properties, custom region fields and the app's cooldown groups) for the
 * matching. The priority of a Notification2 is its notification row id.
 * <p>
 * A notification takes part in matching while it is not offered (see {@link #markNotified}), the
 * current time lies in its campaign's start/end and in one of its timespans (when it has any), and
 * its segmentation rules hold for the app's properties. Distances are measured from the
 * notification's coordinate; beacon notifications (with a beacon UUID) and geofences are read
 * apart.
 */
public final class MatchStore {
    /** handler_type values of a campaign; NULL is a plain notification. */
    static final int HANDLER_LANDING_PAGE = 1;
    /**
     * Campaigns of this handler type become geotriggers, which notificationsOnly leaves out and
     * getNearestGeotriggers picks.
     */
    static final int HANDLER_GEOTRIGGER = 2;
    static final int HANDLER_APP_LINK = 3;
    static final int HANDLER_CONTEXTUAL_PAGE = 4;

    /** Extra distance, on top of the match range and the accuracy, within which a region is near. */
    private static final int NEAR_MARGIN_METERS = 250;

    /**
     * Passed with the join cursor to ResultCallback, and kept in the same order as the columns of
     * SELECT; RowReader reads values by these names.
     */
    private static final String[] COLUMNS = {"id", "campaignid", "server_id", "geofence_id", "latitude", "longitude",
            "match_range", "beacon_uuid", "beacon_major_id", "beacon_minor_id", "region_label", "message", "data",
            "handler_type", "trigger_on_exit", "dwelling_minutes", "experiment_id", "experiment_message_id",
            "ignore_app_cooldown", "offered", "campaign_start_timestamp", "campaign_end_timestamp"};

    /**
     * The inner join keeps only notifications whose campaign row exists; campaign times come from
     * the campaign and offered from the notification.
     */
    private static final String SELECT = "SELECT n.id, n.campaignid, c.server_id, n.geofence_id, n.latitude, n.longitude, "
            + "n.match_range, n.beacon_uuid, n.beacon_major_id, n.beacon_minor_id, n.region_label, c.message, c.data, "
            + "c.handler_type, c.trigger_on_exit, c.dwelling_minutes, c.experiment_id, c.experiment_message_id, "
            + "c.ignore_app_cooldown, n.offered, c.campaign_start_timestamp, c.campaign_end_timestamp "
            + "FROM notification n JOIN campaign c ON c.id = n.campaignid";

    private final DatabaseHelper helper;
    private final Clock clock;
    private final Settings2 settings;
    private final SegmentationMatcher segmentationMatcher;

    public MatchStore(DatabaseHelper helper, Clock clock, Settings2 settings, SegmentationMatcher segmentationMatcher) {
        this.helper = helper;
        this.clock = clock;
        this.settings = settings;
        this.segmentationMatcher = segmentationMatcher;
    }

    /**
     * Offered notifications are left out of matching until marked not offered again.
     */
    public void markNotified(Set<Integer> ids, boolean offered) {
        // Returns before building an IN list with no placeholders, so an empty set never touches
        // the database.
        if (ids.isEmpty()) {
            return;
        }
        // Each id becomes a string argument bound to one placeholder from SqlPlaceholders.
        String[] args = new String[ids.size()];
        int i = 0;
        for (Integer id : ids) {
            args[i++] = String.valueOf(id);
        }
        ContentValues values = new ContentValues();
        // ContentValues holds the boolean, which SQLite stores as 1 or 0; RowReader reads offered
        // == 1 as true.
        values.put("offered", offered);
        helper.getDatabase().update("notification", values, "id IN (" + SqlPlaceholders.placeholders(args.length) + ")", args);
    }

    /**
     * The notifications with the given row ids, whether offered or not.
     */
    public Iterable<Notification2> getMatchesByIds(Set<Integer> ids) {
        // Goes through load directly, not select, so notifications outside their campaign period
        // or timespans, or failing segmentation, are returned as well.
        List<Notification2> result = new ArrayList<Notification2>();
        for (Row row : load()) {
            // priority holds the notification row id, so the set is matched against row ids, not
            // server ids.
            if (ids.contains(row.notification.priority)) {
                result.add(row.notification);
            }
        }
        return result;
    }

    /**
     * Location of the nearest geofence that takes part in matching.
     */
    public Optional<Location2> findNearest(LocationWithAccuracy location) {
        // Only geofences that take part in matching are sorted; the first one after sorting is the
        // nearest, and the result is empty when none qualify.
        List<Notification2> nearest = byDistance(location, select(false, false, Collections.<String>emptySet()));
        return nearest.isEmpty() ? Optionals.<Location2>empty() : new Some<Location2>(nearest.get(0).location);
    }

    /**
     * Geofences whose match range holds the location, leaving out the excluded ids.
     */
    public List<Notification2> findMatches(LocationWithAccuracy location, Set<String> excludedIds) {
        List<Notification2> result = new ArrayList<Notification2>();
        for (Notification2 n : select(false, false, Collections.<String>emptySet())) {
            // Exclusion is by getId. The location is inside when its distance is at most
            // matchRange; the accuracy is not counted here.
            if (!excludedIds.contains(n.getId()) && GeoUtils.distance(n.location, location) <= n.matchRange) {
                result.add(n);
            }
        }
        return result;
    }

    /**
     * Beacon notifications near the location, together with those of the given ids wherever they
     * are.
     */
    public Collection<? extends Notification2> findNearest(LocationWithAccuracy location, Set<String> includedIds) {
        // select with beacons true keeps only rows with a major id, so a beacon row without one is
        // not found here.
        return near(location, select(true, false, includedIds), includedIds);
    }

    /**
     * Geofences near the location, together with those of the given ids wherever they are.
     */
    public List<Notification2> findCandidates(LocationWithAccuracy location, Set<String> includedIds) {
        return near(location, select(false, false, includedIds), includedIds);
    }

    /**
     * The limit nearest geofences, plus those of the given ids; notificationsOnly leaves out
     * geotriggers.
     */
    public Collection<Notification2> findNearest(LocationWithAccuracy location, int limit, boolean notificationsOnly,
                                                 Collection<String> includedIds) {
        // Rows whose ids are in includedIds pass select even outside matching and are kept past
        // the limit.
        List<Notification2> sorted = byDistance(location, select(false, notificationsOnly, includedIds));
        List<Notification2> result = new ArrayList<Notification2>();
        for (Notification2 n : sorted) {
            // Once the limit is reached, only included ids are still added; for example, with
            // limit 2 and an included id sorting fifth, three notifications are returned.
            if (result.size() < limit || includedIds.contains(n.getId())) {
                result.add(n);
            }
        }
        return result;
    }

    /**
     * The limit nearest notifications (geofences and beacons) that are not among the excluded
     * ids; notificationsOnly leaves out geotriggers.
     */
    public Collection<Notification2> getNearestNotifications(LocationWithAccuracy location, int limit,
                                                             boolean notificationsOnly, Set<String> excludedIds) {
        List<Notification2> result = new ArrayList<Notification2>();
        // beacons null takes geofences and beacons together; excluded ids are skipped and do not
        // count toward the limit.
        for (Notification2 n : byDistance(location, select(null, notificationsOnly, Collections.<String>emptySet()))) {
            if (result.size() < limit && !excludedIds.contains(n.getId())) {
                result.add(n);
            }
        }
        return result;
    }

    /**
     * The 100 nearest geotriggers that are not among the excluded ids.
     */
    public Collection<Notification2> getNearestGeotriggers(LocationWithAccuracy location, Set<String> excludedIds) {
        List<Notification2> result = new ArrayList<Notification2>();
        // Takes every notification sorted by distance, then keeps the first 100 geotriggers in
        // that order, so the nearest ones win.
        for (Notification2 n : getNearestNotifications(location, Integer.MAX_VALUE, false, excludedIds)) {
            if (n.geotrigger && result.size() < 100) {
                result.add(n);
            }
        }
        return result;
    }

    private static List<Notification2> near(LocationWithAccuracy location, List<Notification2> notifications, Collection<String> includedIds) {
        List<Notification2> result = new ArrayList<Notification2>();
        for (Notification2 n : notifications) {
            // A notification is near when within its match range plus 250 plus the accuracy; for
            // example, range 100 and accuracy 30 reach 380.
            double reach = n.matchRange + NEAR_MARGIN_METERS + location.accuracy;
            if (includedIds.contains(n.getId()) || GeoUtils.distance(n.location, location) <= reach) {
                result.add(n);
            }
        }
        return result;
    }

    private static List<Notification2> byDistance(final LocationWithAccuracy location, List<Notification2> notifications) {
        List<Notification2> sorted = new ArrayList<Notification2>(notifications);
        // Distances are recomputed in each comparison; Collections.sort is stable, so equal
        // distances keep their load order.
        Collections.sort(sorted, new Comparator<Notification2>() {
            @Override
            public int compare(Notification2 a, Notification2 b) {
                return Double.compare(GeoUtils.distance(a.location, location), GeoUtils.distance(b.location, location));
            }
        });
        return sorted;
    }

    /**
     * Notifications that take part in matching, plus the included ids even when they do not.
     * beacons: true for beacon notifications only, false for geofences only, null for both.
     */
    private List<Notification2> select(Boolean beacons, boolean notificationsOnly, Collection<String> includedIds) {
        // now and the properties are read once, so every row is checked against the same instant
        // and values.
        long now = clock.getDate().getTime();
        Map<String, String> properties = settings.getProperties();
        // Filled by hasFailingRule under each notification id it is given; getFailingSegments
        // later turns it into the ids to drop.
        Map<String, List<SegmentationProperty>> pendingRules = new HashMap<String, List<SegmentationProperty>>();
        List<Row> rows = new ArrayList<Row>();

        for (Row row : load()) {
            Notification2 n = row.notification;
            // The kind filter applies to included ids too: beacons is compared with whether a
            // major id is present, and notificationsOnly drops geotriggers.
            if ((beacons != null && beacons != n.majorId.isDefined()) || (notificationsOnly && n.geotrigger)) {
                continue;
            }
            // Included ids skip the offered, period, timespan and rule checks.
            if (!includedIds.contains(n.getId())) {
                // The conditions short-circuit, so hasFailingRule runs, and can add to
                // pendingRules, only for rows that pass the earlier checks.
                if (row.offered || !row.inCampaignPeriod(now) || !inTimespan(n.timespans, now) || row.invalidRules
                        || SegmentationMatcher.hasFailingRule(properties, n.segmentationProperties, pendingRules, n.getId())) {
                    continue;
                }
            }
            rows.add(row);
        }

        // getFailingSegments is called only when something is pending; otherwise no row is dropped
        // in the second pass.
        Set<String> failing = pendingRules.isEmpty() ? Collections.<String>emptySet() : segmentationMatcher.getFailingSegments(pendingRules);
        List<Notification2> result = new ArrayList<Notification2>(rows.size());
        for (Row row : rows) {
            if (!failing.contains(row.notification.getId())) {
                result.add(row.notification);
            }
        }
        return result;
    }

    /**
     * No timespans means always in time. Otherwise one timespan containing now is enough, with a
     * missing start or end left open and both bounds inclusive.
     */
    private static boolean inTimespan(List<Timespan> timespans, long now) {
        if (timespans.isEmpty()) {
            return true;
        }
        for (Timespan t : timespans) {
            if ((t.startDate.isEmpty() || t.startDate.get().getTime() <= now) && (t.endDate.isEmpty() || now <= t.endDate.get().getTime())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every notification with its campaign's timespans, segmentation rules, the custom fields of
     * its region and the app's cooldown groups.
     */
    private List<Row> load() {
        // The four side tables are read whole into memory before the main join, so RowReader
        // attaches them to each row without further queries.
        SQLiteDatabase db = helper.getDatabase();
        Map<Long, List<Timespan>> timespans = new HashMap<Long, List<Timespan>>();
        // Both timestamps are read as epoch milliseconds into Date, and NULL gives an open bound.
        Cursor c = db.rawQuery("SELECT campaignid, \"startTimestamp\", \"endTimestamp\" FROM timespan", null);
        try {
            while (c.moveToNext()) {
                listFor(timespans, c.getLong(0)).add(new Timespan(optionalDate(c, 1), optionalDate(c, 2)));
            }
        } finally {
            c.close();
        }

        Map<Long, List<SegmentationProperty>> rules = new HashMap<Long, List<SegmentationProperty>>();
        Set<Long> invalidRules = new HashSet<Long>();
        // The argument order of create differs from the column order: operator (column 4) is
        // passed before property_type (column 3).
        c = db.rawQuery("SELECT campaignid, \"key\", value, property_type, operator, interval, occurrences FROM segmentation_property", null);
        try {
            while (c.moveToNext()) {
                // Rules read before a failing one stay in rules, but the campaign is also marked
                // invalid, and select drops it.
                try {
                    listFor(rules, c.getLong(0)).add(SegmentationProperty.create(c.getString(1), c.getString(2),
                            c.getInt(4), c.getInt(3), optionalInt(c, 5), optionalInt(c, 6)));
                } catch (IllegalArgumentException e) {
                    // A rule this version cannot read keeps its campaign out of matching.
                    invalidRules.add(c.getLong(0));
                }
            }
        } finally {
            c.close();
        }

        Map<Long, Map<String, String>> fields = new HashMap<Long, Map<String, String>>();
        c = db.rawQuery("SELECT notificationid, \"key\", value FROM custom_region_fields", null);
        try {
            while (c.moveToNext()) {
                // Custom fields are keyed by notification id, unlike the campaign-keyed maps; a
                // repeated key keeps the last value read.
                Map<String, String> map = fields.get(c.getLong(0));
                if (map == null) {
                    map = new HashMap<String, String>();
                    fields.put(c.getLong(0), map);
                }
                map.put(c.getString(1), c.getString(2));
            }
        } finally {
            c.close();
        }

        List<Cooldown> cooldownGroups = new ArrayList<Cooldown>();
        c = db.rawQuery("SELECT id, value FROM cooldown_group", null);
        try {
            while (c.moveToNext()) {
                // The cooldown groups are app-wide, and RowReader gives this same list to every
                // notification that does not ignore the app cooldown.
                cooldownGroups.add(new Cooldown(c.getString(0), c.getInt(1)));
            }
        } finally {
            c.close();
        }

        final List<Row> rows = new ArrayList<Row>();
        // The join cursor goes to ResultCallback, and mapRows walks it with RowReader to build one
        // Row per record.
        ResultCallback reader = new ResultCallback(COLUMNS, db.rawQuery(SELECT, null));
        for (Row row : reader.mapRows(new RowReader(timespans, rules, invalidRules, fields, cooldownGroups))) {
            rows.add(row);
        }
        return rows;
    }

    /**
     * Returns the list stored under the key, first creating and storing an empty one so callers
     * can add to it.
     */
    private static <T> List<T> listFor(Map<Long, List<T>> map, long key) {
        List<T> list = map.get(key);
        if (list == null) {
            list = new ArrayList<T>();
            map.put(key, list);
        }
        return list;
    }

    private static Optional<Date> optionalDate(Cursor c, int column) {
        // A NULL column becomes an empty Optional rather than the 0 that getLong would return.
        return c.isNull(column) ? Optionals.<Date>empty() : new Some<Date>(new Date(c.getLong(column)));
    }

    private static Optional<Integer> optionalInt(Cursor c, int column) {
        return c.isNull(column) ? Optionals.<Integer>empty() : new Some<Integer>(c.getInt(column));
    }

    /**
     * A notification with the state matching needs beside it.
     */
    private static final class Row {
        final Notification2 notification;
        final boolean offered;
        final boolean invalidRules;
        /**
         * Epoch milliseconds from the campaign, or -1 when NULL.
         */
        final long campaignStart;
        final long campaignEnd;

        Row(Notification2 notification, boolean offered, boolean invalidRules, long campaignStart, long campaignEnd) {
            this.notification = notification;
            this.offered = offered;
            this.invalidRules = invalidRules;
            this.campaignStart = campaignStart;
            this.campaignEnd = campaignEnd;
        }

        /**
         * Campaign times of -1 are open ends.
         */
        boolean inCampaignPeriod(long now) {
            // Both ends are inclusive; for example, start 1000 and end 2000 accept now 1000 and
            // 2000 but not 2001.
            return (campaignStart == -1 || campaignStart <= now) && (campaignEnd == -1 || now <= campaignEnd);
        }
    }

    /**
     * Builds each Row from one joined record, using the maps that load prepared.
     */
    private static final class RowReader implements ResultCallback.RowMapper<Row> {
        private final Map<Long, List<Timespan>> timespans;
        private final Map<Long, List<SegmentationProperty>> rules;
        private final Set<Long> invalidRules;
        private final Map<Long, Map<String, String>> fields;
        private final List<Cooldown> cooldownGroups;

        RowReader(Map<Long, List<Timespan>> timespans, Map<Long, List<SegmentationProperty>> rules, Set<Long> invalidRules,
                  Map<Long, Map<String, String>> fields, List<Cooldown> cooldownGroups) {
            this.timespans = timespans;
            this.rules = rules;
            this.invalidRules = invalidRules;
            this.fields = fields;
            this.cooldownGroups = cooldownGroups;
        }

        @Override
        public Row map(ResultCallback r) {
            long campaignId = r.getLong("campaignid");
            // -1 for a NULL handler type matches none of the handler constants, so all four flags
            // are false.
            long handlerType = r.getLongOrMinusOne("handler_type");
            List<SegmentationProperty> campaignRules = rules.containsKey(campaignId) ? rules.get(campaignId) : Collections.<SegmentationProperty>emptyList();
            // Counter rules count the sends of their key, so those keys are recorded on each send.
            List<String> segmentationIds = new ArrayList<String>();
            for (SegmentationProperty rule : campaignRules) {
                if (rule.segmentationPropertyType == 1) {
                    segmentationIds.add(rule.key);
                }
            }
            // Custom fields are looked up by notification row id, not by campaign id.
            Map<String, String> metadata = fields.get(r.getLong("id"));
            // -1 stands for NULL. A beacon id counts only when beacon_uuid is also set, so
            // geofences get empty major and minor ids.
            long majorId = r.getLongOrMinusOne("beacon_major_id");
            long minorId = r.getLongOrMinusOne("beacon_minor_id");
            long experimentMessageId = r.getLongOrMinusOne("experiment_message_id");
            String experimentId = r.getString("experiment_id");

            // NULL coordinates come through as NaN. A negative dwelling time, including -1 for
            // NULL, becomes 0, and campaigns that ignore the app cooldown get an empty cooldown
            // list.
            Notification2 notification = new Notification2(
                    r.getString("server_id"),
                    r.getString("geofence_id"),
                    new Location2(r.getDoubleOrNaN("latitude"), r.getDoubleOrNaN("longitude")),
                    r.getString("beacon_uuid") == null || majorId == -1 ? Optionals.<Integer>empty() : new Some<Integer>((int) majorId),
                    r.getString("beacon_uuid") == null || minorId == -1 ? Optionals.<Integer>empty() : new Some<Integer>((int) minorId),
                    r.getString("message"),
                    timespans.containsKey(campaignId) ? timespans.get(campaignId) : Collections.<Timespan>emptyList(),
                    r.getString("data"),
                    r.getString("region_label"),
                    r.getInt("match_range"),
                    r.getInt("trigger_on_exit") == 1,
                    (int) Math.max(0, r.getLongOrMinusOne("dwelling_minutes")),
                    r.getInt("ignore_app_cooldown") == 1 ? Collections.<Cooldown>emptyList() : cooldownGroups,
                    handlerType == HANDLER_LANDING_PAGE,
                    handlerType == HANDLER_GEOTRIGGER,
                    handlerType == HANDLER_APP_LINK,
                    handlerType == HANDLER_CONTEXTUAL_PAGE,
                    segmentationIds,
                    campaignRules,
                    r.getInt("id"),
                    experimentId == null ? Optionals.<String>empty() : new Some<String>(experimentId),
                    experimentMessageId == -1 ? Optionals.<Integer>empty() : new Some<Integer>((int) experimentMessageId),
                    metadata == null ? Collections.<String, String>emptyMap() : metadata);
            // offered is true only when stored as 1, and invalidRules is set when any rule of the
            // campaign could not be read.
            return new Row(notification, r.getInt("offered") == 1, invalidRules.contains(campaignId),
                    r.getLongOrMinusOne("campaign_start_timestamp"), r.getLongOrMinusOne("campaign_end_timestamp"));
        }
    }
}
