/*
 * Stores a campaign row together with its child rows. insert takes the next id from the cached
 * counter and binds each field to a precompiled statement, writing NULL where the model uses a
 * sentinel. It then reuses that id as the foreign key for one timespan row per range and one
 * segmentation property row per config. The child tables' compiled statements are shared and
 * rebound for every row, so calls on the same instances must not interleave. deleteOrphans removes
 * campaigns that no notification row refers to.
 */
package com.calravik.retail.android.internal.storage;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.calravik.retail.android.internal.result.Config;
import com.calravik.retail.android.internal.result.Range;
import com.calravik.retail.android.internal.result.Settings2;

public class CampaignTable extends BaseTable {
    private static final String TAG = CampaignTable.class.getSimpleName();

    /**
     * Compiled once per instance; insert rebinds all twelve parameters on every call, so no value
     * carries over from a previous row.
     */
    private final SQLiteStatement insertStatement;

    /**
     * Child tables written inside insert; their statements are package-visible, so this class
     * binds them directly.
     */
    private final TimespanTable extraTable;
    private final SegmentationPropertyTable segmentationTable;

    public CampaignTable(SQLiteDatabase database, SegmentationPropertyTable segmentationPropertyTable, TimespanTable extraTable) {
        super(database);

        insertStatement =
                database.compileStatement("INSERT INTO campaign(id, "
                + " server_id, "
                + " message, "
                + " handler_type, "
                + " data, "
                + " trigger_on_exit, "
                + " dwelling_minutes, "
                + " experiment_id, "
                + " experiment_message_id, "
                + " campaign_start_timestamp, "
                + " campaign_end_timestamp, "
                + " ignore_app_cooldown) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);");

        this.extraTable = extraTable;
        this.segmentationTable = segmentationPropertyTable;
    }

    @Override
    protected final String getTableName() {
        return "campaign";
    }

    public static void createTable(final DatabaseHelper helper) {
        // id is the primary key and server_id is the only other NOT NULL column; every other
        // column may hold NULL, which insert writes for unset values.
        BaseTable.createTableWithMigration(helper, "campaign", "CREATE TABLE IF NOT EXISTS " + "campaign" + " (" + "id INTEGER NOT NULL PRIMARY KEY, " + "server_id varchar(32) NOT NULL " + ", " + "message varchar(255), " + "handler_type integer(1), "
                + "data varchar(255), "
                + "trigger_on_exit boolean, "
                + "dwelling_minutes integer(5), "
                + "experiment_id varchar(32), "
                + "experiment_message_id integer(1), "
                + "campaign_start_timestamp timestamp, "
                + "campaign_end_timestamp timestamp, "
                + "ignore_app_cooldown integer(1));", CampaignTable.TAG);
    }

    /**
     * Returns the new campaign id. Nothing here opens a transaction, so callers wanting the
     * campaign and its children written all-or-nothing must supply one, for example through
     * DatabaseHelper.beginTransaction.
     */
    public final long insert(final Settings2 settings2, Config config) {
        // Example: MAX(id)=41 on first use gives id 42, and the next call gives 43 without
        // querying again.
        loadLastId();
        lastId++;

        final long id = lastId;

        insertStatement.bindLong(1, id); // id

        // getName must be non-null: bindString rejects null, and server_id is NOT NULL.
        insertStatement.bindString(2, settings2.getName()); // server_id

        if (settings2.getDescription() == null) {
            insertStatement.bindNull(3); // message
        } else {
            insertStatement.bindString(3, settings2.getDescription());
        }

        // A type of 0 counts as unset and is stored as NULL.
        if (settings2.getType() == 0) {
            insertStatement.bindNull(4); // handler_type
        } else {
            insertStatement.bindLong(4, settings2.getType());
        }

        if (settings2.getUrl() == null) {
            insertStatement.bindNull(5); // data
        } else {
            insertStatement.bindString(5, settings2.getUrl());
        }

        insertStatement.bindLong(6, settings2.isEnabled() ? 1 : 0); // trigger_on_exit

        // -1 is the unset sentinel for this and the later numeric fields; any other value,
        // including 0, is stored as given.
        if (settings2.getPriority() == -1) {
            insertStatement.bindNull(7); // dwelling_minutes
        } else {
            insertStatement.bindLong(7, (long)settings2.getPriority());
        }

        if (settings2.getTitle() == null) {
            insertStatement.bindNull(8); // experiment_id
        } else {
            insertStatement.bindString(8, settings2.getTitle());
        }

        if (settings2.getCount() == -1) {
            insertStatement.bindNull(9); // experiment_message_id
        } else {
            insertStatement.bindLong(9, settings2.getCount());
        }

        if (settings2.getStart() == -1L) {
            insertStatement.bindNull(10); // campaign_start_timestamp
        } else {
            insertStatement.bindLong(10, settings2.getStart());
        }

        if (settings2.getEnd() == -1L) {
            insertStatement.bindNull(11); // campaign_end_timestamp
        } else {
            insertStatement.bindLong(11, settings2.getEnd());
        }

        // isHidden is written to ignore_app_cooldown as 1 or 0.
        insertStatement.bindLong(12, settings2.isHidden() ? 1 : 0);

        insertStatement.execute();

        // Each range becomes one timespan row keyed by the new campaign id; with no ranges,
        // nothing is written there.
        for (int i = 0; i < settings2.rangesLength(); i++) {
            final TimespanTable extraTable = this.extraTable;
            final Range range = settings2.getRange(i);

            extraTable.insertStatement.bindLong(1, id);
            extraTable.insertStatement.bindLong(2, range.getFrom());
            extraTable.insertStatement.bindLong(3, range.getTo());

            extraTable.insertStatement.execute();
        }

        for (int i = 0; i < settings2.configsLength(); i++) {
            final SegmentationPropertyTable table = this.segmentationTable;
            final Config configItem = settings2.getConfig(config, i);

            table.insertStatement.bindLong(1, id); // campaignid
            // Config names must be non-null, since bindString does not accept null.
            table.insertStatement.bindString(2, configItem.getName()); // key
            if (configItem.getValue() == null) {
                table.insertStatement.bindNull(3); // value
            } else {
                table.insertStatement.bindString(3, configItem.getValue());
            }
            table.insertStatement.bindLong(4, (long) configItem.getFlag()); // property_type
            table.insertStatement.bindLong(5, (long) configItem.getMode()); // operator

            // Min and max use -1 as the unset sentinel, which maps to NULL interval and
            // occurrences.
            if (configItem.getMin() == -1) {
                table.insertStatement.bindNull(6); // interval
            } else {
                table.insertStatement.bindLong(6, (long) configItem.getMin());
            }

            if (configItem.getMax() == -1) {
                table.insertStatement.bindNull(7); // occurrences
            } else {
                table.insertStatement.bindLong(7, (long) configItem.getMax());
            }

            table.insertStatement.execute();
        }
        return id;
    }

    public final void deleteOrphans() {
        database.execSQL("DELETE FROM campaign WHERE id NOT IN (SELECT campaignid FROM notification)");
    }
}
