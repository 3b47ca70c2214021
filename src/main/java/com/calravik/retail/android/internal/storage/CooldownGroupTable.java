/*
 * Defines the cooldown_group table, keyed by a text id with an integer value, plus a precompiled
 * insert for it. Creation goes through the shared BaseTable migration, so the table is rebuilt
 * empty for new databases and for upgrades from below 17.
 */
package com.calravik.retail.android.internal.storage;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public class CooldownGroupTable extends BaseTable {
    private static final String TAG = CooldownGroupTable.class.getSimpleName();

    /**
     * Package-visible so other storage classes can bind and run it; inserting an id that already
     * exists violates the primary key.
     */
    final SQLiteStatement insertStatement;

    public CooldownGroupTable(SQLiteDatabase database) {
        super(database);

        insertStatement =
                database.compileStatement("INSERT INTO cooldown_group(id, value) VALUES (?, ?)");
    }

    @Override
    protected final String getTableName() {
        return "cooldown_group";
    }

    public static void createTable(final DatabaseHelper helper) {
        BaseTable.createTableWithMigration(helper, "cooldown_group",
                "CREATE TABLE IF NOT EXISTS cooldown_group (id varchar(32) NOT NULL, value integer(10) NOT NULL, PRIMARY KEY (id))",
                CooldownGroupTable.TAG);
    }
}
