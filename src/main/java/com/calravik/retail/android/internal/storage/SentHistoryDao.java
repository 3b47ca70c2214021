/*
 * Keeps a history of sent notifications and geotriggers in two SQLite tables keyed by match id.
 * The constructor registers a migration with DatabaseHelper that creates both tables and rebuilds
 * them when upgrading from a database version below 17. The add methods insert a row with a NULL
 * opened date and then trim the table to its 100 most recently sent rows; addSentNotification and
 * addSentGeotrigger later fill in date_opened. Reads map cursor rows back into objects through
 * ResultCallback and the two mappers. Every write method ignores exceptions, the list getters
 * return an empty list on failure, and getSentNotification lets query errors propagate.
 */
package com.calravik.retail.android.internal.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calravik.retail.android.FilterableNotification;
import com.calravik.retail.android.Geotrigger;
import com.calravik.retail.android.SentGeotrigger;
import com.calravik.retail.android.SentNotification;
import com.calravik.retail.android.internal.storage.SentHistory;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Optionals;
import com.calravik.retail.android.internal.util.Some;

import java.util.ArrayList;

/**
 * Dao for the sent notifications and geotriggers
 */
public class SentHistoryDao implements SentHistory {
    private static final String className = SentHistoryDao.class.getName();
    private final DatabaseHelper databaseHelper;
    /**
     * Column set passed both to the query and to ResultCallback; the mappers then read each column
     * by name.
     */
    private static final String[] notificationColumns = {
            "campaign_id", "region_id", "match_id", "message", "data",
            "geofence_latitude", "geofence_longitude", "match_range", "handler_type",
            "region_type", "trigger", "dwelling_minutes", "date_sent", "date_opened"
    };
    /**
     * Like notificationColumns, but with name in place of message and without handler_type.
     */
    private static final String[] geotriggerColumns = {
            "campaign_id", "region_id", "match_id", "name", "data",
            "geofence_latitude", "geofence_longitude", "match_range",
            "region_type", "trigger", "dwelling_minutes", "date_sent", "date_opened"
    };

    public SentHistoryDao(DatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
        databaseHelper.addMigration(new TableMigration() {
            @Override
            public void createTables(SQLiteDatabase db) {
                // Dropping first lets upgradeTables reuse createTables as a full rebuild, which
                // discards all stored history.
                db.execSQL("DROP TABLE IF EXISTS notification_sent;");
                db.execSQL("DROP TABLE IF EXISTS geotrigger_sent;");

                // match_id is the primary key, so a second row with the same match id is rejected;
                // db.insert reports this by returning -1 rather than throwing.
                db.execSQL("CREATE TABLE notification_sent(" +
                        "match_id TEXT PRIMARY KEY, " +
                        "campaign_id TEXT NOT NULL, " +
                        "region_id TEXT NOT NULL, " +
                        "message TEXT NOT NULL, " +
                        "data TEXT NOT NULL, " +
                        "geofence_latitude DOUBLE, " +
                        "geofence_longitude DOUBLE, " +
                        "match_range INTEGER NOT NULL, " +
                        "handler_type TEXT NOT NULL, " +
                        "region_type TEXT NOT NULL, " +
                        "trigger TEXT NOT NULL, " +
                        "dwelling_minutes INT NOT NULL, " +
                        "date_sent INTEGER NOT NULL, " +
                        "date_opened INTEGER" +
                        ")");
                // Mirrors notification_sent, with name in place of message and without
                // handler_type.
                db.execSQL("CREATE TABLE geotrigger_sent(" +
                        "match_id TEXT PRIMARY KEY, " +
                        "campaign_id TEXT NOT NULL, " +
                        "region_id TEXT NOT NULL, " +
                        "name TEXT NOT NULL, " +
                        "data TEXT NOT NULL, " +
                        "geofence_latitude DOUBLE, " +
                        "geofence_longitude DOUBLE, " +
                        "match_range INTEGER NOT NULL, " +
                        "region_type TEXT NOT NULL, " +
                        "trigger TEXT NOT NULL, " +
                        "dwelling_minutes INT NOT NULL, " +
                        "date_sent INTEGER NOT NULL, " +
                        "date_opened INTEGER NULL" +
                        ")");
            }

            @Override
            public void upgradeTables(SQLiteDatabase db, int oldVersion) {
                // Recreate the tables when upgrading from a version before 17, otherwise keep them.
                if (oldVersion < 17) {
                    createTables(db);
                }
            }
        });
    }

    /**
     * tableName is concatenated into the SQL, and the clear methods pass only the two fixed table
     * names.
     */
    private void deleteAll(String tableName) {
        SQLiteDatabase db = databaseHelper.getDatabase();
        try {
            db.execSQL("DELETE FROM " + tableName);
        } catch (Exception e) {
            // failures are ignored
        }
    }

    @Override public void clearNotifications() {
        deleteAll("notification_sent");
    }

    @Override public void clearGeotriggers() {
        deleteAll("geotrigger_sent");
    }

    /**
     * Sets date_opened on the row with this match id; if no row has that id, nothing changes.
     */
    private void updateDateOpened(String tableName, String matchId, long dateOpened) {
        SQLiteDatabase db = databaseHelper.getDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("date_opened", dateOpened);
            db.update(tableName, values, "match_id = ?", new String[]{ matchId });
        } catch (Exception e) {
            // failures are ignored
        }
    }

    /**
     * Records when a sent notification was opened
     */
    @Override public void addSentNotification(String matchId, long dateOpened) {
        // No row is inserted here, so the time is recorded only when addNotification has already
        // stored this match id.
        updateDateOpened("notification_sent", matchId, dateOpened);
    }

    /**
     * Updates only a row that addGeotrigger has already stored.
     */
    @Override public void addSentGeotrigger(String matchId, long dateOpened) {
        updateDateOpened("geotrigger_sent", matchId, dateOpened);
    }

    /**
     * Returns the sent notification with the given match id, if any
     */
    @Override public Optional<SentNotification> getSentNotification(String matchId) {
        SQLiteDatabase db = databaseHelper.getDatabase();
        // Unlike the list getters, this method does not catch query errors; once the cursor
        // exists, finally closes it.
        Cursor cursor = db.query("notification_sent", notificationColumns, "match_id = ?", new String[]{ matchId }, null, null, null);
        try {
            ResultCallback r = new ResultCallback(notificationColumns, cursor);
            ArrayList<SentNotification> notifications = r.mapRows(new SentNotificationMapper());
            // Because match_id is the primary key, at most one row matches.
            return notifications.isEmpty() ? Optionals.<SentNotification>empty() : new Some(notifications.get(0));
        } finally {
            cursor.close();
        }
    }

    @Override public ArrayList<SentNotification> getSentNotifications() {
        SQLiteDatabase db = databaseHelper.getDatabase();
        ArrayList<SentNotification> notifications;
        try {
            // Ordered by date_sent ascending, so the oldest sends come first.
            Cursor cursor = db.query("notification_sent", notificationColumns, null, null, null, null, "date_sent");
            try {
                ResultCallback r = new ResultCallback(notificationColumns, cursor);
                notifications = r.mapRows(new SentNotificationMapper());
                // The return inside the inner try still runs the finally that closes the cursor.
                return notifications;
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            // failures yield an empty list
            notifications = new ArrayList<>(0);
        }
        return notifications;
    }

    @Override public ArrayList<SentGeotrigger> getSentGeotriggers() {
        SQLiteDatabase db = databaseHelper.getDatabase();
        ArrayList<SentGeotrigger> geotriggers;
        try {
            // Same pattern as getSentNotifications: oldest first, with an empty list on any
            // failure.
            Cursor cursor = db.query("geotrigger_sent", geotriggerColumns, null, null, null, null, "date_sent");
            try {
                ResultCallback r = new ResultCallback(geotriggerColumns, cursor);
                geotriggers = r.mapRows(new SentGeotriggerMapper());
                return geotriggers;
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            // failures yield an empty list
            geotriggers = new ArrayList<>(0);
        }
        return geotriggers;
    }

    /**
     * Keep 100 rows
     */
    private static void pruneHistory(SQLiteDatabase db, String table) {
        // Deletes every row whose match id is not among the 100 with the latest date_sent. With
        // 101 rows, for example, only the one with the earliest date_sent is removed.
        db.delete(
                table,
                "match_id " +
                        "NOT IN (SELECT match_id " +
                        "FROM " + table + " " +
                        "ORDER BY date_sent DESC LIMIT 100)",
                null
        );
    }

    /**
     * Insert a new notification sent and prune the history
     */
    @Override public void addNotification(FilterableNotification filterable, long timeMillis) {
        SQLiteDatabase db = databaseHelper.getDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("campaign_id", filterable.getCampaignId());
            values.put("region_id", filterable.getRegionId());
            values.put("match_id", filterable.getMatchId());
            values.put("message", filterable.getMessage());
            values.put("data", filterable.getData());
            // NaN marks a missing coordinate and is stored as SQL NULL, which these columns allow;
            // the mappers read them back with getDoubleOrNaN.
            if (!Double.isNaN(filterable.getGeofenceLatitude())) {
                values.put("geofence_latitude", filterable.getGeofenceLatitude());
            } else {
                values.putNull("geofence_latitude");
            }
            if (!Double.isNaN(filterable.getGeofenceLongitude())) {
                values.put("geofence_longitude", filterable.getGeofenceLongitude());
            } else {
                values.putNull("geofence_longitude");
            }
            values.put("match_range", filterable.getMatchRange());
            values.put("handler_type", filterable.getHandlerType());
            values.put("region_type", filterable.getRegionType());
            values.put("trigger", filterable.getTrigger());
            values.put("dwelling_minutes", filterable.getDwellingMinutes());
            values.put("date_sent", timeMillis);
            // date_opened stays NULL until addSentNotification sets it.
            values.putNull("date_opened");

            // Pruning runs after every insert attempt, so the table holds at most 100 rows after
            // any add.
            db.insert("notification_sent", null, values);
            pruneHistory(db, "notification_sent");
        } catch (Exception e) {
            // failures are ignored
        }
    }

    /**
     * Insert a new geotrigger sent and prune the history
     */
    @Override public void addGeotrigger(Geotrigger filterable, long timeMillis) {
        SQLiteDatabase db = databaseHelper.getDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("campaign_id", filterable.getCampaignId());
            values.put("region_id", filterable.getRegionId());
            values.put("match_id", filterable.getMatchId());
            values.put("name", filterable.getName());
            values.put("data", filterable.getData());
            // Same NaN-to-NULL handling as addNotification.
            if (!Double.isNaN(filterable.getGeofenceLatitude())) {
                values.put("geofence_latitude", filterable.getGeofenceLatitude());
            } else {
                values.putNull("geofence_latitude");
            }
            if (!Double.isNaN(filterable.getGeofenceLongitude())) {
                values.put("geofence_longitude", filterable.getGeofenceLongitude());
            } else {
                values.putNull("geofence_longitude");
            }
            values.put("match_range", filterable.getMatchRange());
            values.put("region_type", filterable.getRegionType());
            values.put("trigger", filterable.getTrigger());
            values.put("dwelling_minutes", filterable.getDwellingMinutes());
            values.put("date_sent", timeMillis);
            // Starts unopened; addSentGeotrigger fills this in later.
            values.putNull("date_opened");

            // A duplicate match id makes insert return -1, and the prune below still runs.
            db.insert("geotrigger_sent", null, values);
            pruneHistory(db, "geotrigger_sent");
        } catch (Exception e) {
            // failures are ignored
        }
    }

    /**
     * Builds a SentGeotrigger from the cursor's current row, reading columns by name in the
     * constructor's argument order.
     */
    static final class SentGeotriggerMapper implements ResultCallback.RowMapper {
        @Override public Object map(ResultCallback t) {
            return new SentGeotrigger(
                    t.getString("campaign_id"),
                    t.getString("region_id"),
                    t.getString("match_id"),
                    t.getString("name"),
                    t.getString("data"),
                    t.getDoubleOrNaN("geofence_latitude"),
                    t.getDoubleOrNaN("geofence_longitude"),
                    t.getInt("match_range"),
                    t.getString("region_type"),
                    t.getString("trigger"),
                    t.getInt("dwelling_minutes"),
                    t.getLong("date_sent"),
                    t.getLongOrMinusOne("date_opened")
            );
        }
    }

    /**
     * Builds a SentNotification from the current row; date_opened is read with getLongOrMinusOne
     * because it stays NULL until the notification is opened.
     */
    static final class SentNotificationMapper implements ResultCallback.RowMapper {
        @Override public Object map(ResultCallback t) {
            return new SentNotification(
                    t.getString("campaign_id"),
                    t.getString("region_id"),
                    t.getString("match_id"),
                    t.getString("message"),
                    t.getString("data"),
                    t.getDoubleOrNaN("geofence_latitude"),
                    t.getDoubleOrNaN("geofence_longitude"),
                    t.getInt("match_range"),
                    t.getString("handler_type"),
                    t.getString("region_type"),
                    t.getString("trigger"),
                    t.getInt("dwelling_minutes"),
                    t.getLong("date_sent"),
                    t.getLongOrMinusOne("date_opened")
            );
        }
    }
}
