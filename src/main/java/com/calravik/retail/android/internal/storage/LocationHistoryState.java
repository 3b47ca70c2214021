/*
 * Keeps a short rolling history of location fixes in the locationhistory table and answers
 * movement questions from it. The constructor registers a migration that creates the table for
 * databases below version 2. updateState trims the oldest rows and appends one. isMoving, getSpeed
 * and isAccurate read back the newest rows, oldest first, through queryLocations.
 */
package com.calravik.retail.android.internal.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import com.calravik.retail.android.internal.storage.Clock;
import com.calravik.retail.android.internal.storage.LocationState;
import com.calravik.retail.android.internal.model.LocationWithAccuracy;
import com.calravik.retail.android.internal.util.Preconditions;
import com.calravik.retail.android.internal.util.GeoUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public final class LocationHistoryState implements LocationState {
    private final DatabaseHelper databaseHelper;
    private final Clock clock;

    /**
     * Five samples are used for movement and speed and ten for accuracy; the larger of the two
     * caps how many rows are kept.
     */
    private final int movingSamples;
    private final int accurateSamples;

    public LocationHistoryState(DatabaseHelper databaseHelper, Clock clock) {
        Preconditions.checkNotNull(databaseHelper);
        Preconditions.checkNotNull(clock);
        this.databaseHelper = databaseHelper;
        this.clock = clock;
        this.movingSamples = 5;
        this.accurateSamples = 10;

        databaseHelper.addMigration(new TableMigration() {
            @Override
            public void createTables(SQLiteDatabase database) {
                database.execSQL("DROP TABLE IF EXISTS " + "locationhistory" + ";");
                database.execSQL(
                        "CREATE TABLE " + "locationhistory" + " ( " + "timestamp INTEGER, " +
                                "latitude REAL, longitude REAL, accuracy INTEGER);");
            }

            @Override
            public void upgradeTables(SQLiteDatabase database, int currentVersion) {
                if (currentVersion < 2) {
                    createTables(database);
                }
            }
        });
    }

    @Override
    public void updateState(LocationWithAccuracy location) {
        final SQLiteDatabase database = databaseHelper.getDatabase();
        try {
            long numEntries = DatabaseUtils.queryNumEntries(database, "locationhistory");

            // delete oldest entries until we have sufficient space
            final long numEntriesToDelete =
                    numEntries - Math.max(movingSamples, accurateSamples) + 1;
            // This makes room for the row about to be inserted. With 10 stored rows and a cap of
            // 10 the value is 1, so the oldest row by rowid goes and the table is back to 10 after
            // the insert. With 3 rows the value is -6 and nothing is deleted.
            if (numEntriesToDelete > 0) {
                database.execSQL("DELETE FROM " + "locationhistory" + " WHERE rowid IN " +
                        "(SELECT rowid FROM " + "locationhistory" +
                        " ORDER BY rowid ASC LIMIT " + numEntriesToDelete + ")");
            }

            final ContentValues contentValues = new ContentValues();
            // The stored timestamp is the clock's time at this call, not a time taken from the
            // location.
            contentValues.put("timestamp", clock.getDate().getTime());
            contentValues.put("latitude", location.getLatitude());
            contentValues.put("longitude", location.getLongitude());
            contentValues.put("accuracy", location.accuracy);
            database.insert("locationhistory", null, contentValues);
        } catch (Exception e) {
            // failures are ignored
            e.getMessage();
        }
    }

    @Override
    public boolean isMoving() {
        final long count = countEntries();
        // Depends only on the row count: once five rows exist this is true, whatever the
        // positions.
        return count >= movingSamples;
    }

    @Override
    public double getSpeed() {
        double distance = 0;
        long elapsed = 0;

        Location lastLocation = null;
        // Walks the newest five fixes oldest first, summing the distances between consecutive
        // fixes and the absolute time gaps between them.
        for (final Location location : getLocations(movingSamples)) {
            if (lastLocation != null) {
                final double currentDistance = GeoUtils.distance(
                        lastLocation.getLatitude(), lastLocation.getLongitude(),
                        location.getLatitude(), location.getLongitude());
                final long bulkDuration = Math.abs(location.getTime() - lastLocation.getTime());
                distance += currentDistance;
                elapsed += bulkDuration;
            }
            lastLocation = location;
        }

        // Elapsed time is in milliseconds, so the result is distance per second: two legs of 100
        // each over 10000 ms give 200 / 10.0 = 20. With fewer than two fixes, or equal timestamps,
        // elapsed stays 0 and 0.0 is returned.
        return elapsed > 0 ? distance / (elapsed / 1000.0) : 0.0;
    }

    @Override
    public boolean isAccurate() {
        final long count = countEntries();
        if (count < accurateSamples) {
            // not enough samples to make a good decision
            return false;
        }

        final List<Location> locations = getLocations(accurateSamples);
        final ListIterator<Location> iterator1 = locations.listIterator(locations.size());
        // Both iterators start at the newest fix. The i-th reference is compared with the i fixes
        // newer than it, so each pair is checked once and the first reference compares with
        // nothing.
        for (int i = 0; i < accurateSamples && iterator1.hasPrevious(); i++) {
            final Location reference = iterator1.previous();
            final ListIterator<Location> iterator2 = locations.listIterator(locations.size());

            for (int j = 0; j < i && iterator2.hasPrevious(); j++) {
                final Location compare = iterator2.previous();
                final double distance = GeoUtils.distance(
                        reference.getLatitude(), reference.getLongitude(), compare.getLatitude(),
                        compare.getLongitude());
                final double maxError = reference.getAccuracy() + compare.getAccuracy();

                // Two fixes disagree when their distance exceeds the sum of their accuracies;
                // accuracies of 20 and 30 allow 50, so a distance of 60 returns false.
                if (distance > maxError) {
                    return false;
                }
            }
        }

        return true;
    }

    private long countEntries() {
        final SQLiteDatabase database = databaseHelper.getDatabase();
        return DatabaseUtils.queryNumEntries(database, "locationhistory");
    }

    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    private static List<Location> queryLocations(int count, SQLiteDatabase database) {
        final List<Location> locations = new LinkedList<Location>();

        // Newest rows come first through rowid DESC and the count limit; the reverse below turns
        // the list oldest first.
        final Cursor cursor =
                database.query(
                        "locationhistory", new String[]{"timestamp", "latitude", "longitude",
                                "accuracy"}, null, null, null, null, "rowid DESC",
                        String.valueOf(count));

        try {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    final Location location = new Location("SQLite");
                    location.setTime(cursor.getLong(0));
                    location.setLatitude(cursor.getDouble(1));
                    location.setLongitude(cursor.getDouble(2));
                    location.setAccuracy(cursor.getFloat(3));
                    locations.add(location);
                    cursor.moveToNext();
                }
            }
            Collections.reverse(locations);
        } finally {
            cursor.close();
        }

        return locations;
    }

    private List<Location> getLocations(int samples) {
        final SQLiteDatabase database = databaseHelper.getDatabase();
        return queryLocations(samples, database);
    }
}
