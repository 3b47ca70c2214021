/*
 * Represents the timespan table, which holds an optional start and end timestamp per campaign id,
 * on top of BaseTable. createTable registers the CREATE statement with the DatabaseHelper
 * migrations, and each instance compiles one insert statement against the database it is given.
 */
package com.calravik.retail.android.internal.storage;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public class TimespanTable extends BaseTable {

    private static final String simpleName = TimespanTable.class.getSimpleName();

    SQLiteStatement insertStatement;

    public TimespanTable(SQLiteDatabase db) {
        super(db);
        // Compiled once in the constructor, it binds campaignid, startTimestamp and endTimestamp
        // in that order.
        insertStatement = db.compileStatement("INSERT INTO timespan(campaignid, \"startTimestamp\", \"endTimestamp\") VALUES (?, ?, ?)");
    }

    public static void createTable(DatabaseHelper helper) {
        // The cascade removes timespan rows with their campaign only when SQLite foreign key
        // enforcement is switched on for the connection.
        createTableWithMigration(helper, "timespan", "CREATE TABLE IF NOT EXISTS timespan (" +
                "campaignid integer(6) NOT NULL, " +
                "\"startTimestamp\" integer(12), " +
                "\"endTimestamp\" integer(12), " +
                "FOREIGN KEY(campaignid) REFERENCES campaign(id) ON DELETE Cascade)", simpleName);
    }

    @Override protected String getTableName() {
        return "timespan";
    }
}
