/*
 * Writes campaign notifications into the notification table through one precompiled INSERT, and
 * links each new row to a region and to its campaign tags through the statements of two companion
 * tables. Row ids come from the lastId counter kept by BaseTable, so inserts must go through this
 * class to stay unique. createTable registers a migration that rebuilds the table and its id
 * index. deleteCampaignGeofences removes rows by pairs of campaign server id and geofence id,
 * splitting large requests into smaller statements.
 */
package com.calravik.retail.android.internal.storage;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.calravik.retail.android.internal.result.Campaign;
import com.calravik.retail.android.internal.result.Coordinate;
import com.calravik.retail.android.internal.result.Counters;
import com.calravik.retail.android.internal.result.Tag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class NotificationTable extends BaseTable {
    /**
     * Its insertStatement receives a region id and the new notification id after each insert.
     */
    private final GeohashNotificationTable regionTable;
    /**
     * Its insertStatement receives one row per campaign tag, keyed by the new notification id.
     */
    private final NotificationCampaignTable campaignTable;
    /**
     * Compiled once per table object and rebound on every insert; insert binds all 21 slots each
     * time, so no value is carried over from the previous row.
     */
    private final SQLiteStatement insertStatement;

    public NotificationTable(SQLiteDatabase db, GeohashNotificationTable regionTable, NotificationCampaignTable campaignTable) {
        super(db);

        this.regionTable = regionTable;
        this.campaignTable = campaignTable;

        this.insertStatement = db.compileStatement("INSERT INTO notification(" +
                "id, " +
                "campaignid, " +
                "geofence_id, " +
                "latitude, " +
                "longitude, " +
                "match_range, " +
                "match_range_lat, " +
                "match_range_long, " +
                "offered, " +
                "delete_after_match, " +
                "opening_hours_mon, " +
                "opening_hours_tue, " +
                "opening_hours_wed, " +
                "opening_hours_thu, " +
                "opening_hours_fri, " +
                "opening_hours_sat, " +
                "opening_hours_sun, " +
                "beacon_uuid, " +
                "beacon_major_id, " +
                "beacon_minor_id, " +
                "region_label" +
                ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
    }

    @Override
    protected final String getTableName() {
        return "notification";
    }

    public static void createTable(final DatabaseHelper helper) {
        helper.addMigration(new TableMigration() {
            @Override
            public void createTables(SQLiteDatabase db) {
                // The index and table are dropped first, so this also works as the rebuild step of
                // the upgrade.
                db.execSQL("DROP INDEX IF EXISTS notification_id_idx");
                db.execSQL("DROP TABLE IF EXISTS notification;");

                String notifications = "CREATE TABLE IF NOT EXISTS notification (" +
                        "id INTEGER NOT NULL PRIMARY KEY, " +
                        "campaignid integer NOT NULL, " +
                        "geofence_id varchar NOT NULL, " +
                        "latitude real, " +
                        "longitude real, " +
                        "match_range integer, " +
                        "match_range_lat real, " +
                        "match_range_long real, " +
                        "offered boolean, " +
                        "delete_after_match boolean, " +
                        "opening_hours_mon integer, " +
                        "opening_hours_tue integer, " +
                        "opening_hours_wed integer, " +
                        "opening_hours_thu integer, " +
                        "opening_hours_fri integer, " +
                        "opening_hours_sat integer, " +
                        "opening_hours_sun integer, " +
                        "beacon_uuid varchar, " +
                        "beacon_major_id integer, " +
                        "beacon_minor_id integer, " +
                        "region_label varchar" +
                        ");";
                db.execSQL(notifications);

                db.execSQL("CREATE INDEX notification_id_idx ON notification(id)");
            }

            @Override
            public void upgradeTables(SQLiteDatabase db, int oldVersion) {
                // Before version 17, the older notifications and beacons tables are dropped and
                // this table is recreated empty.
                if (oldVersion < 17) {
                    db.execSQL("DROP TABLE IF EXISTS notifications");
                    db.execSQL("DROP TABLE IF EXISTS beacons");

                    createTables(db);
                }
            }
        });
    }

    public final void insert(
            Campaign campaign,
            long campaignid,
            long regionid,
            Coordinate origin,
            Counters parentCounters,
            Tag parentTags) {
        loadLastId();
        // The field itself is incremented, so the next insert continues from this id.
        long id = ++lastId;

        insertStatement.bindLong(1, id);
        insertStatement.bindLong(2, campaignid);
        insertStatement.bindString(3, campaign.getName());

        // The campaign resolves its location against the given origin; X goes to latitude and Y to
        // longitude.
        Coordinate location = campaign.getLocation(origin);
        insertStatement.bindDouble(4, location.getX());
        insertStatement.bindDouble(5, location.getY());

        insertStatement.bindLong(6, campaign.getRadius());
        insertStatement.bindDouble(7, campaign.getRadius() / 111111.0);
        // The longitude range is divided by the cosine of the latitude, so it widens away from the
        // equator. For example, radius 1000 gives about 0.009 for slot 7, and about 0.018 for slot
        // 8 at latitude 60, where the cosine is 0.5.
        insertStatement.bindDouble(8, campaign.getRadius() / (Math.cos(Math.toRadians(location.getX())) * 111111.0));
        insertStatement.bindNull(9);
        insertStatement.bindNull(10);

        Counters counters = campaign.getCounters(parentCounters);
        // Without counters, all seven slots from 11 to 17 are set to NULL; with counters, any
        // count of zero also becomes NULL.
        if (counters != null) {
            bindOptionalLong(insertStatement, 11, counters.getFirstCount());
            bindOptionalLong(insertStatement, 12, counters.getSecondCount());
            bindOptionalLong(insertStatement, 13, counters.getThirdCount());
            bindOptionalLong(insertStatement, 14, counters.getFourthCount());
            bindOptionalLong(insertStatement, 15, counters.getFifthCount());
            bindOptionalLong(insertStatement, 16, counters.getSixthCount());
            bindOptionalLong(insertStatement, 17, counters.getSeventhCount());
        } else {
            insertStatement.bindNull(11);
            insertStatement.bindNull(12);
            insertStatement.bindNull(13);
            insertStatement.bindNull(14);
            insertStatement.bindNull(15);
            insertStatement.bindNull(16);
            insertStatement.bindNull(17);
        }

        String regionlabel = campaign.getUrl();
        // Slots 18 to 20 are filled only when getUrl returns a value; otherwise all three are
        // NULL.
        if (regionlabel != null) {
            insertStatement.bindString(18, regionlabel);

            long startdate = campaign.getStartDate();
            insertStatement.bindLong(19, startdate);

            long enddate = campaign.getEndDate();
            // An end date of -1 is stored as NULL instead of the number.
            if (enddate != -1) {
                insertStatement.bindLong(20, enddate);
            } else {
                insertStatement.bindNull(20);
            }
        } else {
            insertStatement.bindNull(18);
            insertStatement.bindNull(19);
            insertStatement.bindNull(20);
        }

        insertStatement.bindString(21, campaign.getDescription());

        insertStatement.execute();

        // Links the region to the new notification row; this runs after the main insert so that
        // the id already exists.
        regionTable.insertStatement.bindLong(1, regionid);
        regionTable.insertStatement.bindLong(2, id);
        regionTable.insertStatement.execute();

        // Each tag is resolved against the parent tags by its index, and each tag gets its own row
        // for this notification.
        for (int i = 0; i < campaign.tagsLength(); i++) {
            Tag tag = campaign.getTag(parentTags, i);
            campaignTable.insertStatement.bindLong(1, id);
            campaignTable.insertStatement.bindString(2, tag.getKey());
            campaignTable.insertStatement.bindString(3, tag.getValue());
            campaignTable.insertStatement.execute();
        }
    }

    public final void deleteCampaignGeofences(String[][] campaignGeofenceIds) {
        // An empty request returns at once; otherwise the statement would end in an empty WHERE
        // clause.
        if (campaignGeofenceIds.length == 0) {
            return;
        }

        // Each pair adds two bound arguments, so a chunk of 20 pairs uses 40 placeholders. For
        // example, 45 pairs are deleted in chunks of 20, 20 and 5.
        if (campaignGeofenceIds.length > 20) {
            // delete in chunks of at most 20 pairs
            for (int i = 0; i < campaignGeofenceIds.length; i += 20) {
                String[][] chunk = Arrays.copyOfRange(campaignGeofenceIds, i, i + Math.min(20, campaignGeofenceIds.length - i));
                deleteCampaignGeofences(chunk);
            }
        } else {
            StringBuilder query = new StringBuilder();

            query.append("DELETE FROM ");
            query.append("notification WHERE ");

            List<Object> args = new ArrayList(campaignGeofenceIds.length * 2);

            for (int i = 0; i < campaignGeofenceIds.length; i++) {
                String campaignId = campaignGeofenceIds[i][0];
                String geofenceId = campaignGeofenceIds[i][1];

                // Each element is a pair: index 0 is matched against campaign.server_id through a
                // subquery, and index 1 against geofence_id.
                query.append("(campaignid IN (SELECT id FROM campaign WHERE server_id=?) AND geofence_id=?)");
                args.add(campaignId);
                args.add(geofenceId);

                // Joins the conditions with OR, with no trailing OR after the last pair.
                if (i < campaignGeofenceIds.length - 1) {
                    query.append(" OR ");
                }
            }

            database.execSQL(query.toString(), args.toArray());
        }
    }

    private static void bindOptionalLong(SQLiteStatement stmt, int idx, long value) {
        // Zero counts as no value, so it is stored as NULL.
        if (value == 0L) {
            stmt.bindNull(idx);
        } else {
            stmt.bindLong(idx, value);
        }
    }
}
