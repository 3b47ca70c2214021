package com.telbero.android.lib.controller.analytics;

import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.controller.tracking.facebook.FacebookTracker;
import com.telbero.android.lib.controller.analytics.google.GoogleAnalyticsTracker;
import com.telbero.android.tracking.TrackerBase;

import java.util.List;
import java.util.Map;

/**
 * Provides the possibility to initialize all kind of third party tracking adapters once.
 */

public class TrackerManager {
	/**
	 * Used as the log tag for every message from this manager.
	 */
	public static final String TAG = TrackerManager.class.getSimpleName();

	public TrackerBase appsFlyerTracker;
	private TrackerBase facebookTracker;
	public TrackerBase firebaseTracker;

	/**
	 * Creates and returns an {@link TrackerBase} instance which only is initialized once.
	 *
	 * @param identifier A facebook tracker identifier which should be used as key.
	 * @return {@link TrackerBase} instance which was declared initially or null.
	 */
	public final TrackerBase initFacebookTracker(final String identifier,
	                                             final Boolean useNetPrices,
	                                             final Map<String, Object> customParams) {
		AppLogger.verbose(TAG, "initialize facebook tracker.", true);

		// Only the first call creates the Facebook tracker. Later calls keep the first identifier,
		// flag and params and ignore their own arguments.
		if (this.facebookTracker == null) {
			this.facebookTracker = FacebookTracker.create(identifier, useNetPrices, customParams);
		} else {
			// A repeat call logs a warning and still returns the existing tracker, so callers
			// never get null here once one call has succeeded.
			AppLogger.warning(TAG, "FacebookTracker is initialized already. No new tracker will be initialized for identifier -> " +
					String.valueOf(identifier), true);
		}

		// May be null if the factory returned null on the first call; the next call would then try
		// again.
		return this.facebookTracker;
	}

	/**
	 * Creates the Google Analytics wrapper.
	 */
	public static TrackerBase initGoogleAnalyticsTracker(final String identifier,
	                                                     final String trackingId,
	                                                     final Boolean useNetPrices,
	                                                     final Double sampleRate,
	                                                     final Boolean anonymizeIp,
	                                                     final List<Map<String, Object>> customDimensions,
	                                                     final List<Map<String, Object>> customMetrics,
	                                                     final Map<String, Object> customParams) {
		// Unlike the Facebook tracker, every call builds a new wrapper, so calling this twice
		// gives two separate trackers.
		AppLogger.verbose(TAG, "initialize google analytics tracker.", true);
		return new GoogleAnalyticsTracker(identifier, trackingId, useNetPrices, sampleRate, anonymizeIp, customDimensions, customMetrics, customParams);
	}
}
