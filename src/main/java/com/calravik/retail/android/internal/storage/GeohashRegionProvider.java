/*
 * Reads every geohash row and returns its value and version as TimestampedString objects, in the
 * order the query yields them.
 */
package com.calravik.retail.android.internal.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calravik.retail.android.internal.storage.RegionProvider;
import com.calravik.retail.android.internal.model.TimestampedString;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class GeohashRegionProvider implements RegionProvider {
	private final DatabaseHelper databaseHelper;

	public GeohashRegionProvider(DatabaseHelper databaseHelper) {
		this.databaseHelper = databaseHelper;
	}

	@Override
	@SuppressWarnings("TryFinallyCanBeTryWithResources")
	public Collection<TimestampedString> getRegions() {
		final SQLiteDatabase database = databaseHelper.getDatabase();
		final Cursor cursor = database.query(
				"geohash", new String[]{"value", "version"}, null, null, null, null, null);

		try {
			// An empty table yields Collections.emptyList(), which cannot be modified; the finally
			// block still closes the cursor on this early return.
			if (!cursor.moveToFirst()) {
				return Collections.emptyList();
			}

			final List<TimestampedString> regions = new ArrayList<TimestampedString>();

			do {
				// Column 0 is value and column 1 is version, matching the projection above.
				regions.add(new TimestampedString(cursor.getString(0), cursor.getLong(1)));
			} while (cursor.moveToNext());

			return regions;
		} finally {
			cursor.close();
		}
	}
}
