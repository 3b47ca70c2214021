/*
 * Lets rows of a Cursor be read by column name: the constructor maps each name to its position in
 * the columns array, the typed getters look that position up and read the cursor's current row,
 * and mapRows walks every row, handing this object to a RowMapper once per row, then closes the
 * cursor. The columns array must list names in the cursor's column order, since position i is used
 * as the cursor index.
 */
package com.calravik.retail.android.internal.storage;

import android.database.Cursor;

import com.calravik.retail.android.internal.util.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class ResultCallback {
    private final Cursor cursor;
    private final Map<String, Integer> columnIndexes;

    public ResultCallback(final String[] columns, final Cursor cursor) {
        Preconditions.checkNotNull(columns);
        Preconditions.checkNotNull(cursor);
        // A duplicate name keeps its last position, since later puts overwrite earlier ones.
        this.columnIndexes = new HashMap<>(columns.length);
        for (int i = 0; i < columns.length; i++) {
            this.columnIndexes.put(columns[i], i);
        }
        this.cursor = cursor;
    }

    private int columnIndex(final String col) {
        final Integer result = columnIndexes.get(col);
        if (result == null) {
            throw new IllegalArgumentException("Unable to find column: " + col);
        }
        return result;
    }

    public final int getInt(final String col) {
        return cursor.getInt(columnIndex(col));
    }

    public final String getString(final String col) {
        return cursor.getString(columnIndex(col));
    }

    public final long getLong(final String col) {
        return cursor.getLong(columnIndex(col));
    }

    public final long getLongOrMinusOne(final String col) {
        // A NULL column yields -1, so a stored -1 and NULL give the same result.
        return cursor.isNull(columnIndex(col)) ? -1 : getLong(col);
    }

    public final double getDoubleOrNaN(final String col) {
        return cursor.isNull(columnIndex(col)) ? Double.NaN : cursor.getDouble(columnIndex(col));
    }

    public final <T> ArrayList<T> mapRows(RowMapper<? extends T> mapper) {
        try {
            // An empty cursor yields an empty list, and the finally block still closes it.
            if (!cursor.moveToFirst()) {
                return new ArrayList<>(0);
            }
            final ArrayList<T> results = new ArrayList<>();

            do {
                results.add(mapper.map(this));
            } while (cursor.moveToNext());

            return results;
        } finally {
            cursor.close();
        }
    }

    interface RowMapper<T> {
        T map(final ResultCallback callback);
    }
}
