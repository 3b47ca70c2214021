/*
 * Handles six intent actions: a settings update, starting and stopping the service, sending a
 * plain or detailed log file, and registering a test location. The settings action applies each
 * present key of a keys Bundle to Settings2, calls the Listener2 in enableService on certain
 * changes, and decides at the end whether one more onFailed is due before calling
 * settingsRefresher.refresh. Enable and disable record enable_service and disable_service events
 * stamped with the Clock's date, but only when the enabled flag moves from false or unset to true,
 * or from true to false. enableService is a public field never assigned here, so it must be set
 * before any action that calls it.
 */
package com.calravik.retail.android.internal.state;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.calravik.retail.android.internal.BeaconComponent;
import com.calravik.retail.android.internal.CallTracker;
import com.calravik.retail.android.internal.listener.Listener2;
import com.calravik.retail.android.internal.model.LocationWithAccuracy;
import com.calravik.retail.android.internal.platform.NotificationProvider;
import com.calravik.retail.android.internal.storage.Clock;
import com.calravik.retail.android.internal.storage.EventDatabase;
import com.calravik.retail.android.internal.storage.FileProvider;
import com.calravik.retail.android.internal.storage.Settings2;
import com.calravik.retail.android.internal.util.ActionResolver;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Preconditions;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

public final class SettingsHandler implements BeaconComponent {
	private final Context context;
	private final Clock clock;
	private final EventDatabase eventLog;
	private final Refreshable settingsRefresher;
	private final Settings2 settings;
	private final FileProvider logFiles;
	/**
	 * Fixed at 100 and used only as the fallback when reading max_geofences_monitored.
	 */
	private final int maxGeofences;
	private final NotificationProvider locationMonitor;
	private final TriggerHook emulatorHook;
	public Listener2 enableService;

	public SettingsHandler(Context context, Clock clock, EventDatabase eventLog,
			Refreshable settingsRefresher, Settings2 settings,
			FileProvider logFiles, NotificationProvider locationMonitor, TriggerHook emulatorHook) {
		Preconditions.checkNotNull(context);
		Preconditions.checkNotNull(clock);
		Preconditions.checkNotNull(eventLog);
		Preconditions.checkNotNull(settingsRefresher);
		Preconditions.checkNotNull(settings);
		Preconditions.checkNotNull(logFiles);
		Preconditions.checkNotNull(locationMonitor);
		Preconditions.checkNotNull(emulatorHook);

		this.context = context;
		this.clock = clock;
		this.eventLog = eventLog;
		this.settingsRefresher = settingsRefresher;
		this.settings = settings;
		this.logFiles = logFiles;
		this.maxGeofences = 100;
		this.locationMonitor = locationMonitor;
		this.emulatorHook = emulatorHook;
	}

	@Override
	public Collection<String> getActions() {
		return Arrays.asList(
				"com.calravik.settings",
				"com.calravik.sendlog",
				"com.calravik.sendlog_detailed",
				"com.calravik.internal.stop_service",
				"com.calravik.internal.start_service",
				"com.calravik.test_location"
		);
	}

	/**
	 * Passed to ActionResolver.resolveAuthority to build the content URI for the shared log file.
	 */
	private static final String DETAILED_LOG_PROVIDER_AUTHORITY =
			"plot.debuglogprovider";
	/**
	 * Constant false, so a detailed log request never selects a file.
	 */
	private final boolean detailedLogEnabled = false;
	
	/**
	 * The enable_service event and the onFailed call happen only on the first enable, when
	 * isServiceEnabled is empty or false.
	 */
	private void enable(CallTracker callTracker) {
		// getOrElse(false) treats a never-stored flag the same as a stored false, so both count as
		// a first enable, while onExit is called on every enable.
		boolean wasInitialized = settings.isServiceEnabled().getOrElse(false);

		if (!wasInitialized) {
			Date now = clock.getDate();
			eventLog.addEvent("enable_service", now);
		}

		Logger.log(context, "SettingsService", "Enabling Plot plugin.");
		settings.setServiceEnabled(true);
		enableService.onExit(callTracker);
		
		if (!wasInitialized) {
			enableService.onFailed(callTracker);
		}
	}
	
	private void sendLogFile(boolean detailedLogRequested) {
		File file = null;
		
		if(detailedLogRequested && detailedLogEnabled) {
			file = this.logFiles.getCacheDir();
		} else if(!detailedLogRequested) {
			file = this.logFiles.getDataDir();
		}
		
		if (file == null) {
			Toast.makeText(this.context, "No log file is available.",
					Toast.LENGTH_LONG).show();
		} else {
			try {
				String providerAuthority = ActionResolver.resolveAuthority(context,
						DETAILED_LOG_PROVIDER_AUTHORITY);

				String name = file.getName();
				final Intent intent = new Intent(Intent.ACTION_SEND);

				if(detailedLogRequested) {
					intent.putExtra(Intent.EXTRA_SUBJECT, "PlotPlugin-DetailedLog.log.gz");
					intent.putExtra(Intent.EXTRA_TEXT, "Hi,\nThis file contains the detailed log from your Android device.");
				} else {
					intent.putExtra(Intent.EXTRA_SUBJECT, "PlotPlugin-DebugLog.log.gz");
					intent.putExtra(Intent.EXTRA_TEXT, "Hi,\nThis file contains the debug log from your Android device.\n\nKind Regards,\nExample Labs");
				}
				
				intent.putExtra(Intent.EXTRA_STREAM,
						Uri.parse("content://" + providerAuthority + "/gzip/" + name));
				// FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called on a Context
				// that need not be an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setType("application/x-gzip");
				// When no installed app handles ACTION_SEND for this type, startActivity throws
				// ActivityNotFoundException and the catch shows a toast.
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(context, "Found no application to send file with.",
						Toast.LENGTH_LONG).show();
			}
		}
	}
	
	@Override
	public void handleIntent(Intent intent, CallTracker callTracker) {
		String action = intent.getAction();

		if ("com.calravik.settings".equals(action)) {
			// Each key below is applied only when present, so an absent key leaves its stored
			// value unchanged.
			Bundle keys = intent.getBundleExtra("keys");

				try {
					// Read once before any change, so later checks see the state from before this
					// intent even after enable runs.
					Optional<Boolean> wasInitialized = this.settings.isServiceEnabled();
					// wasActivated records an enable done by this call; tokenUpdated collects
					// changes that may need a final onFailed.
					boolean wasActivated = false;
					boolean tokenUpdated = false;

					// enable_on_first_run acts only when the enabled flag was never stored, so a
					// stored false, such as one left by stop_service, blocks it.
					if(wasInitialized.isEmpty() && keys.getBoolean("enable_on_first_run", false)) {
						wasActivated = true;
						enable(callTracker);
					}
					if (keys.containsKey("small_icon")) {
						int smallIcon = keys.getInt("small_icon", 0);
						settings.setSmallIcon(smallIcon);
					}
					if (keys.containsKey("accent_color")) {
						int color = keys.getInt("accent_color", 0);
						settings.setAccentColor(color);
					}
					if (keys.containsKey("max_geofences_monitored")) {
						// Bundle.getInt returns the fallback when the entry is not an int, so a
						// wrong-typed value stores 100.
						int geofences = keys.getInt("max_geofences_monitored", maxGeofences);
						settings.setMaxGeofencesMonitored(geofences);
					}
					if (keys.containsKey("public_token")) {
						Optional<String> storedPublicToken = this.settings.getPublicKey();
						String publicToken = keys.getString("public_token");
						// With the same token nothing happens. With a different stored token,
						// onDwell is called; with no stored token, tokenUpdated is set instead. In
						// both of those cases the new token is saved.
						if(!storedPublicToken.isEmpty() && storedPublicToken.get().equals(publicToken)) {}
						else {
							if (!storedPublicToken.isEmpty()) {
								enableService.onDwell(callTracker);
							} else {
								tokenUpdated = true;
							}
							settings.setPublicKey(publicToken);
						}
					}
					
					if(keys.containsKey("notification_channel_name")) {
						String channelName = keys.getString("notification_channel_name");
						// The literal *NULL* becomes null, so a string entry can store a null
						// channel name.
						if ("*NULL*".equals(channelName)) {
							channelName = null;
						}
						settings.setNotificationChannelName(channelName);
					}					
					if (keys.containsKey("advertiser_id")) {
						Optional<String> advertiserId = this.settings.getAdvertiserId();
						String advertiserIdNew = keys.getString("advertiser_id");
						// Written only when no advertiser ID is stored or the new one differs.
						if(!advertiserId.isEmpty() && advertiserId.get().equals(advertiserIdNew)) {}
						else {
							settings.setAdvertiserId(advertiserIdNew);
						}						
					}
					if (keys.containsKey("advertiser_opt_out")) {
						Optional<Boolean> advertiserOptOut = this.settings.isAdvertiserOptOut();
						// Like the advertiser ID, the opt-out flag is written only when unset or
						// different, and a non-boolean entry reads as false.
						Boolean advertiserOptOutNew = keys.getBoolean("advertiser_opt_out", false);
						if(!advertiserOptOut.isEmpty() && advertiserOptOut.get().equals(advertiserOptOutNew)) {}
						else {
							settings.setAdvertiserOptOut(advertiserOptOutNew);
						}						
					}
					if (keys.containsKey("property")) {
						Map<String,String> registrationValues = settings.getProperties();
						String[] property = keys.getStringArray("property");
						// The array must hold at least two entries, name then value. A shorter
						// array throws, the outer catch ends processing, and later keys and
						// refresh are skipped.
						String property1 = property[0];
						String property2 = property[1];

						Logger.log(context, "SettingsService", "Setting segmentation property: %s:%s", new Object[] { property1, property2 });
						// A new or changed value clears the notifications timestamp, calls onSent,
						// forces a notification update and sets tokenUpdated. For example, with
						// tier:gold stored, tier:gold again does nothing, while tier:silver does
						// all four.
						if(!registrationValues.containsKey(property1) || !property2.equals(registrationValues.get(property1))) {
							settings.putProperty(property1, property2);
							settings.clearNotificationsTimestamp();
							enableService.onSent(callTracker);
							settings.setNotificationsForceUpdate(true);
							tokenUpdated = true;
						}
					}
					if (keys.containsKey("force_update")) {
						boolean updateEnabled = keys.getBoolean("force_update");
						// The value is OR-ed in, so force_update false never cancels a
						// tokenUpdated set by an earlier key.
						tokenUpdated |= updateEnabled;
					}
					if (keys.containsKey("plot.debugEnabled")) {
						boolean debugEnabled = keys.getBoolean("plot.debugEnabled");
						settings.setDebugEnabled(debugEnabled);
						
						if(debugEnabled) {
							// Update runs only when a test location is already stored.
							boolean hasTestLocation = !settings.getTestLocation().isEmpty();
							if(hasTestLocation) { locationMonitor.showFakeLocationNotification(); }
						}						
					}
					if (keys.containsKey("plot.enableBackgroundLocation")) {
						boolean backgroundLocationEnabled = keys.getBoolean("plot.enableBackgroundLocation");
						settings.setBackgroundLocationEnabled(backgroundLocationEnabled);
					}
					if (keys.containsKey("plot.emulatorTesting")) {
						boolean emulatorTesting = keys.getBoolean("plot.emulatorTesting");
						settings.setEmulatorTesting(emulatorTesting);
											
						// The flag is read back after it is written, and trigger fires only when
						// both the request and the stored value are true.
						Boolean emulatorTestingStored = this.settings.isEmulatorTesting().getOrElse(false);
						if(emulatorTestingStored && emulatorTesting) {
							emulatorHook.trigger();
						}						
					}
					if (keys.containsKey("start_plot")) {
						boolean start = keys.getBoolean("start_plot");
						// onExit is called only if this call did not enable via first run, some
						// flag value was stored before, and start is true. The stored flag itself
						// is left unchanged.
						if (!wasActivated && !wasInitialized.isEmpty() && start) {
							enableService.onExit(callTracker);
						}
					}
					if (keys.containsKey("add_main_activity_to_back_stack")) {
						boolean addToBackStack = keys.getBoolean("add_main_activity_to_back_stack");
						settings.setAddMainActivityToBackStack(addToBackStack);
					}

					// Fires only for a service already enabled before this intent, when
					// tokenUpdated is set. For example, a new public token replacing an old one
					// calls onDwell but not this onFailed, while a first token calls this
					// onFailed.
					if(!wasActivated && tokenUpdated && wasInitialized.getOrElse(false)) {
						enableService.onFailed(callTracker);
					}

					// Runs after all keys are applied and is skipped if any step threw.
					settingsRefresher.refresh();
				} catch (Exception e) {
					e.getMessage();
				}			
		}
		else if ("com.calravik.internal.start_service".equals(action)) {		
				try {
					// Calls enable regardless of the stored flag, unlike enable_on_first_run,
					// which needs it unset.
					enable(callTracker);
				} catch (Exception e) {
					e.getMessage();
				}			
		}
		else if ("com.calravik.internal.stop_service".equals(action)) {
			// The disable_service event is logged only when the stored flag is true, while onEnter
			// is called every time.
			boolean wasInitialized = this.settings.isServiceEnabled().getOrElse(false);
			
			if (wasInitialized) {
				Date now = clock.getDate();
				eventLog.addEvent("disable_service", now);
			}
			
			Logger.log(context, "SettingsService", "Disabling Plot plugin.");
			settings.setServiceEnabled(false);
			enableService.onEnter(callTracker);
		}
		else if ("com.calravik.sendlog".equals(action)) {
			sendLogFile(false);
		}
		else if ("com.calravik.sendlog_detailed".equals(action)) {
			sendLogFile(true);
		}
		else if ("com.calravik.test_location".equals(action)) {

			// The extra is read as android.location.Location, and only latitude, longitude and
			// accuracy are kept.
			final Location location = (Location) intent.getParcelableExtra("location");
			final LocationWithAccuracy locationWithAccuracy =
					new LocationWithAccuracy(location.getLatitude(),
							location.getLongitude(), location.getAccuracy());

			Logger.log(context, "SettingsService",
					"Registering fake location: %.2f,%.2f",
					location.getLatitude(), location.getLongitude());

			settings.setTestLocation(locationWithAccuracy);
			
			// The test location is always stored, but the notification and onFailed follow only
			// when emulator testing is stored as true.
			Boolean testingOnDevice = this.settings.isEmulatorTesting().getOrElse(false);
			
			if(testingOnDevice) {
				locationMonitor.showFakeLocationNotification();
				enableService.onFailed(callTracker);
			}
		}
	}
}
