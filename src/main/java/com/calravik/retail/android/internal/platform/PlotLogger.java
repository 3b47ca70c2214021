/*
 * Writes SDK log messages to the Android log under the tag Plot/ followed by the given id. Debug
 * messages are dropped, info messages go out at warning level and errors at error level, each with
 * the optional throwable or null.
 */
package com.calravik.retail.android.internal.platform;

import android.util.Log;

import com.calravik.retail.android.internal.storage.Logger;
import com.calravik.retail.android.internal.util.Optional;

public final class PlotLogger implements Logger {

    private static final String TAG = "Plot/";

    @Override
    public void debug(String id, String message, Optional<Throwable> exception) {
        // debug messages are not written
    }

    @Override
    public void info(String id, String message, Optional<Throwable> exception) {
        Log.w(TAG + id, message, exception.getOrElse((Throwable) null));
    }

    @Override
    public void error(String id, String message, Optional<Throwable> exception) {
        Log.e(TAG + id, message, exception.getOrElse((Throwable) null));
    }
}
