/*
 * Acts as a Logger that sends info and error messages carrying a Throwable to Crashlytics, and
 * drops debug messages. Crashlytics is reached only through reflection, so the class still works
 * when that library is not on the classpath. Reflection failures are swallowed, and any other
 * Throwable raised while reporting is logged to Logcat rather than thrown to the caller.
 */
package com.calravik.retail.android.internal.location;

import android.util.Log;

import com.calravik.retail.android.internal.storage.Logger;
import com.calravik.retail.android.internal.util.Optional;

import java.lang.reflect.InvocationTargetException;

public final class CrashlyticsErrorReporter implements Logger {
    private int errorCount = 0;

    @Override
    public final void debug(String tag, String message, Optional<Throwable> optional) {
    }

    @Override
    public final void info(String tag, String message, Optional<Throwable> optional) {
        reportError(message, optional);
    }

    @Override
    public final void error(String tag, String message, Optional<Throwable> optional) {
        reportError(message, optional);
    }

    // Forwards at most five errors to Crashlytics, looked up by reflection when present
    private void reportError(String str, Optional<Throwable> optional) {
        try {
            // The counter rises before the class lookup, so calls made while Crashlytics is absent
            // still use up the slots. Messages without a Throwable are never sent and never
            // counted.
            if (!optional.isEmpty() && this.errorCount < 5) {
                this.errorCount++;
                Throwable th = optional.get();
                try {
                    Class<?> cls = Class.forName("com.crashlytics.android.Crashlytics");
                    cls.getMethod("log", new Class[]{String.class}).invoke(null, new Object[]{"Plot error: " + str});
                    cls.getMethod("logException", new Class[]{Throwable.class}).invoke(null, new Object[]{th});
                } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                }
            }
        } catch (Throwable th2) {
            Log.w("PLOT", "Failed to send message to Crashlytics", th2);
        }
    }
}
