/*
 * Keeps at most one contextual page payload in its own table and returns it as the token for
 * TokenProvider. The constructor registers a migration that recreates the table for new databases
 * and for upgrades from versions below 18. savePage replaces the stored payload when a
 * notification is flagged as a contextual page. getToken returns the first stored payload, or none
 * when the table is empty.
 */
package com.calravik.retail.android.internal.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.calravik.retail.android.internal.model.Notification2;
import com.calravik.retail.android.internal.storage.TokenProvider;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Optionals;
import com.calravik.retail.android.internal.util.Some;

public final class ContextualPageStore implements TokenProvider {
    static final String TAG = ContextualPageStore.class.getSimpleName();

    private final DatabaseHelper databaseHelper;

    public ContextualPageStore(final DatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;

        this.databaseHelper.addMigration(new TableMigration() {
            @Override
            public final void createTables(final SQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS contextual_page;");
                db.execSQL(
                        "CREATE TABLE IF NOT EXISTS contextual_page (data TEXT NOT NULL);\n");
            }

            @Override
            public final void upgradeTables(final SQLiteDatabase db, final int oldVersion) {
                if (oldVersion < 18) {
                    createTables(db);
                }
            }
        });
    }

    public final void savePage(final Notification2 notification) {
        // Notifications not flagged as contextual pages leave the stored page untouched.
        if (notification.isContextualPage) {
            final String data = notification.data;

            // The old row is deleted before data is checked, so a contextual notification with
            // null data clears the table, and getToken then returns none.
            databaseHelper.getDatabase().execSQL("DELETE FROM contextual_page");
            final SQLiteStatement statement = databaseHelper.getDatabase().compileStatement("INSERT INTO contextual_page(data) VALUES (?)");

            if (data != null) {
                statement.bindString(1, data);
                statement.execute();
            }
        }
    }

    @Override public final Optional<String> getToken() {
        final SQLiteDatabase database = databaseHelper.getDatabase();

        // Because savePage deletes before inserting, at most one row exists to read here.
        final Cursor c = database.rawQuery("SELECT data FROM contextual_page LIMIT 1", null);

        try {
            if (c.moveToFirst()) {
                String value = c.getString(0);
                return new Some<>(value);
            }

            return Optionals.none();
        } finally {
            // Closing in finally releases the cursor on both the found and the empty path.
            c.close();
        }
    }
}
