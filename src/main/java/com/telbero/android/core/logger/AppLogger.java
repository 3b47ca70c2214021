package com.telbero.android.core.logger;

import android.util.Log;

import com.telbero.android.core.app.AppConfig;
import com.telbero.android.core.event.EventDispatcher;
import com.telbero.android.core.logger.writer.LogWriter;

import java.util.Date;

/**
 * Static log helper class for accessing from everywhere.
 * <p/>
 * Each record is wrapped into a {@linkplain LogRecord} and posted as a {@link LogEvent} to the {@link #sink}.
 * Warnings (when debugging is enabled) and errors are also written via {@link android.util.Log}.
 * Records that are flagged for it are additionally passed to the {@link #writer}.
 * For each record the {@link LogRecord.Level} has to be specified to sort the logs.
 * 
 * @see LogRecord.Level
 */
public final class AppLogger {
	/**
	 * Dispatcher to send {@link LogRecord}s to the right consumers.
	 */
	public static EventDispatcher sink;

	/**
	 * A writer that receives the records flagged for writing.
	 */
	public static LogWriter writer;

	/**
	 * Logs a new record with the {@link LogRecord.Level#VERBOSE} level.
	 * 
	 * @param tag The tag of the record.
	 * @param message The message of the record.
	 */
	public static void verbose(String tag, String message) {
		// Without debug mode the two-argument form does nothing at all, so no record reaches the
		// sink, unlike the three-argument form, which always dispatches.
		if (AppConfig.debugEnabled) {
			verbose(tag, message, false);
		}
	}

	/**
	 * Logs a new record with the {@link LogRecord.Level#VERBOSE} level.
	 * 
	 * @param tag The tag of the record.
	 * @param message The message of the record.
	 * @param numero
	 *        If {@code true} and {@link AppConfig#debugEnabled} is set, the record is also passed to the writer.
	 */
	public static void verbose(String tag, String message, boolean numero) {
		// Writing needs both debug mode and the flag; the record is dispatched regardless.
		if (AppConfig.debugEnabled && numero) {
			// Writer levels run 0 to 4 and differ from LogRecord.Level values, where verbose is 2.
			write(tag, message, 0);
		}
		dispatch(LogRecord.Level.VERBOSE, tag, message);
	}

	/**
	 * Logs a new record with the {@link LogRecord.Level#DEBUG} level.
	 * 
	 * @param tag The tag of the record.
	 * @param message The message of the record.
	 */
	public static void debug(String tag, String message) {
		if (AppConfig.debugEnabled) {
			debug(tag, message, false);
		}
	}

	/**
	 * Logs a new record with the {@link LogRecord.Level#DEBUG} level.
	 * 
	 * @param tag The tag of the record.
	 * @param message The message of the record.
	 * @param numero
	 *        If {@code true} and {@link AppConfig#debugEnabled} is set, the record is also passed to the writer.
	 */
	public static void debug(String tag, String message, boolean numero) {
		if (AppConfig.debugEnabled && numero) {
			// Writer level 1 is debug, while LogRecord.Level.DEBUG is 3.
			write(tag, message, 1);
		}
		dispatch(LogRecord.Level.DEBUG, tag, message);
	}

	/**
	 * Logs a new record with the {@link LogRecord.Level#INFO} level.
	 * 
	 * @param tag The tag of the record.
	 * @param message The message of the record.
	 */
	public static void info(String tag, String message) {
		if (AppConfig.debugEnabled) {
			info(tag, message, false);
		}
	}

	/**
	 * Logs a new record with the {@link LogRecord.Level#INFO} level.
	 * 
	 * @param tag The tag of the record.
	 * @param message The message of the record.
	 * @param numero
	 *        If {@code true} and {@link AppConfig#debugEnabled} is set, the record is also passed to the writer.
	 */
	public static void info(String tag, String message, boolean numero) {
		if (AppConfig.debugEnabled && numero) {
			// Writer level 2 is info, while LogRecord.Level.INFO is 1.
			write(tag, message, 2);
		}
		dispatch(LogRecord.Level.INFO, tag, message);
	}

	/**
	 * Logs a new record with the {@link LogRecord.Level#WARNING} level.
	 * 
	 * @param tag The tag of the record.
	 * @param message The message of the record.
	 */
	public static void warning(String tag, String message) {
		if (AppConfig.debugEnabled) {
			warning(tag, message, false);
		}
	}

	/**
	 * Logs a new record with the {@link LogRecord.Level#WARNING} level.
	 * 
	 * @param tag The tag of the record.
	 * @param message The message of the record.
	 * @param numero
	 *        If {@code true} and {@link AppConfig#debugEnabled} is set, the record is also passed to the writer.
	 */
	public static void warning(String tag, String message, boolean numero) {
		// Warnings reach android.util.Log and the writer only in debug mode, but are always
		// dispatched.
		if (AppConfig.debugEnabled) {
			Log.w(tag, message);

			if (numero) {
				write(tag, message, 3);
			}
		}
		dispatch(LogRecord.Level.WARNING, tag, message);
	}

	/**
	 * Logs a new record with the {@link LogRecord.Level#ERROR} level.
	 * 
	 * @param tag The tag of the record.
	 * @param message The message of the record.
	 * @param numero
	 *        If {@code true} the record is also passed to the writer.
	 */
	public static void error(String tag, String message, boolean numero) {
		// Errors always reach android.util.Log, whatever the debug setting.
		Log.e(tag, message);

		// Unlike the other levels, errors are written when flagged even without debug mode.
		if (numero) {
			write(tag, message, 4);
		}

		dispatch(LogRecord.Level.ERROR, tag, message);
	}

	/**
	 * Logs a new record with the {@link LogRecord.Level#ERROR} level.
	 * 
	 * @param tag The tag of the record.
	 * @param message The message of the record.
	 * @param throwable The throwable of the error.
	 */
	public static void error(String tag, String message, Throwable throwable) {
		// This overload never passes the record to the writer, and the throwable is not part of
		// the dispatched record.
		Log.e(tag, message, throwable);

		dispatch(LogRecord.Level.ERROR, tag, message);
	}

	/**
	 * Simple message sending helper method.
	 *
	 * @param level The level of the log message. See {@link LogRecord.Level}.
	 * @param tag The tag of the log message.
	 * @param message The data for the log message.
	 */
	public static void dispatch(int level, String tag, String message) {
		// The timestamp is taken here, at dispatch time, after any write to the writer.
		final LogRecord record = new LogRecord(new Date(), level, tag, message);

		// Without a sink the record is built and then dropped.
		if (sink != null) {
			sink.post(new LogEvent(record));
		}
	}

	/**
	 * Passes the log message to the registered writer.
	 * If there is no writer available the message will be dropped.
	 *
	 * @param tag The tag or category for the message.
	 * @param message The data for your log.
	 * @param level The writer's level as integer (0 verbose, 1 debug, 2 info, 3 warning, 4 error).
	 */
	private static void write(String tag, String message, int level) {
		// Without a writer the message is silently dropped.
		if (writer != null) {
			writer.write(tag, message, level);
		}
	}
}
