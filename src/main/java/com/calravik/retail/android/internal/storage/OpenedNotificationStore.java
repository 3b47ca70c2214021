/*
 * Records when a notification id was opened and reports an id as throttled while it was opened
 * within the last ten minutes. Rows live in the notifications_opened table, with time in
 * milliseconds. Each throttle check first purges every row older than the window, so the table
 * holds only recent openings.
 */
package com.calravik.retail.android.internal.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calravik.retail.android.internal.storage.Throttle;

import java.util.Date;

public final class OpenedNotificationStore implements Throttle {

    private final DatabaseHelper helper;
    /**
     * 10 minutes times 60 times 1000 gives 600,000 milliseconds.
     */
    private final long windowMillis;

    public OpenedNotificationStore(DatabaseHelper helper) {
        this.helper = helper;
        long minutes = 10;
        this.windowMillis = minutes * 60 * 1000;

        helper.addMigration(new TableMigration() {
            @Override public void createTables(SQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS notifications_opened;");
                db.execSQL("CREATE TABLE notifications_opened (" +
                        "id VARCHAR (255) NOT NULL PRIMARY KEY, " +
                        "time INTEGER NOT NULL" +
                        ")");
            }

            @Override public void upgradeTables(SQLiteDatabase db, int oldVersion) {
                // The table is rebuilt only for databases older than version 6.
                if (oldVersion < 6) {
                    createTables(db);
                }
            }
        });
    }

    @Override
    public void addOpened(String id, Date time) {
        SQLiteDatabase db = this.helper.getDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("id", id);
            values.put("time", time.getTime());
            // id is the primary key, so a second opening of an id that still has a row is not
            // inserted, and the earlier time stays in place.
            db.insert("notifications_opened", null, values);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public boolean isThrottled(String id, Date time) {
        SQLiteDatabase db = this.helper.getDatabase();
        Cursor cursor = null;
        try {
            // The purge covers all ids, not only the one asked about. For example, at time
            // 1,000,000 ms it deletes rows whose time is below 400,000.
            db.delete("notifications_opened", "time < ?", new String[] {"" + (time.getTime() - windowMillis)});
            cursor = db.query("notifications_opened", new String[] {"id"}, "id = ?", new String[] {id}, null, null, null);
            // Any remaining row for the id means it was opened within the window.
            return cursor != null && cursor.getCount() > 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void clear() {
        SQLiteDatabase db = this.helper.getDatabase();
        try {
            db.delete("notifications_opened", null, null);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
