/*
 * Defines segmentation_property, holding per-campaign condition rows with key, value, type,
 * operator and optional interval and occurrences. It also holds the compiled insert that
 * CampaignTable.insert binds once per config. Rows reference campaign(id) and are removed with
 * their campaign through the cascade.
 */
package com.calravik.retail.android.internal.storage;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public final class SegmentationPropertyTable extends BaseTable {
    private static final String TAG = CampaignTable.class.getSimpleName();

    /**
     * Seven parameters in column order; CampaignTable binds all seven for each row.
     */
    SQLiteStatement insertStatement;

    public SegmentationPropertyTable(SQLiteDatabase database) {
        super(database);

        // key is written as a quoted identifier, matching the quoted column in the schema.
        insertStatement = database.compileStatement(
                "insert into segmentation_property(campaignid, \"key\", value, property_type, operator, interval, occurrences) VALUES (?, ?, ?, ?, ?, ?, ?)");
    }

    @Override
    protected final String getTableName() {
        return "segmentation_property";
    }

    public static void createTable(final DatabaseHelper helper) {
        BaseTable.createTableWithMigration(helper, "segmentation_property",
                "CREATE TABLE IF NOT EXISTS segmentation_property (campaignid integer(6) NOT NULL, \"key\" varchar(255), value varchar(255), property_type integer(1), operator integer(1), interval integer(10), occurrences integer(5), FOREIGN KEY(campaignid) REFERENCES campaign(id) ON DELETE Cascade)",
                SegmentationPropertyTable.TAG);
    }
}
