/*
 * Defines custom_region_fields, which holds key/value pairs attached to a notification by its id,
 * plus a compiled insert for it. With foreign keys on, rows are deleted along with their
 * notification through the cascade.
 */
package com.calravik.retail.android.internal.storage;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public final class NotificationCampaignTable extends BaseTable {
    private static final String TAG = NotificationCampaignTable.class.getSimpleName();

    /**
     * Package-visible and not final; other storage classes bind notificationid, key and value and
     * execute it.
     */
    SQLiteStatement insertStatement;

    public NotificationCampaignTable(SQLiteDatabase database) {
        super(database);

        insertStatement =
                database.compileStatement("INSERT INTO custom_region_fields(notificationid, \"key\", value) VALUES (?, ?, ?)");
    }

    @Override
    protected final String getTableName() {
        return "custom_region_fields";
    }

    public static void createTable(final DatabaseHelper helper) {
        BaseTable.createTableWithMigration(helper, "custom_region_fields",
                "CREATE TABLE IF NOT EXISTS custom_region_fields (notificationid integer(8) NOT NULL, \"key\" varchar(255), value varchar(255), FOREIGN KEY(notificationid) REFERENCES notification(id) ON DELETE Cascade)",
                NotificationCampaignTable.TAG);
    }

}
