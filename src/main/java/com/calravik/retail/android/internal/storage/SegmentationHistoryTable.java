/*
 * Stores timestamped history rows per segmentation id and counts them inside each property's time
 * window. addSegmentations appends one row per id, and countSegmentations builds a single UNION
 * ALL query with one counting SELECT per property. Timestamps are compared against a millisecond
 * now, and window lengths are given in seconds.
 */
package com.calravik.retail.android.internal.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calravik.retail.android.internal.model.SegmentationProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SegmentationHistoryTable {
    private static final String tag = SegmentationHistoryTable.class.getSimpleName();
    private final DatabaseHelper helper;

    public SegmentationHistoryTable(DatabaseHelper helper) {
        this.helper = helper;
    }

    public static void createTable(DatabaseHelper helper) {
        final String notificationSegmentationIds = "CREATE TABLE IF NOT EXISTS notification_segmentation_history ( " +
            "segmentation_id TEXT NOT NULL, " +
            "timestamp INTEGER NOT NULL, " +
            "PRIMARY KEY(segmentation_id, timestamp))";

        // The shared BaseTable helper registers the migration for this table, using its name, its
        // CREATE statement and the log tag.
        BaseTable.createTableWithMigration(helper, "notification_segmentation_history", notificationSegmentationIds, tag);
    }

    public final Map<String, Integer> countSegmentations(Collection<SegmentationProperty> segmentationProperties, long now) {
        // An empty collection returns an empty map, because no query can be built from zero
        // SELECTs.
        if (segmentationProperties.isEmpty()) {
            return new HashMap<String, Integer>();
        }
        List<String> args = new ArrayList(segmentationProperties.size() * 2);
        int i = 1;

        StringBuilder query = new StringBuilder();
        for (SegmentationProperty segmentationProperty : segmentationProperties) {
            // A property without an interval uses 0, so only rows with a timestamp after now are
            // counted.
            int timespan = segmentationProperty.intervalSeconds.getOrElse(0);

            query.append("SELECT segmentation_id, count(*) FROM notification_segmentation_history WHERE segmentation_id=? AND timestamp > ? GROUP BY segmentation_id");

            args.add(segmentationProperty.key);
            // Multiplying by a long keeps large intervals from overflowing int. For example, 3600
            // seconds with now at 10,000,000 gives the threshold 6,400,000.
            args.add(Long.toString(now - timespan * 1000L));

            // The counter puts UNION ALL between SELECTs and not after the last one.
            if (i < segmentationProperties.size()) {
                query.append(" UNION ALL ");
                i++;
            }
        }

        Map<String, Integer> result = new HashMap<String, Integer>(segmentationProperties.size());

        Cursor c = helper.getDatabase().rawQuery(query.toString(), args.toArray(new String[args.size()]));
        try {
            while (c.moveToNext()) {
                String key = c.getString(0);
                int count = c.getInt(1);

                // An id with no rows in its window produces no result row and is absent from the
                // map; a key that repeats keeps the last count read.
                result.put(key, count);
            }
        } finally {
            c.close();
        }

        return result;
    }

    public final void addSegmentations(List<String> segmentationIds, long timestamp) {
        SQLiteDatabase db = this.helper.getDatabase();

        for (String key : segmentationIds) {
            ContentValues values = new ContentValues();
            values.put("segmentation_id", key);
            values.put("timestamp", timestamp);
            // The primary key is id plus timestamp, so the same id twice at one timestamp is
            // stored once and counted once.
            db.insert("notification_segmentation_history", null, values);
        }
    }
}
