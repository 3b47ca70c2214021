// Stand-in for Fabric's Crashlytics kit (com.crashlytics.android).
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

/** Crash reporting: the stand-in logs the keys, messages and exceptions it is given. */
public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";

    public static void setString(String key, String value) {
        Log.d(TAG, "setString " + key + "=" + value);
    }

    /**
     * This writes to logcat, while the kit's log(String) only records into the crash report.
     */
    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "logException", throwable);
    }
}
