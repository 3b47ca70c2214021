/*
 * Persists the last match timestamp for each cooldown group and serves as the LongPreferences
 * implementation. Reads query one row by group key, writes upsert through replace, and clear
 * empties the table. Every call fetches the database through DatabaseHelper, which opens it and
 * runs pending migrations on first use. The registered migration recreates the table only for new
 * databases and for upgrades from versions below 8.
 */
package com.calravik.retail.android.internal.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calravik.retail.android.internal.storage.LongPreferences;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Optionals;
import com.calravik.retail.android.internal.util.Some;

public final class CooldownStore implements LongPreferences {
    private final DatabaseHelper databaseHelper;

    public CooldownStore(final DatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;

        this.databaseHelper.addMigration(new TableMigration() {
            @Override
            public final void createTables(final SQLiteDatabase db) {
                db.execSQL(
                        "DROP TABLE IF EXISTS cooldown;");

                db.execSQL(
                        "CREATE TABLE cooldown ( "
                                + "cooldown_group TEXT PRIMARY KEY, "
                                + "last_match_timestamp INTEGER"
                                + ");");
            }

            @Override
            public final void upgradeTables(final SQLiteDatabase db, final int oldVersion) {
                // Upgrades from version 8 onward keep the existing cooldown rows.
                if (oldVersion < 8) {
                    createTables(db);
                }
            }
        });
    }

    @Override
    public final Optional<Long> getLong(final String cooldownId) {
        final SQLiteDatabase database = databaseHelper.getDatabase();
        Cursor cursor = null;
        try {
            // The group key is bound as a selection argument, and because it is the primary key at
            // most one row matches.
            cursor = database.query("cooldown", new String[] {"last_match_timestamp"}, "cooldown_group = ?",
                    new String[] {cooldownId}, null, null, null);
            if (cursor.moveToFirst()) {
                return new Some<>(cursor.getLong(0));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Reached only when no row exists for the key.
        return Optionals.none();
    }

    @Override
    public final void putLong(final String cooldownId, final long value) {
        final SQLiteDatabase database = databaseHelper.getDatabase();

        try {
            final ContentValues values = new ContentValues();
            values.put("cooldown_group", cooldownId);
            values.put("last_match_timestamp", value);
            // replace deletes any row with the same cooldown_group and inserts the new one, so the
            // same call handles a first write and an update.
            database.replace("cooldown", null, values);
        } catch (Exception e) {
            // Failures are swallowed: a failed write leaves the previous value in place, and the
            // caller is not told.
            e.getMessage();
        }
    }

    @Override public final void clear() {
        final SQLiteDatabase database = databaseHelper.getDatabase();

        try {
            // A null where clause deletes every row.
            database.delete("cooldown", null, null);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
