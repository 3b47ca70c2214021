/*
 * Persists the SDK's key/value settings as text rows in an SQLite "settings" table and free-form
 * string pairs in a "properties" table, both reached through the helper's database on each call.
 * Typed getters and setters sit on top of one pair of private primitives, readSetting and
 * writeSetting, and convert each value to and from text: numbers in decimal, booleans as
 * "true"/"false", dates in a day-month-year pattern and beacon ids as a comma-joined list. A
 * missing row comes back as an empty Optional, so callers can tell an unset key from a stored
 * value. The constructor registers a table migration that builds both tables and, when upgrading
 * from below version 5, copies older SharedPreferences values into the table. Of all the setters,
 * only setServiceEnabled does more than write, since it also passes the new state to the
 * TimedFlag.
 */
package com.calravik.retail.android.internal.storage;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calravik.retail.android.internal.model.Location2;
import com.calravik.retail.android.internal.model.LocationWithAccuracy;
import com.calravik.retail.android.internal.storage.Settings2;
import com.calravik.retail.android.internal.storage.TimedFlag;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Optionals;
import com.calravik.retail.android.internal.util.Some;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class SettingsStore implements Settings2 {
    /**
     * Source of the SQLiteDatabase; every read and write asks it for the database again rather
     * than keeping a reference.
     */
    private final DatabaseHelper helper;
    /**
     * Told of each change to the service-enabled flag by setServiceEnabled, including the one made
     * while migrating old preferences.
     */
    private final TimedFlag serviceListener;

    /**
     * Only registers the migration; no table is touched here, so the tables exist only once the
     * helper runs createTables or upgradeTables. The anonymous migration captures context and
     * prefsName for the upgrade from old shared preferences.
     */
    public SettingsStore(DatabaseHelper helper, TimedFlag serviceListener, final Context context, final String prefsName) {
        this.helper = helper;
        this.serviceListener = serviceListener;
        helper.addMigration(new TableMigration() {
            @Override
            public void createTables(final SQLiteDatabase db) {
                // Dropping before creating means a run of createTables always leaves both tables
                // empty, whatever they held before.
                db.execSQL(String.format("DROP TABLE IF EXISTS %s;", "settings"));
                // key is the primary key, so each setting has at most one row and replace() in
                // writeSetting overwrites it.
                db.execSQL("CREATE TABLE " + "settings" + " ( "
                        +  "key" + " TEXT PRIMARY KEY, "
                        +  "value" + " TEXT"
                        + ");");

                db.execSQL(String.format("DROP TABLE IF EXISTS %s;", "properties"));
                // property is the primary key, which gives putProperty its insert-or-overwrite
                // behaviour.
                db.execSQL("CREATE TABLE " + "properties" + " ( "
                        +  "property" + " TEXT PRIMARY KEY, "
                        +  "value" + " TEXT"
                        + ");");
            }

            @Override
            public void upgradeTables(final SQLiteDatabase db, final int version) {
                // Below version 5 both tables are rebuilt from scratch and filled from
                // preferences; from 5 to 11 only properties is rebuilt, dropping every stored
                // property while settings stay; from 12 on neither table is recreated and only the
                // deletes below run.
                if (version < 5) {
                    createTables(db);
                    // Move the settings from the old shared preferences into the database.
                    SharedPreferences oldSettings = context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);

                    // Each key is copied only when present, so a preference that was never set
                    // leaves no row and its getter stays empty rather than returning the default
                    // passed to getString or getLong.
                    if (oldSettings.contains("PLOT_DEVICE_ID")) {
                        writeSetting("PLOT_DEVICE_ID", oldSettings.getString("PLOT_DEVICE_ID", null));
                    }
                    if (oldSettings.contains("PLOT_PUBLIC_KEY")) {
                        writeSetting("PLOT_PUBLIC_KEY", oldSettings.getString("PLOT_PUBLIC_KEY", null));
                    }
                    if (oldSettings.contains("PLOT_NOTIFICATIONS_TIMESTAMP")) {
                        writeLong("PLOT_NOTIFICATIONS_TIMESTAMP", oldSettings.getLong("PLOT_NOTIFICATIONS_TIMESTAMP", 0));
                    }
                    if (oldSettings.contains("PLOT_LOCATION_TIMESTAMP")) {
                        writeLong("PLOT_LOCATION_TIMESTAMP", oldSettings.getLong("PLOT_LOCATION_TIMESTAMP", 0));
                    }
                    if (oldSettings.contains("PLOT_LOCATION_SERVICES_ENABLED")) {
                        writeBoolean("PLOT_LOCATION_SERVICES_ENABLED", oldSettings.getBoolean("PLOT_LOCATION_SERVICES_ENABLED", false));
                    }
                    if (oldSettings.contains("PLOT_APP_NAME")) {
                        writeSetting("PLOT_APP_NAME", oldSettings.getString("PLOT_APP_NAME", null));
                    }
                    if (oldSettings.contains("PLOT_APP_VERSION")) {
                        writeSetting("PLOT_APP_VERSION", oldSettings.getString("PLOT_APP_VERSION", null));
                    }
                    if (oldSettings.contains("PLOT_PLATFORM")) {
                        writeSetting("PLOT_PLATFORM", oldSettings.getString("PLOT_PLATFORM", null));
                    }
                    if (oldSettings.contains("PLOT_PLATFORM_VERSION")) {
                        writeSetting("PLOT_PLATFORM_VERSION", oldSettings.getString("PLOT_PLATFORM_VERSION", null));
                    }
                    if (oldSettings.contains("PLOT_HARDWARE_MANUFACTURER")) {
                        writeSetting("PLOT_HARDWARE_MANUFACTURER", oldSettings.getString("PLOT_HARDWARE_MANUFACTURER", null));
                    }
                    if (oldSettings.contains("PLOT_HARDWARE_MODEL")) {
                        writeSetting("PLOT_HARDWARE_MODEL", oldSettings.getString("PLOT_HARDWARE_MODEL", null));
                    }
                    if (oldSettings.contains("PLOT_PLOT_VERSION")) {
                        writeSetting("PLOT_PLOT_VERSION", oldSettings.getString("PLOT_PLOT_VERSION", null));
                    }
                    if (oldSettings.contains("PLOT_LAST_MATCH_TIMESTAMP")) {
                        writeLong("PLOT_LAST_MATCH_TIMESTAMP", oldSettings.getLong("PLOT_LAST_MATCH_TIMESTAMP", 0));
                    }
                    if (oldSettings.contains("PLOT_EMULATOR_TESTING")) {
                        writeBoolean("PLOT_EMULATOR_TESTING", oldSettings.getBoolean("PLOT_EMULATOR_TESTING", false));
                    }

                    // Both values are read into locals before the clear below, because once the
                    // preferences are cleared contains() would report false and the flag would be
                    // lost.
                    boolean hasServiceEnabledFlag = oldSettings.contains("PLOT_SERVICE_ENABLED");
                    boolean serviceEnabled = oldSettings.getBoolean("PLOT_SERVICE_ENABLED", false);
                    // Clearing the preferences means a later upgrade from below 5 would find
                    // nothing left to copy.
                    SharedPreferences.Editor ed = oldSettings.edit();
                    ed.clear();
                    ed.apply();

                    // Routed through setServiceEnabled instead of writeBoolean so the TimedFlag is
                    // told the migrated state as well as the table.
                    if (hasServiceEnabledFlag) {
                        setServiceEnabled(serviceEnabled);
                    }
                } else if (version < 12) {
                    db.execSQL(String.format("DROP TABLE IF EXISTS %s;", "properties"));
                    db.execSQL("CREATE TABLE " + "properties" + " ( "
                            +  "property" + " TEXT PRIMARY KEY, "
                            +  "value" + " TEXT"
                            + ");");
                }

                // Below cleanups are applied to all version upgrades.
                db.execSQL("DELETE FROM settings WHERE KEY='" + "PLOT_NOTIFICATIONS_TIMESTAMP" + "'");
                // These deletes run after either branch, so the three timestamps are read as empty
                // after any upgrade, including values just copied from preferences in the
                // version-below-5 branch.
                db.execSQL("DELETE FROM settings WHERE KEY='" + "PLOT_LAST_MATCH_TIMESTAMP" + "'");
                db.execSQL("DELETE FROM settings WHERE KEY='" + "PLOT_LOCATION_TIMESTAMP" + "'");
            }
        });
    }

    /**
     * Looks up the single row for key, since key is the primary key, and wraps its value in Some;
     * no row gives an empty Optional. The finally block closes the cursor on both return paths and
     * if the query throws.
     */
    private Optional<String> readSetting(String key) {
        SQLiteDatabase db = helper.getDatabase();
        Cursor c = null;
        try {
            c = db.query("settings", new String[]{"value"}, "key = ?", new String[]{key}, null, null, null);
            if (c.moveToFirst()) {
                return new Some<String>(c.getString(0));
            }
            return Optionals.empty();
        }
        finally {
            if (c != null) {
                c.close();
            }
        }
    }

    private void writeSetting(String key, String value) {
        SQLiteDatabase db = helper.getDatabase();
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        // replace() inserts a new row or overwrites the existing one for the same key, so repeated
        // writes never fail on the primary key.
        db.replace("settings", null, values); // insert or replace if already existing
    }

    @Override public Optional<String> getAppName() {
        return readSetting("PLOT_APP_NAME");
    }

    @Override public Optional<String> getAppVersion() {
        return readSetting("PLOT_APP_VERSION");
    }

    @Override public Optional<String> getDeviceId() {
        return readSetting("PLOT_DEVICE_ID");
    }

    @Override public Optional<String> getHardwareManufacturer() {
        return readSetting("PLOT_HARDWARE_MANUFACTURER");
    }

    @Override public Optional<String> getHardwareModel() {
        return readSetting("PLOT_HARDWARE_MODEL");
    }

    @Override public Optional<String> getPlatform() {
        return readSetting("PLOT_PLATFORM");
    }

    @Override public Optional<String> getPlatformVersion() {
        return readSetting("PLOT_PLATFORM_VERSION");
    }

    @Override public Optional<String> getFramework() {
        return readSetting("PLOT_FRAMEWORK");
    }

    @Override public Optional<String> getFrameworkVersion() {
        return readSetting("PLOT_FRAMEWORK_VERSION");
    }

    /**
     * Missing keys give empty; a stored value that is not a decimal long makes parseLong throw
     * NumberFormatException, which is not caught here. Example: "1500" gives Some(1500).
     */
    private Optional<Long> readLong(String key) {
        Optional<String> value = readSetting(key);
        return value.isEmpty() ? Optionals.<Long>empty() : new Some<Long>(Long.parseLong(value.get()));
    }

    /**
     * Only the exact text "true" reads as true; any other stored text, such as "TRUE" or "1",
     * reads as Some(false) rather than empty.
     */
    private Optional<Boolean> readBoolean(String key) {
        Optional<String> value = readSetting(key);
        return value.isEmpty() ? Optionals.<Boolean>empty() : new Some<Boolean>("true".equals(value.get()));
    }

    /**
     * Unlike the numeric readers, a value that fails to parse is logged by printStackTrace and
     * reported as empty instead of throwing.
     */
    private Optional<Date> readDate(String key) {
        Optional<String> value = readSetting(key);
        if (!value.isEmpty()) {
            try {
                return new Some<Date>(dateFormat.parse(value.get()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return Optionals.empty();
    }

    @Override public void setAppName(String value) {
        writeSetting("PLOT_APP_NAME", value);
    }

    @Override public void setAppVersion(String value) {
        writeSetting("PLOT_APP_VERSION", value);
    }

    @Override public void setDeviceId(String value) {
        writeSetting("PLOT_DEVICE_ID", value);
    }

    @Override public void setHardwareManufacturer(String value) {
        writeSetting("PLOT_HARDWARE_MANUFACTURER", value);
    }

    @Override public void setHardwareModel(String value) {
        writeSetting("PLOT_HARDWARE_MODEL", value);
    }

    @Override public void setPlatform(String value) {
        writeSetting("PLOT_PLATFORM", value);
    }

    @Override public void setPlatformVersion(String value) {
        writeSetting("PLOT_PLATFORM_VERSION", value);
    }

    @Override public void setFramework(String value) {
        writeSetting("PLOT_FRAMEWORK", value);
    }

    @Override public void setFrameworkVersion(String value) {
        writeSetting("PLOT_FRAMEWORK_VERSION", value);
    }

    /**
     * Stored in decimal, so writeLong(k, 42) writes "42", which readLong parses back to 42.
     */
    private void writeLong(String key, long value) {
        writeSetting(key, String.valueOf(value));
    }

    private void writeBoolean(String key, boolean value) {
        writeSetting(key, value ? "true" : "false");
    }

    @Override public Optional<String> getPublicKey() {
        return readSetting("PLOT_PUBLIC_KEY");
    }

    @Override public void setPublicKey(String value) {
        writeSetting("PLOT_PUBLIC_KEY", value);
    }

    @Override public Optional<String> getPlotVersion() {
        return readSetting("PLOT_PLOT_VERSION");
    }

    @Override public Optional<Long> getNotificationsTimestamp() {
        return readLong("PLOT_NOTIFICATIONS_TIMESTAMP");
    }

    /**
     * All three parts must be present for a location to be returned; if any one of latitude,
     * longitude or accuracy is missing the whole result is empty. Accuracy is parsed as a float
     * while the coordinates go through readDouble.
     */
    @Override public Optional<LocationWithAccuracy> getTestLocation() {
        Optional<Double> lat = readDouble("PLOT_TEST_LOCATION_LATITUDE");
        Optional<Double> lon = readDouble("PLOT_TEST_LOCATION_LONGITUDE");
        Optional<String> accuracyStr = readSetting("PLOT_TEST_LOCATION_ACCURACY");
        Optional<Float> accuracyFloat = accuracyStr.isEmpty() ? Optionals.<Float>empty() : new Some<Float>(Float.parseFloat(accuracyStr.get()));

        if (lat.isEmpty() ||lon.isEmpty() || accuracyFloat.isEmpty()) {
            return Optionals.empty();
        }

        LocationWithAccuracy loc = new LocationWithAccuracy(lat.get(), lon.get(), accuracyFloat.get());
        return new Some<LocationWithAccuracy>(loc);
    }

    @Override public void setNotificationsTimestamp(long value) {
        writeLong("PLOT_NOTIFICATIONS_TIMESTAMP", value);
    }

    @Override public Optional<Boolean> isLocationServicesEnabled() {
        return readBoolean("PLOT_LOCATION_SERVICES_ENABLED");
    }

    /**
     * Writes three separate rows one after another, and getTestLocation needs all three to rebuild
     * the value.
     */
    @Override public void setTestLocation(LocationWithAccuracy loc) {
        writeDouble("PLOT_TEST_LOCATION_LATITUDE", loc.getLatitude());
        writeDouble("PLOT_TEST_LOCATION_LONGITUDE", loc.getLongitude());
        writeSetting("PLOT_TEST_LOCATION_ACCURACY", String.valueOf(loc.accuracy));
    }

    @Override public void setLocationServicesEnabled(boolean value) {
        writeBoolean("PLOT_LOCATION_SERVICES_ENABLED", value);
    }

    /**
     * The pattern keeps only day, month and year, so the time of day is dropped and
     * getLastHeartbeatDate returns midnight of that day.
     */
    @Override public void setLastHeartbeatDate(Date value) {
        writeSetting("PLOT_LAST_HEARTBEAT_DATE", dateFormat.format(value));
    }

    @Override public void setLocationTimestamp(long value) {
        writeLong("PLOT_LOCATION_TIMESTAMP", value);
    }

    @Override public Optional<Long> getLastMatchTimestamp() {
        return readLong("PLOT_LAST_MATCH_TIMESTAMP");
    }

    @Override public void setLastMatchTimestamp(long value) {
        writeLong("PLOT_LAST_MATCH_TIMESTAMP", value);
    }

    @Override public Optional<Long> getBeaconNotificationVersion() {
        return readLong("PLOT_BEACON_NOTIFICATION_VERSION");
    }

    /**
     * Splits the stored comma list into a new mutable HashSet; when no row exists it returns
     * Collections.emptySet(), which cannot be modified. Example: stored "a,b" gives {a, b}.
     * String.split drops trailing empty tokens, and an id containing a comma would come back as
     * two ids.
     */
    @Override public Set<String> getBeaconUuids() {
        Optional<String> uuids = readSetting("PLOT_BEACON_UUIDS");
        if (uuids.isDefined()) {
            String[] tokens = uuids.get().split(",");
            Set<String> tokensSet = new HashSet<String>(tokens.length);
            for (String t : tokens) {
                tokensSet.add(t);
            }
            return tokensSet;
        }

        return Collections.emptySet();
    }

    /**
     * Merges with what is already stored. The empty case hands the argument straight to
     * setBeaconUuids because the set returned for a missing row cannot take addAll. Example:
     * stored "a,b" plus {b, c} becomes {a, b, c}.
     */
    @Override public void addBeaconUuids(Set<String> uuids) {
        Set<String> existing = getBeaconUuids();
        if (existing.isEmpty()) {
            setBeaconUuids(uuids);
        }
        else {
            existing.addAll(uuids);
            setBeaconUuids(existing);
        }
    }

    /**
     * An empty set removes the row, so getBeaconUuids then returns an empty set rather than a set
     * holding one empty string.
     */
    @Override public void setBeaconUuids(Set<String> uuids) {
        if (uuids.isEmpty()) {
            removeSetting("PLOT_BEACON_UUIDS");
        }
        else {
            StringBuilder builder = new StringBuilder();
            // i counts ids written so far; a comma is added after every id but the last. Example:
            // two ids x and y give "x,y", in the set's iteration order.
            int i = 0;
            for (String uuid : uuids) {
                builder.append(uuid.toString());
                if (i < uuids.size() - 1) {
                    builder.append(",");
                }
                i++;
            }
            writeSetting("PLOT_BEACON_UUIDS", builder.toString());
        }
    }

    @Override public void setAdvertiserId(String value) {
        writeSetting("PLOT_ADVERTISER_ID", value);
    }

    /**
     * Missing keys give empty; text that is not an int throws NumberFormatException from parseInt.
     */
    private Optional<Integer> readInt(String key) {
        Optional<String> value = readSetting(key);
        return value.isEmpty() ? Optionals.<Integer>empty() : new Some<Integer>(Integer.parseInt(value.get()));
    }

    private Optional<Double> readDouble(String key) {
        Optional<String> value = readSetting(key);
        return value.isEmpty() ? Optionals.<Double>empty() : new Some<Double>(Double.parseDouble(value.get()));
    }

    private void writeInt(String key, int value) {
        writeSetting(key, String.valueOf(value));
    }

    /**
     * String.valueOf(double) gives text that Double.parseDouble in readDouble turns back into the
     * same double.
     */
    private void writeDouble(String key, double value) {
        writeSetting(key, String.valueOf(value));
    }

    /**
     * The Boolean parameter is unboxed for writeBoolean, so passing null throws
     * NullPointerException.
     */
    @Override public void setBackgroundLocationEnabled(Boolean value) {
        writeBoolean("PLOT_BACKGROUND_LOCATION_ENABLED", value);
    }

    @Override public Optional<String> getAdvertiserId() {
        return readSetting("PLOT_ADVERTISER_ID");
    }

    @Override public Optional<Date> getLastHeartbeatDate() {
        return readDate("PLOT_LAST_HEARTBEAT_DATE");
    }

    @Override public Optional<Boolean> isAdvertiserOptOut() {
        return readBoolean("PLOT_ADVERTISER_OPT_OUT");
    }

    @Override public void setAdvertiserOptOut(boolean value) {
        writeBoolean("PLOT_ADVERTISER_OPT_OUT", value);
    }

    @Override public Optional<Integer> getSuspendInterval() {
        return readInt("PLOT_SUSPEND_INTERVAL");
    }

    /**
     * An empty Optional deletes the row, so the getter returns empty again rather than some stored
     * default; the same pattern is used for the play-services version and store-events settings.
     */
    @Override public void setSuspendInterval(Optional<Integer> time) {
        if (time.isEmpty()) {
            removeSetting("PLOT_SUSPEND_INTERVAL");
        }
        else {
            writeInt("PLOT_SUSPEND_INTERVAL", time.get());
        }
    }

    @Override public Optional<Integer> getSmallIcon() {
        return readInt("PLOT_SMALL_ICON");
    }

    @Override public void setSmallIcon(int value) {
        writeInt("PLOT_SMALL_ICON", value);
    }

    @Override public Optional<Integer> getAccentColor() {
        return readInt("PLOT_ACCENT_COLOR");
    }

    @Override public void setAccentColor(int value) {
        writeInt("PLOT_ACCENT_COLOR", value);
    }

    @Override public Optional<Boolean> isNotificationFilterEnabled() {
        return readBoolean("PLOT_NOTIFICATION_FILTER");
    }

    @Override public Optional<Integer> getNotificationFailureCount() {
        return readInt("PLOT_NOTIFICATION_FAILURE_COUNT");
    }

    @Override public void setNotificationFailureCount(int value) {
        writeInt("PLOT_NOTIFICATION_FAILURE_COUNT", value);
    }

    @Override public void setNotificationFilterEnabled(boolean value) {
        writeBoolean("PLOT_NOTIFICATION_FILTER", value);
    }

    @Override public Optional<Boolean> isCustomNotificationHandlerEnabled() {
        return readBoolean("PLOT_CUSTOM_NOTIFICATION_HANDLER");
    }

    @Override public void setCustomNotificationHandlerEnabled(boolean value) {
        writeBoolean("PLOT_CUSTOM_NOTIFICATION_HANDLER", value);
    }

    @Override public Optional<Boolean> isCustomGeotriggerHandlerEnabled() {
        return readBoolean("PLOT_CUSTOM_GEOTRIGGER_HANDLER");
    }

    @Override public void setCustomGeotriggerHandlerEnabled(boolean value) {
        writeBoolean("PLOT_CUSTOM_GEOTRIGGER_HANDLER", value);
    }

    @Override public Optional<Integer> getGooglePlayServicesVersion() {
        return readInt("PLOT_GOOGLE_PLAY_SERVICES_VERSION");
    }

    @Override public void setGooglePlayServicesVersion(Optional<Integer> value) {
        if (value.isEmpty()) {
            removeSetting("PLOT_GOOGLE_PLAY_SERVICES_VERSION");
        }
        else {
            writeInt("PLOT_GOOGLE_PLAY_SERVICES_VERSION", value.get());
        }
    }

    @Override public Optional<Boolean> isStoreEventsEnabled() {
        return readBoolean("PLOT_STORE_EVENTS");
    }

    @Override public void setStoreEventsEnabled(Optional<Boolean> value) {
        if (value.isEmpty()) {
            removeSetting("PLOT_STORE_EVENTS");
        }
        else {
            writeBoolean("PLOT_STORE_EVENTS", value.get());
        }
    }

    @Override public Optional<Integer> getNotificationsMinimumUpdateInterval() {
        return readInt("PLOT_NOTIFICATIONS_MINIMUM_UPDATE_INTERVAL");
    }

    @Override public void setNotificationsMinimumUpdateInterval(int value) {
        writeInt("PLOT_NOTIFICATIONS_MINIMUM_UPDATE_INTERVAL", value);
    }

    @Override public void clearLocationTimestamp() {
        removeSetting("PLOT_LOCATION_TIMESTAMP");
    }

    @Override public void clearLastMatchTimestamp() {
        removeSetting("PLOT_LAST_MATCH_TIMESTAMP");
    }

    @Override public void clearNotificationsMinimumUpdateInterval() {
        removeSetting("PLOT_NOTIFICATIONS_MINIMUM_UPDATE_INTERVAL");
    }

    @Override public void clearNotificationsTimestamp() {
        removeSetting("PLOT_NOTIFICATIONS_TIMESTAMP");
    }

    @Override public void clearBeaconNotificationVersion() {
        removeSetting("PLOT_BEACON_NOTIFICATION_VERSION");
    }

    @Override public Optional<Boolean> isNotificationsForceUpdate() {
        return readBoolean("PLOT_NOTIFICATIONS_FORCE_UPDATE");
    }

    @Override public void setNotificationsForceUpdate(boolean value) {
        writeBoolean("PLOT_NOTIFICATIONS_FORCE_UPDATE", value);
    }

    @Override public Optional<Integer> getMaxGeofencesMonitored() {
        return readInt("PLOT_MAX_GEOFENCES_MONITORED");
    }

    @Override public void setMaxGeofencesMonitored(int value) {
        writeInt("PLOT_MAX_GEOFENCES_MONITORED", value);
    }

    @Override public Optional<String> getNotificationChannelName() {
        return readSetting("PLOT_NOTIFICATION_CHANNEL_NAME");
    }

    @Override public void setAddMainActivityToBackStack(boolean value) {
        writeBoolean("PLOT_ADD_MAIN_ACTIVITY_TO_BACK_STACK", value);
    }

    /**
     * A null name deletes the row, so getNotificationChannelName returns empty rather than storing
     * a NULL value.
     */
    @Override public void setNotificationChannelName(String value) {
        if (value == null) {
            removeSetting("PLOT_NOTIFICATION_CHANNEL_NAME");
        }
        else {
            writeSetting("PLOT_NOTIFICATION_CHANNEL_NAME", value);
        }
    }

    @Override public void setEmulatorTesting(boolean value) {
        writeBoolean("PLOT_EMULATOR_TESTING", value);
    }

    /**
     * Both coordinates must be present; with either one missing the result is empty.
     */
    @Override public Optional<Location2> getNotificationsLocation() {
        Optional<Double> lat = readDouble("PLOT_NOTIFICATIONS_LOCATION_LATITUDE");
        Optional<Double> lon = readDouble("PLOT_NOTIFICATIONS_LOCATION_LONGITUDE");

        Optional<Location2> loc;
        if (lat.isEmpty() || lon.isEmpty()) {
            loc = Optionals.empty();
        }
        else {
            loc = new Some<Location2>(new Location2(lat.get(), lon.get()));
        }
        return loc;
    }

    @Override public Optional<Integer> getNotificationsDistanceTrigger() {
        return readInt("PLOT_NOTIFICATIONS_DISTANCE_TRIGGER");
    }

    /**
     * Latitude and longitude are written as two separate rows that getNotificationsLocation reads
     * back as a pair.
     */
    @Override public void setNotificationsLocation(Location2 value) {
        writeDouble("PLOT_NOTIFICATIONS_LOCATION_LATITUDE", value.getLatitude());
        writeDouble("PLOT_NOTIFICATIONS_LOCATION_LONGITUDE", value.getLongitude());
    }

    @Override public void setNotificationsDistanceTrigger(int value) {
        writeInt("PLOT_NOTIFICATIONS_DISTANCE_TRIGGER", value);
    }

    @Override public Optional<Boolean> isEmulatorTesting() {
        return readBoolean("PLOT_EMULATOR_TESTING");
    }

    @Override public Optional<Boolean> isServiceEnabled() {
        return readBoolean("PLOT_SERVICE_ENABLED");
    }

    /**
     * The table is written before the listener is called, so a listener that reads
     * isServiceEnabled already sees the new value.
     */
    @Override public void setServiceEnabled(boolean enabled) {
        writeBoolean("PLOT_SERVICE_ENABLED", enabled);
        serviceListener.setEnabled(enabled);
    }

    @Override public void setPlotVersion(String value) {
        writeSetting("PLOT_PLOT_VERSION", value);
    }

    @Override public Optional<Boolean> isDebugEnabled() {
        return readBoolean("PLOT_DEBUG_ENABLED");
    }

    @Override public void setDebugEnabled(boolean value) {
        writeBoolean("PLOT_DEBUG_ENABLED", value);
    }

    /**
     * Deletes every row of the properties table; the settings table is left untouched.
     */
    @Override public void clearProperties() {
        helper.getDatabase().delete("properties", null, null);
    }

    @Override public Optional<Boolean> isBackgroundLocationEnabled() {
        return readBoolean("PLOT_BACKGROUND_LOCATION_ENABLED");
    }

    /**
     * Removes only the device id, app name and app version rows; the public key and other settings
     * remain.
     */
    @Override public void clearDeviceRegistration() {
        removeSetting("PLOT_DEVICE_ID");
        removeSetting("PLOT_APP_NAME");
        removeSetting("PLOT_APP_VERSION");
    }

    @Override public Optional<Boolean> isAddMainActivityToBackStack() {
        return readBoolean("PLOT_ADD_MAIN_ACTIVITY_TO_BACK_STACK");
    }

    /**
     * Reads every row of the properties table into a new HashMap; an empty table gives an empty
     * map. The finally block closes the cursor even if reading a row throws.
     */
    @Override public Map<String,String> getProperties() {
        HashMap<String, String> map = new HashMap<String, String>();

        SQLiteDatabase db = helper.getDatabase();
        Cursor c = null;
        try {
            c = db.query("properties", new String[]{
                    "property",
                    "value"
            }, null, null, null, null, null);
            while (c.moveToNext()) {
                String property = c.getString(c.getColumnIndex("property"));
                String value = c.getString(c.getColumnIndex("value"));
                map.put(property, value);
            }
        }
        finally {
            if (c != null) {
                c.close();
            }
        }

        return map;
    }

    @Override public void putProperty(String property, String value) {
        SQLiteDatabase db = helper.getDatabase();
        // An empty string deletes the property rather than storing it, so getProperties never
        // returns a pair whose value is "". A null value fails the equals check and is written
        // through replace().
        if ("".equals(value)) {
            db.delete(
                    "properties",
                    "property" + " = ?",
                    new String[]{property}
            );
        }
        else {
            ContentValues values = new ContentValues();
            values.put("property", property);
            values.put("value", value);
            // replace() overwrites any existing row with the same property name.
            db.replace("properties", null, values); // insert or replace if already existing
        }
    }

    /**
     * Deleting a key that has no row affects nothing and raises no error.
     */
    private void removeSetting(String key) {
        helper.getDatabase().delete("settings", "key = ?", new String[]{key});
    }

    /** Format in which the last heartbeat date is stored. */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MMM/yyyy");
}
