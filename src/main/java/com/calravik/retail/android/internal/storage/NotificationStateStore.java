/*
 * Keeps three per-notification tables in SQLite: notifications currently entered, notifications
 * dwelling with an expiry time, and notifications the user has to leave. Each row is split by an
 * is_beacon flag, so beacon and geofence state live side by side, and each method reads or writes
 * only one mode. The constructor registers a migration that recreates the tables, so it must run
 * before the helper opens the database. Expiry times are taken from the injected Clock, stored in
 * seconds and read back in milliseconds.
 */
package com.calravik.retail.android.internal.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calravik.retail.android.internal.model.Notification2;
import com.calravik.retail.android.internal.storage.Clock;
import com.calravik.retail.android.internal.storage.TagStore;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Optionals;
import com.calravik.retail.android.internal.util.Some;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Store for the entered, dwelling and has-to-leave state of notifications
 */
public final class NotificationStateStore implements TagStore {
    private static final String tag = NotificationStateStore.class.getName();

    /**
     * Source of the current time for new dwelling expiries and for deciding which dwelling entries
     * are pending.
     */
    private final Clock clock;
    private final DatabaseHelper databaseHelper;

    public NotificationStateStore(Clock clock, final DatabaseHelper databaseHelper) {
        this.clock = clock;
        this.databaseHelper = databaseHelper;

        databaseHelper.addMigration(new TableMigration() {
            @Override public void createTables(SQLiteDatabase db) {
                // The tables are dropped first so that creation also works when called from the
                // upgrade path over an existing schema.
                db.execSQL("DROP TABLE IF EXISTS notification_entered;");
                db.execSQL("DROP TABLE IF EXISTS user_has_to_leave;");
                db.execSQL("DROP TABLE IF EXISTS notification_dwelling;");

                db.execSQL("CREATE TABLE notification_entered ( notification_id TEXT PRIMARY KEY NOT NULL, is_beacon BOOLEAN NOT NULL);");
                db.execSQL("CREATE TABLE user_has_to_leave ( notification_id TEXT PRIMARY KEY NOT NULL, is_beacon BOOLEAN NOT NULL);");
                db.execSQL("CREATE TABLE notification_dwelling ( notification_id TEXT PRIMARY KEY NOT NULL, expires TEXT, is_beacon BOOLEAN NOT NULL);");
            }

            @Override public void upgradeTables(SQLiteDatabase db, int oldVersion) {
                // Databases older than version 17 lose their legacy notification tables and get
                // this store's tables rebuilt empty.
                if (oldVersion < 17) {
                    db.execSQL("DROP TABLE IF EXISTS notifications_timespans;");
                    db.execSQL("DROP TABLE IF EXISTS notification_cooldown_groups;");
                    db.execSQL("DROP TABLE IF EXISTS notification_segmentation_ids;");
                    db.execSQL("DROP TABLE IF EXISTS notification_segmentation_history;");
                    db.execSQL("DROP TABLE IF EXISTS notification_segmentation_properties;");

                    createTables(db);
                }
            }
        });
    }

    @Override
    public Set<String> getTags(boolean beacons) {
        return queryEntered(databaseHelper.getDatabase(), beacons);
    }

    /**
     * The flag is stored as 1 or 0, so every query on these tables selects one mode with this
     * clause.
     */
    private static String beaconFilter(boolean beacons) {
        return beacons ? "is_beacon = 1" : "is_beacon = 0";
    }

    private static Set<String> queryEntered(SQLiteDatabase db, boolean beacons) {
        Cursor c = db.query("notification_entered", new String[] {"notification_id"}, beaconFilter(beacons), null, null, null, null);

        Set<String> result = new HashSet<String>();

        try {
            while (c.moveToNext()) {
                result.add(c.getString(0));
            }
        } finally {
            c.close();
        }

        return result;
    }

    /**
     * Replaces the currently entered tags with the given tags.
     *
     * @param discoveredTags The notification tags
     * @param beacons        Whether to filter out beacons or geofences, if false only geofences are retained
     */
    @Override
    public void addTags(Set<String> discoveredTags, boolean beacons) {
        // Rows of the other mode are left untouched, because the delete is limited by the beacon
        // filter.
        SQLiteDatabase db = databaseHelper.getDatabase();

        try {
            // remove currently entered
            db.delete("notification_entered", beaconFilter(beacons), null);

            // add the new discoveredTags
            for (String notification : discoveredTags) {
                ContentValues values = new ContentValues();
                values.put("notification_id", notification);
                values.put("is_beacon", beacons);
                // notification_id is the primary key across both modes, so an id already stored
                // under the other mode is not inserted; insert reports that conflict by returning
                // -1 rather than throwing.
                db.insert("notification_entered", null, values);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Stores a dwelling expiry for each newly entered notification and removes
     * dwelling entries of notifications that are no longer entered.
     *
     * @param entered    The notifications currently entered
     * @param beaconMode Whether to filter out beacons or geofences, if false only geofences are retained
     */
    @Override
    public void removeTags(Set<? extends Notification2> entered, boolean beaconMode) {
        SQLiteDatabase db = databaseHelper.getDatabase();

        try {
            // With a null date, queryDwelling returns every dwelling id of this mode regardless of
            // expiry.
            Set<String> dwellingTags = queryDwelling(db, null, beaconMode);
            // Starts out holding every dwelling id; ids still entered are taken out below, and
            // whatever remains is deleted.
            Set<String> expiredTags = new HashSet<>(dwellingTags);

            for (Notification2 n : entered) {
                // An id that is already dwelling keeps its first expiry; inserting it again would
                // not move the deadline. For example, with dwelling {A, B} and entered {B, C}, C
                // is inserted, B is kept and A is deleted.
                if (dwellingTags.contains(n.getId())) {
                    expiredTags.remove(n.getId());
                } else {
                    ContentValues values = new ContentValues();
                    values.put("notification_id", n.getId());
                    Calendar calendar = clock.getCalendar();
                    calendar.add(Calendar.MINUTE, n.dwellingMinutes);
                    // The expiry is stored in whole seconds; for example, now plus 5 dwelling
                    // minutes at 1,000,000,000 ms becomes 1,000,300.
                    values.put("expires", calendar.getTime().getTime() / 1000);
                    values.put("is_beacon", beaconMode);
                    db.insert("notification_dwelling", null, values);
                }
            }

            for (String expired : expiredTags) {
                // The delete matches on the id alone, with no beacon filter, but every id here
                // came from this mode's query.
                db.delete("notification_dwelling", "notification_id = ?", new String[] {expired});
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public Optional<Long> getTimestamp() {
        return queryNextExpiry(databaseHelper.getDatabase());
    }

    private static Optional<Long> queryNextExpiry(SQLiteDatabase db) {
        // The minimum is taken over both modes, because the query has no beacon filter.
        Cursor c = db.query("notification_dwelling", new String[] {"MIN(expires)"}, null, null, null, null, null);

        try {
            if (c.moveToFirst()) {
                // Multiplying by 1000 turns the stored seconds back into milliseconds.
                return new Some<Long>(c.getLong(0) * 1000);
            } else {
                return Optionals.none();
            }
        } finally {
            c.close();
        }
    }

    private static Set<String> queryDwelling(SQLiteDatabase db, Date date, boolean beaconMode) {
        Cursor c = db.query("notification_dwelling", new String[] {"notification_id", "expires"}, beaconFilter(beaconMode), null, null, null, null);

        try {
            if (c.moveToFirst()) {
                Set<String> result = new HashSet<String>();

                while (!c.isAfterLast()) {
                    // without a date all entries are returned, otherwise only those expiring before it
                    if (date == null || new Date(c.getLong(1) * 1000).before(date)) {
                        result.add(c.getString(0));
                    }
                    c.moveToNext();
                }

                // Callers get a read-only set; removeTags copies it before changing it.
                return Collections.unmodifiableSet(result);
            } else {
                return Collections.emptySet();
            }
        } finally {
            c.close();
        }
    }

    @Override
    public Set<String> getPendingTags(boolean beacons) {
        // Pending means dwelling entries of this mode whose expiry is already before the clock's
        // current date.
        return queryDwelling(databaseHelper.getDatabase(), clock.getDate(), beacons);
    }

    private static Set<String> queryUserHasToLeave(SQLiteDatabase db, boolean beacons) {
        Set<String> leave = new HashSet<String>();
        Cursor c = db.query("user_has_to_leave", new String[] {"notification_id"}, beaconFilter(beacons), null, null, null, null);
        try {
            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    leave.add(c.getString(0));
                    c.moveToNext();
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return leave;
    }

    @Override
    public void addTag(String notificationId, boolean beacons) {
        SQLiteDatabase db = databaseHelper.getDatabase();
        ContentValues values = new ContentValues();
        values.put("notification_id", notificationId);
        values.put("is_beacon", beacons);
        // CONFLICT_IGNORE makes repeated calls for the same id keep the single existing row
        // instead of failing.
        db.insertWithOnConflict("user_has_to_leave", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    @Override
    public Set<String> getActiveTags(boolean beaconMode) {
        return queryUserHasToLeave(databaseHelper.getDatabase(), beaconMode);
    }

    /**
     * Returns the union of the entered tags and all dwelling tags.
     *
     * @param beaconMode Whether to filter out beacons or geofences, if false only geofences are retained
     */
    @Override
    public Set<String> getExpiredTags(boolean beaconMode) {
        SQLiteDatabase db = databaseHelper.getDatabase();

        Set<String> dwellingTags = queryDwelling(db, null, beaconMode);
        Set<String> enteredTags = getTags(beaconMode);

        // Sized for the case with no overlap; an id that is both entered and dwelling appears
        // once.
        Set<String> tags = new HashSet<>(dwellingTags.size() + enteredTags.size());
        tags.addAll(enteredTags);
        tags.addAll(dwellingTags);

        return tags;
    }

    /**
     * Removes has-to-leave entries that no longer match a given notification
     * and returns the given notifications that still have such an entry.
     *
     * @param notifications The notifications to filter
     * @param beaconMode    Whether to filter out beacons or geofences, if false only geofences are retained
     */
    @Override
    public Set<Notification2> filterTags(Set<? extends Notification2> notifications, boolean beaconMode) {
        // generate set of notifications we should have active
        Set<String> activeIds = new HashSet<String>();
        // Only notifications that do not trigger on exit may keep a has-to-leave entry.
        for (Notification2 n : notifications) {
            if (!n.triggerOnExit) {
                activeIds.add(n.getId());
            }
        }

        SQLiteDatabase db = databaseHelper.getDatabase();
        // The stored ids are read before the deletes below, but the result filter also requires
        // membership in activeIds, so deleted ids never reach the result.
        Set<String> activeNotifications = queryUserHasToLeave(db, beaconMode);

        // delete any active notifications that no longer exist
        try {
            for (String notification : activeNotifications) {
                if (!activeIds.contains(notification)) {
                    // This removes stale rows for ids that are missing from the given set or that
                    // now trigger on exit.
                    db.delete("user_has_to_leave", "notification_id = ?", new String[] {notification});
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }

        // keep only the notifications the user has to leave
        Set<Notification2> filtered = new HashSet<Notification2>();
        for (Notification2 n : notifications) {
            // For example, with notifications A, B and C (C triggering on exit) and stored rows
            // {B, C, D}, rows C and D are deleted and only B is returned.
            if (activeIds.contains(n.getId()) && activeNotifications.contains(n.getId())) {
                filtered.add(n);
            }
        }

        return filtered;
    }
}
