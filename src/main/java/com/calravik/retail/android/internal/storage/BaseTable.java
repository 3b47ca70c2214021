/*
 * Shared base for SQLite tables that assign their own integer ids and delete rows by id.
 * Subclasses name their table through getTableName. loadLastId caches the highest existing id
 * once, so inserts can increment it in memory. createTableWithMigration registers a migration that
 * recreates the table for new databases and for upgrades from versions below 17.
 */
package com.calravik.retail.android.internal.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;

abstract class BaseTable {
    final SQLiteDatabase database;

    /**
     * Last id handed out; it is meaningful only after loadLastId, and subclasses increment it
     * before each insert.
     */
    protected long lastId = 0L;
    /**
     * Cleared by the first loadLastId and never set back, so the MAX(id) query runs at most once
     * per instance.
     */
    private boolean lastIdStale = true;

    public BaseTable(final SQLiteDatabase database) {
        this.database = database;
    }

    protected static void createTableWithMigration(final DatabaseHelper databaseHelper, final String tableName, final String createStatement, final String tag) {
        databaseHelper.addMigration(new TableMigration() {
            @Override
            public final void createTables(final SQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS " + tableName + ";");
                db.execSQL(createStatement);
            }

            @Override
            public final void upgradeTables(final SQLiteDatabase db, final int oldVersion) {
                // Below version 17 the table is dropped and recreated, discarding its rows;
                // upgrades from 17 onward keep the data.
                if (oldVersion < 17) {
                    createTables(db);
                }
            }
        });
    }

    protected abstract String getTableName();

    protected final void loadLastId() {
        if (lastIdStale) {
            final Cursor idCursor = database.rawQuery("SELECT MAX(id) from " + getTableName(), null);
            final long id;

            if (idCursor.moveToFirst()) {
                // The maximum is read with getInt, so the cached id is limited to int range.
                id = idCursor.getInt(0);
            } else {
                id = 0L;
            }

            idCursor.close();

            lastId = id;
            lastIdStale = false;
        }
    }


    protected final void deleteByIds(final String... ids) {
        if (ids.length == 0) {
            return;
        }

        String[] contextual = ids;

        // Deletes in batches of at most 50 ids per statement
        if (ids.length > 50) {
            // Example: 120 ids recurse on ids 50..119, which recurse again on 100..119. Each level
            // then deletes its first 50 or fewer, so the tail is deleted first.
            deleteByIds(Arrays.copyOfRange(ids, 50, ids.length));
            contextual = Arrays.copyOfRange(ids, 0, 50);
        }

        final String table = getTableName();
        // contextual holds at most 50 ids at this point, so the placeholder count always equals
        // the number of bound arguments.
        final String params = SqlPlaceholders.placeholders(Math.min(contextual.length, 50));

        database.execSQL("DELETE FROM " + table + " WHERE id IN (" + params + ")" , contextual);
    }

}
