package com.telbero.android.core.logger;

import java.util.Date;

/**
 * Contains all information about a log message/record.
 * <p/>
 * You have to specify tag and message and a level.
 */
public final class LogRecord {
	public final int level;
	public final String tag;
	public final String message;
	public final Date timestamp;

	public LogRecord(Date timestamp, int level, String tag, String message) {
		this.timestamp = timestamp;
		this.level = level;
		this.tag = tag;
		this.message = message;
	}

	/**
	 * Possible log level.<br />
	 * You should use this types for each {@linkplain LogRecord}
	 */
	public static final class Level {
		/**
		 * The order here is not by severity: INFO is 1 and VERBOSE is 2, so numeric comparisons do
		 * not rank verbosity.
		 */
		public static final int INFO = 1;
		public static final int VERBOSE = 2;
		public static final int DEBUG = 3;
		public static final int WARNING = 4;
		public static final int ERROR = 5;
		/**
		 * values() returns a clone so callers cannot change this shared array.
		 */
		private static final int[] VALUES = new int[]{INFO, VERBOSE, DEBUG, WARNING, ERROR};

		/**
		 * Returns a copy of all levels.
		 */
		public static int[] values() {
			return VALUES.clone();
		}

		/**
		 * Dummy constructor to ensure that this class won't be instantiated.
		 * It should be static.
		 */
		private Level() {
		}
	}

}
