// Stand-in for Fabric's DefaultLogger (io.fabric.sdk.android).
package io.fabric.sdk.android;

import android.util.Log;

/** Logs to android.util.Log from the given level on. */
public class DefaultLogger implements Logger {
    private final int logLevel;

    public DefaultLogger() {
        this(Log.DEBUG);
    }

    public DefaultLogger(int logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public void d(String tag, String text) {
        if (logLevel <= Log.DEBUG) {
            Log.d(tag, text);
        }
    }
}
