/*
 * Appends timestamped log lines to one file per day, named from a prefix, the date and a suffix.
 * writeLog formats each line with a US medium date-time. On the first write to a day's file it
 * deletes files 7 to 36 days old and creates the new one, and write then appends the line and any
 * throwable, moving the work to an AsyncTask when called on the main thread. I/O failures set
 * _loggingFailed instead of propagating.
 */
package com.calravik.retail.android.internal.log;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Log;

import com.calravik.retail.android.internal.storage.Clock;
import com.calravik.retail.android.internal.storage.Logger;
import com.calravik.retail.android.internal.storage.NetworkErrors;
import com.calravik.retail.android.internal.util.AsyncTasks;
import com.calravik.retail.android.internal.util.Optional;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class FileLogger implements Logger
	{
		private final Clock _clock;
		
		private final String _fileNamePrefix;
		private final String _fileNameSuffix;
		
		private final DateFormat _dateFormat;
		
		/**
		 * Set on the first file creation or write failure and never reset.
		 */
		private boolean _loggingFailed = false;
		
		public FileLogger(Clock clock, Context context, String fileNamePrefix, String fileNameSuffix)
	{
	if (clock == null || context == null || fileNamePrefix == null) {
	throw new IllegalArgumentException();
	}
	
	_clock = clock;
	_fileNamePrefix = fileNamePrefix;
	_fileNameSuffix = fileNameSuffix;
	
	_dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.US);
	}
		
		private void writeLog(String level, String message, Optional<Throwable> throwable)
	{
	Date now = _clock.getDate();
	String fullMessage = _dateFormat.format(now) + " " + level + " " + message;
	
	File file = fileFor(now);
	
	// The day's file is missing only on the first write of a day, so old-file cleanup runs about
	// once per day.
	if(!file.exists())
	{
	// Clean up old files as days pass
	deleteOldFiles(now);
	
	try {
	file.createNewFile();
	}
	catch (IOException ignored) {
	if(!_loggingFailed)
	{
	_loggingFailed = true;
	}
	return;
	}
	}
	
	try {
	write(file, fullMessage, throwable);
	}
	catch (IOException ignored) {
	if(!_loggingFailed)
	{
	_loggingFailed = true;
	}
	}
	}

	final void write(final File file, final String message, final Optional<Throwable> throwable) throws IOException
	{
	// On the main thread the same write is re-run from a background AsyncTask, where this check is
	// false; errors there are logged and not thrown, so this call returns at once without
	// throwing.
	if(Looper.getMainLooper().getThread() == Thread.currentThread())
	{
		AsyncTasks.execute(new AsyncTask<Void, Object, Void>()
		{
			@Override
			protected Void doInBackground(Void... params)
			{
				return writeInBackground();
			}

			private Void writeInBackground()
			{
				try
				{
					write(file, message, throwable);
				}
				catch(Exception e)
				{
					Log.e("PLOT/FileLog", "Failed to log message", e);
				}
				return null;
			}
		}, new Void[] {});
	}
	else
	{
		// The true flag opens the file in append mode so earlier lines of the day are kept.
		BufferedWriter outputWriter = new BufferedWriter(new FileWriter(file, true));

		outputWriter.append(message);
		outputWriter.newLine();

		if (!throwable.isEmpty())
		{
			Throwable exception = throwable.get();
			// Network errors get only their message, indented by a tab; other throwables get a
			// full stack trace.
			if(NetworkErrors.isNetworkError(exception))
			{
				outputWriter.write("\t" + exception.getMessage());
			}
			else
			{
				exception.printStackTrace(new PrintWriter(outputWriter));
			}
			outputWriter.newLine();
		}
		outputWriter.close();
	}
	}
		
		private void deleteOldFiles(final Date now)
	{
	// go back in time for 30 days and delete old files
	final int maxFileCount = 30;
	final int skipDays = 7; // keep last 7 days regardless, for logging
	
	// With a skip of 7 and 30 files, i runs 7..36, so the last 7 days are kept and files older
	// than 36 days are never looked at.
	for(int i = skipDays; i < skipDays + maxFileCount; i++)
	{
	long dayInMillis = 24 * 60 * 60 * 1000;
	Date date = new Date(now.getTime() - i * dayInMillis);
	File file = fileFor(date);
	
	if(file.exists())
	{
	// Ignore return value
	file.delete();
	}
	}
	}
	
	private File fileFor(Date now)
	{
	return logFile(_fileNamePrefix, _fileNameSuffix, now);
	}
	
	static File logFile(String fileNamePrefix, String fileNameSuffix, Date now)
	{
	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
	// Name is prefix + "_" + yyyy-MM-dd + suffix; a null suffix becomes the text "null" through
	// string concatenation.
	return new File(fileNamePrefix + "_" + df.format(now) + fileNameSuffix);
	}
		
		/**
			* Writes the message with the DEBUG level.
			*/
		@Override public final void debug(String tag, String message, Optional<Throwable> throwable)
		{
			// The tag is not written to the file.
			writeLog("DEBUG", message, throwable);
		}
		
		/**
			* Writes the message with the WARN level.
			*/
		@Override public final void info(String tag, String message, Optional<Throwable> throwable)
		{
			writeLog("WARN", message, throwable);
		}
		
		/**
			* ERROR level is used for logging errors
			*/
		@Override public final void error(String tag, String message, Optional<Throwable> throwable)
		{
			writeLog("ERROR", message, throwable);
		}
	}
