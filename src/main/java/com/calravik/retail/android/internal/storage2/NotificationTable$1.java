package com.calravik.retail.android.internal.storage2;

import android.database.sqlite.SQLiteDatabase;

/**
 * Migration for the notification table; version 17 swaps the older notifications and beacons
 * tables for this schema.
 */
public final class NotificationTable$1 implements TableMigration {
    @Override
    public void createTables(SQLiteDatabase db) {
        // The index is dropped with the table so the plain CREATE INDEX below does not fail on a
        // rebuild.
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
        if (oldVersion < 17) {
            db.execSQL("DROP TABLE IF EXISTS notifications");
            db.execSQL("DROP TABLE IF EXISTS beacons");

            this.createTables(db);
        }
    }
}
