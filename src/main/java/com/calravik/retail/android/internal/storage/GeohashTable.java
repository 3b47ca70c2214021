/*
 * Stores geohash rows of id, version and value. insert takes the next id after the current maximum
 * and writes the item's timestamp and label through one compiled statement. findOrInsert first
 * looks for a row with the same value and returns its id, inserting only when none exists.
 * createTable registers the schema through BaseTable's migration helper.
 */
package com.calravik.retail.android.internal.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.calravik.retail.android.internal.result.Item;

/**
 * Geohash rows use ids assigned in code from lastId, not by SQLite.
 */
public final class GeohashTable extends BaseTable {
    private static final String TAG = GeohashTable.class.getSimpleName();
    private SQLiteStatement insertStatement;

    public GeohashTable(SQLiteDatabase database) {
        super(database);

        this.insertStatement = database.compileStatement(
                "INSERT INTO Geohash(id, version, value) VALUES (?, ?, ?)");
    }

    public static void createTable(DatabaseHelper databaseHelper) {
        BaseTable.createTableWithMigration(
                databaseHelper,
                "geohash",
                "CREATE TABLE IF NOT EXISTS geohash (" +
                        "id INTEGER NOT NULL PRIMARY KEY, " +
                        "version INTEGER NOT NULL, " +
                        "value varchar NOT NULL);\n",
                TAG);
    }

    @Override
    protected String getTableName() {
        return "geohash";
    }

    public long insert(Item geohash) {
        loadLastId();

        // loadLastId is called first so that lastId holds the current maximum before it is
        // incremented.
        long geohashId = ++lastId;

        // With a stored maximum id of 41, the new row gets id 42, which is bound here and
        // returned. The version column takes the item's timestamp and the value column takes its
        // label.
        insertStatement.bindLong(1, geohashId);
        insertStatement.bindLong(2, geohash.getTimestamp());
        insertStatement.bindString(3, geohash.getLabel());
        insertStatement.execute();

        return geohashId;
    }

    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public long findOrInsert(Item geohash) {
        final Cursor cursor = database.query(
                getTableName(), new String[]{"id"}, "value = ?", new String[]{geohash.getLabel()},
                null, null, null);

        try {
            // If several rows share the value, the first row the query returns decides the id; the
            // cursor is closed in finally on the insert path too.
            if (cursor.moveToFirst()) {
                return cursor.getLong(0);
            } else {
                return insert(geohash);
            }
        } finally {
            cursor.close();
        }
    }
}
