/*
 * Packs log files into gzip archives in the app cache directory for sharing. getDataDir writes a
 * block of device and SDK status lines, followed by the daily FileLogger files of the last eight
 * days, oldest first. getCacheDir packs a single plot.log file with no header. Both delete the
 * previous archive first and return null when nothing could be written, and writeGzip and
 * copyStream do the byte copying for both.
 */
package com.calravik.retail.android.internal.log;

import android.content.Context;

import com.calravik.retail.android.Plot;
import com.calravik.retail.android.internal.services.LocationSource;
import com.calravik.retail.android.internal.storage.AppInfo;
import com.calravik.retail.android.internal.storage.Clock;
import com.calravik.retail.android.internal.storage.FileProvider;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Preconditions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.zip.GZIPOutputStream;

public final class PublicLogExporter implements FileProvider
	{
		private final Clock clock;
		private final AppInfo appInfo;
		private final LocationSource locationProvider;
		private final Context context;
		private final String logPrefix;
		private final String logSuffix;
		/**
		 * Empty means the Play services library is not in use; the report then says "Not used!".
		 */
		private final Optional<Integer> googlePlayVersion;

		public PublicLogExporter(Clock clock,
					 AppInfo appInfo,
					 LocationSource locationProvider,
					 Context context,
					 String systemLogPrefix,
					 String systemLogSuffix,
					 Optional<Integer> googlePlayVersion)
	{
	Preconditions.checkNotNull(clock);
	Preconditions.checkNotNull(appInfo);
	Preconditions.checkNotNull(locationProvider);
	Preconditions.checkNotNull(context);
	Preconditions.checkNotNull(googlePlayVersion);
	
	this.clock = clock;
	this.appInfo = appInfo;
	this.locationProvider = locationProvider;
	this.context = context;
	this.logPrefix = systemLogPrefix;
	this.logSuffix = systemLogSuffix;
	this.googlePlayVersion = googlePlayVersion;
	}
		
		@Override public final File getDataDir()
	{
	// Deleting first means a stale archive is never returned when this run writes nothing.
	String zipLog = context.getCacheDir() + File.separator + "plotdebug.log.gz";
	
	//noinspection ResultOfMethodCallIgnored
	new File(zipLog).delete();
	
	List<File> files = new ArrayList<>();
	Date now = clock.getDate();

	Date date = clock.getDate();
	// The local shadows the logPrefix field: header lines use this timestamp plus " INFO  ", while
	// the file lookup below uses this.logPrefix.
	String logPrefix = DateFormat.getDateTimeInstance().format(date) + " INFO  ";
	List<String> systemLogLines = new ArrayList<>();

	String playVersion = googlePlayVersion.isEmpty() ? "Not used!" : googlePlayVersion.get().toString();
	
	systemLogLines.add(logPrefix + "Plot debug log - Phone information:");
	systemLogLines.add(logPrefix + " plot_status: " + (Plot.isEnabled() ? "enabled" : "disabled"));
	systemLogLines.add(logPrefix + " plot_version: " + Plot.getVersion());
	systemLogLines.add(logPrefix + " location_services: " + (locationProvider.isEnabled() ? "enabled" : "disabled"));
	systemLogLines.add(logPrefix + " app_name: " + appInfo.getAppName());
	systemLogLines.add(logPrefix + " app_version: " + appInfo.getAppVersion());
	systemLogLines.add(logPrefix + " platform: " + appInfo.getPlatform());
	systemLogLines.add(logPrefix + " platform_version: " + appInfo.getPlatformVersion());
	systemLogLines.add(logPrefix + " framework: " + appInfo.getFramework());
	systemLogLines.add(logPrefix + " framework_version: " + appInfo.getFrameworkVersion());
	systemLogLines.add(logPrefix + " hardware_manufacturer: " + appInfo.getHardwareManufacturer());
	systemLogLines.add(logPrefix + " hardware_model: " + appInfo.getHardwareModel());
	systemLogLines.add(logPrefix + " has_notification_filter: " + appInfo.hasNotificationFilter());
	systemLogLines.add(logPrefix + " has_custom_notification_handler: " + appInfo.hasCustomNotificationHandler());
	systemLogLines.add(logPrefix + " has_custom_geotrigger_handler: " + appInfo.hasCustomGeotriggerHandler());
	systemLogLines.add(logPrefix + " google_play_services_library_version: " + playVersion);

	// select files from 7 days ago until now
	for (int i = -7 ; i <= 0 ; i++)
	{
	// Covers eight days, i from -7 to 0, in int milliseconds; the largest offset, 7 × 86,400,000 =
	// 604,800,000, still fits in an int.
	Date d = new Date(now.getTime() + i * 24 * 60 * 60 * 1000);
	// Reuses FileLogger's naming so these paths match the files it wrote; days with no file are
	// skipped.
	File logFile = FileLogger.logFile(this.logPrefix, this.logSuffix, d);
	if(logFile.exists())
	{
	files.add(logFile);
	}
	}
	
	File zipFile;
	// With no log files at all, no archive is written and the header lines are not kept either.
	if(files.isEmpty())
	{
	zipFile = null;
	}
	else
	{
	try
	{
	writeGzip(systemLogLines, files, zipLog);
	zipFile = new File(zipLog);
	}
	catch (IOException error)
	{
	// A failed write yields null instead of the archive path.
	Logger.error(context, "PublicLogExporter", "Failed to mail log.", error);
	zipFile = null;
	}
	}
	
	return zipFile;
	}
		
		@Override public final File getCacheDir()
	{
	String zipLog = context.getCacheDir() + File.separator + "plot.log.gz";
	
	//noinspection ResultOfMethodCallIgnored
	new File(zipLog).delete();
	
	List<File> files = new ArrayList<>();
	// If plot.log does not exist, opening it throws FileNotFoundException, an IOException, so this
	// method returns null.
	files.add(new File(context.getCacheDir() + File.separator + "plot.log"));
	
	File zipFile;
	try
	{
	writeGzip(Collections.<String>emptyList(), files, zipLog);
	zipFile = new File(zipLog);
	}
	catch (IOException error)
	{
	Logger.error(context, "PublicLogExporter", "Failed to mail log.", error);
	zipFile = null;
	}
	return zipFile;
	}
	
	private static void copyStream(InputStream input, OutputStream output) throws IOException
	{
			// Copies in 1024-byte chunks until read returns -1; writing only bytesRead keeps the
			// last short chunk from carrying stale bytes.
			byte[] buffer = new byte[1024];
			int bytesRead;

			while ((bytesRead = input.read(buffer,0,buffer.length)) != -1) {
			output.write(buffer, 0, bytesRead);
			}
	}

	private static void writeGzip(List<String> systemLog, List<File> logs, String dest) throws IOException
	{
		FileOutputStream rawFileOut = new FileOutputStream(dest);

		GZIPOutputStream gzipOut = new GZIPOutputStream(rawFileOut);

		final Charset utf8Charset = Charset.forName("UTF-8");
		// Header lines come first, each as UTF-8 ending in "\n", then the raw bytes of each file
		// in list order.
		for (String line : systemLog){
			gzipOut.write(line.getBytes(utf8Charset));
			gzipOut.write("\n".getBytes(utf8Charset));
		}

		for (File log : logs){
			FileInputStream fileIn = new FileInputStream(log);

			copyStream(fileIn, gzipOut);

			fileIn.close();
		}

		// finish completes the compressed data and the gzip trailer before close releases the
		// file.
		gzipOut.finish();
		gzipOut.close();
	}
	}
