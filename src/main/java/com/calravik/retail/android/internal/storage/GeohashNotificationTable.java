/*
 * Defines the join table that links geohash rows to notification rows, and holds a compiled insert
 * for adding one link. register adds a migration whose createTables drops the indexes and the
 * table and rebuilds them, so any stored links are lost. upgradeTables runs that rebuild only for
 * databases below version 17.
 */
package com.calravik.retail.android.internal.storage;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public final class GeohashNotificationTable extends BaseTable {
	private static final String TAG = GeohashNotificationTable.class.getSimpleName();

	final SQLiteStatement insertStatement;

	public GeohashNotificationTable(SQLiteDatabase database) {
		super(database);

		// Compiled once per table object and reused; callers bind geohashid as parameter 1 and
		// notificationid as parameter 2.
		this.insertStatement =
				database.compileStatement("INSERT INTO geohash_notification(geohashid, notificationid) VALUES (?, ?)");
	}

	@Override
	protected String getTableName() {
		return "geohash_notification";
	}

	public static void register(DatabaseHelper databaseHelper) {
		databaseHelper.addMigration(new TableMigration() {
			@Override
			public void createTables(SQLiteDatabase database) {
				database.execSQL("DROP INDEX IF EXISTS geohash_notification_geohashid_idx");
				database.execSQL("DROP INDEX IF EXISTS geohash_notification_notification_idx");

				database.execSQL("DROP TABLE IF EXISTS geohash_notification;");
				// The composite primary key rejects a second row for the same geohash and
				// notification pair, and the cascade clauses declare that a link goes away with
				// either parent row.
				database.execSQL(
						"CREATE TABLE IF NOT EXISTS geohash_notification" +
								" (geohashid integer(5) NOT NULL, notificationid integer(8) NOT NULL," +
								" PRIMARY KEY (geohashid, notificationid)," +
								" FOREIGN KEY(geohashid) REFERENCES geohash(id) ON DELETE Cascade," +
								" FOREIGN KEY(notificationid) REFERENCES notification(id) ON DELETE Cascade)");

				database.execSQL(
						"CREATE INDEX geohash_notification_geohashid_idx ON geohash_notification(geohashid)");
				database.execSQL(
						"CREATE INDEX geohash_notification_notification_idx ON " +
								"geohash_notification(notificationid)");
			}

			@Override
			public void upgradeTables(SQLiteDatabase database, int currentVersion) {
				if (currentVersion < 17) {
					// drop the old notifications and beacons tables before recreating
					database.execSQL("DROP TABLE IF EXISTS notifications");
					database.execSQL("DROP TABLE IF EXISTS beacons");
					createTables(database);
				}
			}
		});
	}
}
