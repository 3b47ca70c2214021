/*
 * Hooks a table registers to create its schema and upgrade from an older version.
 */
package com.calravik.retail.android.internal.storage;

import android.database.sqlite.SQLiteDatabase;

public interface TableMigration {
    void createTables(SQLiteDatabase db);

    void upgradeTables(SQLiteDatabase db, int oldVersion);
}
