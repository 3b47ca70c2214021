/*
 * Stores an enabled flag and a millisecond timestamp in a named SharedPreferences file. Each value
 * reads as empty until it has been written once. Every read and write opens the file again through
 * getPreferences instead of keeping a handle. Writes use apply, so the disk write is queued, but
 * later reads in the same process see the new value at once.
 */
package com.calravik.retail.android.internal.platform;

import android.content.Context;
import android.content.SharedPreferences;

import com.calravik.retail.android.internal.storage.TimedFlag;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Optionals;
import com.calravik.retail.android.internal.util.Some;

/**
 * Persistent flag and timestamp that can be checked during runtime.
 * Implemented by storing the values to a sharedpreference.
 */
public final class PreferencesStore implements TimedFlag {
    // Preferences name
    private final String preferencesName;

    // Service state
    private static final String IS_LOCATION_SERVICE_ENABLED_PREF_NAME = "PLOT_SERVICE_ENABLED";

    // Timestamp of the location services request
    private static final String DATE_LOCATION_PERMISSION_REQUESTED = "PLOT_DATE_LOCATION_SERVICES_REQUESTED";

    private final Context context;

    public PreferencesStore(Context context, String preferencesName) {
        this.context = context;
        this.preferencesName = preferencesName;
    }

    @Override
    public Optional<Boolean> isEnabled() {
        SharedPreferences sharedPrefs = getPreferences();

        // The contains check lets callers tell a flag that was never written from a stored false.
        // Without it both would read as false, so getBoolean's default is never returned.
        if (!sharedPrefs.contains(IS_LOCATION_SERVICE_ENABLED_PREF_NAME)) {
            return Optionals.empty();
        }

        return new Some<>(sharedPrefs.getBoolean(IS_LOCATION_SERVICE_ENABLED_PREF_NAME, false));
    }

    @Override
    public void setEnabled(boolean enabled) {
        final SharedPreferences.Editor prefsEditor = getPreferences().edit();
        prefsEditor.putBoolean(IS_LOCATION_SERVICE_ENABLED_PREF_NAME, enabled);
        prefsEditor.apply();
    }

    private SharedPreferences getPreferences() {
        // MODE_MULTI_PROCESS, together with fetching the preferences on each call, is meant to let
        // values written by another process of the app be seen here.
        return context.getSharedPreferences(preferencesName, Context.MODE_MULTI_PROCESS);
    }

    @Override
    public Optional<Long> getTimestamp() {
        final SharedPreferences sharedPrefs = getPreferences();

        // As with the flag, this tells a missing timestamp apart from a stored 0, so getLong's
        // default 0L never reaches callers.
        if (!sharedPrefs.contains(DATE_LOCATION_PERMISSION_REQUESTED)) {
            return Optionals.empty();
        }

        return new Some<>(sharedPrefs.getLong(DATE_LOCATION_PERMISSION_REQUESTED, 0L));
    }

    @Override
    public void setTimestamp(long millis) {
        final SharedPreferences.Editor prefsEditor = getPreferences().edit();
        prefsEditor.putLong(DATE_LOCATION_PERMISSION_REQUESTED, millis);
        prefsEditor.apply();
    }
}
