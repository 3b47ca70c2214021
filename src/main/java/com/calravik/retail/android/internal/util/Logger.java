package com.calravik.retail.android.internal.util;

import android.content.Context;
import android.util.Log;

import java.util.Locale;

/**
 * Static logging facade of the SDK. Messages are formatted with {@link String#format} when
 * arguments are given and handed to the installed {@link com.calravik.retail.android.internal.storage.Logger};
 * until one is installed they go to the Android log under "Plot/" plus the tag.
 */
public final class Logger {
    /**
     * The field is volatile, so a logger installed on one thread is seen by calls on any other
     * thread.
     */
    private static volatile com.calravik.retail.android.internal.storage.Logger installed;

    private Logger() {
    }

    /**
     * Sets the logger every later call is handed to.
     */
    public static void install(com.calravik.retail.android.internal.storage.Logger logger) {
        installed = logger;
    }

    /**
     * Debug-level trace.
     */
    public static void log(Context context, String tag, String format, Object... args) {
        write(Log.DEBUG, tag, format(format, args), null);
    }

    public static void log(Context context, String tag, String message, Throwable error) {
        write(Log.DEBUG, tag, message, error);
    }

    public static void debug(Context context, String tag, String format, Object... args) {
        write(Log.DEBUG, tag, format(format, args), null);
    }

    public static void debug(Context context, String tag, String message, Throwable error) {
        write(Log.DEBUG, tag, message, error);
    }

    /**
     * Warning level, which the loggers call info.
     */
    public static void warn(Context context, String tag, String format, Object... args) {
        write(Log.WARN, tag, format(format, args), null);
    }

    public static void info(Context context, String tag, String message) {
        write(Log.WARN, tag, message, null);
    }

    public static void logError(Context context, String tag, String format, Object... args) {
        write(Log.ERROR, tag, format(format, args), null);
    }

    public static void error(Context context, String tag, String format, Object... args) {
        write(Log.ERROR, tag, format(format, args), null);
    }

    public static void error(Context context, String tag, String message, Throwable error) {
        write(Log.ERROR, tag, message, error);
    }

    private static String format(String format, Object[] args) {
        // Without arguments the text is passed through unchanged, so a "%" in a plain message is
        // safe. Locale.US keeps a decimal point on every device: "%.2f" of 1.5 gives "1.50".
        return args == null || args.length == 0 ? format : String.format(Locale.US, format, args);
    }

    private static void write(int level, String tag, String message, Throwable error) {
        // Reading the field once means a concurrent install cannot swap the logger between the
        // null check and its use.
        com.calravik.retail.android.internal.storage.Logger logger = installed;
        if (logger == null) {
            // Before a logger is installed, the stack trace is appended to the message on a new
            // line.
            Log.println(level, "Plot/" + tag, error == null ? message : message + "\n" + Log.getStackTraceString(error));
            return;
        }
        // A null error becomes the absent value.
        Optional<Throwable> throwable = Optionals.of(error);
        // ERROR maps to error, WARN maps to info, and every other level maps to debug.
        if (level == Log.ERROR) {
            logger.error(tag, message, throwable);
        } else if (level == Log.WARN) {
            logger.info(tag, message, throwable);
        } else {
            logger.debug(tag, message, throwable);
        }
    }
}
