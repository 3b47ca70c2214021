/*
 * Extends SGCommandHandler_5_0 with analytics commands, each written as a pair. The name_spec
 * method returns a map from parameter name to a Class object or a nested map, and the command
 * method takes the command string, a parameter map and a web view. Each command method casts
 * values out of the map by name and checks its required ones for null. It then either logs a
 * warning or forwards the values to the injected TrackerManager and TrackerInterface fields, which
 * must be set before any command runs. analyticsAddAppsFlyer also caches its tracker on the
 * TrackerManager, so repeated calls share one instance.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.controller.analytics.TrackerManager;
import com.telbero.android.lib.controller.analytics.trackers.appsflyer.AppsFlyerTracker;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.tracking.TrackerBase;

import java.util.HashMap;
import java.util.Map;

public class SGCommandHandler_6_0 extends SGCommandHandler_5_0 {

	/**
	 * Used for the invalid-command warnings; the tracker initialization messages log under
	 * TrackerManager.TAG instead.
	 */
	private static final String TAG = SGCommandHandler_6_0.class.getSimpleName();

	/**
	 * trackerName and devKey are the keys listed without a plus sign, and they are exactly the two
	 * values the command requires to be non-null.
	 */
	public Map<String, Object> analyticsAddAppsFlyer_spec(String cmd) {
		return new HashMap<String, Object>() {
			{
				put("trackerName", String.class);
				put("devKey", String.class);
				// The spec key carries a leading plus, but the command method looks the value up
				// as useNetPrices, without it.
				put("+useNetPrices", Boolean.class);
				// Nested spec for configureEvents. It maps each event name to a Boolean, and the
				// command method reads it as a map.
				put("+configureEvents", new HashMap<String, Object>() {
					{
						put("+pageView", Boolean.class);

						put("+customEvent", Boolean.class);
						put("+timedEvent", Boolean.class);

						put("+addToCart", Boolean.class);
						put("+initiateCheckout", Boolean.class);
						put("+purchase", Boolean.class);
						put("+share", Boolean.class);
						put("+like", Boolean.class);
						put("+invite", Boolean.class);
						put("+search", Boolean.class);
						put("+campaign", Boolean.class);
						put("+addToWishlist", Boolean.class);
						put("+addedPaymentInfo", Boolean.class);
						put("+completedRegistration", Boolean.class);
						put("+login", Boolean.class);
						put("+openedFromPushNotification", Boolean.class);
					}
				});
			}
		};
	}

	/**
	 * A value of the wrong type in the map throws ClassCastException in these casts, before any
	 * validation runs. useNetPrices and configureEvents may be null; they are passed unchanged to
	 * AppsFlyerTracker.getInstance.
	 */
	public void analyticsAddAppsFlyer(String cmd, Map<String, Object> p, SGWebView sgw) {
		final String trackerName = (String) p.get("trackerName");
		final String devKey = (String) p.get("devKey");
		final Boolean useNetPrices = (Boolean) p.get("useNetPrices");
		@SuppressWarnings("unchecked")
		final Map<String, Object> configureEvents = (Map<String, Object>) p.get("configureEvents");

		if ((trackerName != null) && (devKey != null)) {
			final TrackerManager trackerManager = this.trackingServiceFactory;
			AppLogger.info(TrackerManager.TAG, "initialize appsflyer tracker.", true);
			// Only one AppsFlyer tracker is ever created; later calls reuse it.
			if (trackerManager.appsFlyerTracker == null) {
				trackerManager.appsFlyerTracker = AppsFlyerTracker.getInstance(trackerName, devKey, useNetPrices, configureEvents);
			} else {
				// On a repeat call, the new devKey and settings are ignored, and only this warning
				// records the trackerName that was passed.
				AppLogger.warning(TrackerManager.TAG,
						"AppsFlyerTracker is initialized already. No new tracker will be initialized for identifier -> "
						.concat(String.valueOf(trackerName)), true);
			}
			// Whether new or cached, the stored tracker goes to setTracker, so every valid call
			// registers it again with the TrackerInterface.
			final TrackerBase tracker = trackerManager.appsFlyerTracker;
			trackingServiceManager.setTracker(tracker);
		} else {
			AppLogger.warning(TAG, "The command 'analyticsAddAppsFlyer' is not valid.", true);
		}
	}

	@Override
	public Object analyticsAddFacebook_spec(String cmd) {
		return new HashMap<String, Object>() {
			{
				put("trackerName", String.class);
				put("+useNetPrices", Boolean.class);
				put("+configureEvents", new HashMap<String, Object>() {
					{
						put("+pageView", Boolean.class);

						put("+customEvent", Boolean.class);
						put("+timedEvent", Boolean.class);

						put("+addToCart", Boolean.class);
						put("+initiateCheckout", Boolean.class);
						put("+purchase", Boolean.class);
						put("+share", Boolean.class);
						put("+like", Boolean.class);
						put("+invite", Boolean.class);
						put("+search", Boolean.class);
						put("+campaign", Boolean.class);
						put("+addToWishlist", Boolean.class);
						put("+addedPaymentInfo", Boolean.class);
						put("+completedRegistration", Boolean.class);
						put("+login", Boolean.class);
						put("+openedFromPushNotification", Boolean.class);
					}
				});
			}
		};
	}

	@Override
	public void analyticsAddFacebook(String cmd, Map<String, Object> p, SGWebView sgw) {
		final String trackerName = (String) p.get("trackerName");
		final Boolean useNetPrices = (Boolean) p.get("useNetPrices");
		@SuppressWarnings("unchecked")
		final Map<String, Object> configureEvents = (Map<String, Object>) p.get("configureEvents");

		if ((trackerName != null)) {
			final TrackerBase tracker = trackingServiceFactory.initFacebookTracker(trackerName, useNetPrices, configureEvents);
			trackingServiceManager.setTracker(tracker);
		} else {
			AppLogger.warning(TAG, "The command 'analyticsAddFacebook' is not valid.", true);
		}
	}

	@Override
	public Object analyticsAddGoogle_spec(String cmd) {
		return new HashMap<String, Object>() {
			{
				put("propertyId", String.class);
				put("trackerName", String.class);
				put("+useNetPrices", Boolean.class);
				put("+sampleRate", Double.class);
				put("+anonymizeIp", Boolean.class);
				put("+dryRun", Boolean.class);
				put("+allowIDFACollection", Boolean.class);
				put("+configureEvents", new HashMap<String, Object>() {
					{
						put("+pageView", Boolean.class);

						put("+customEvent", Boolean.class);
						put("+timedEvent", Boolean.class);

						put("+addToCart", Boolean.class);
						put("+initiateCheckout", Boolean.class);
						put("+purchase", Boolean.class);
						put("+share", Boolean.class);
						put("+like", Boolean.class);
						put("+invite", Boolean.class);
						put("+search", Boolean.class);
						put("+campaign", Boolean.class);
						put("+addToWishlist", Boolean.class);
						put("+addedPaymentInfo", Boolean.class);
						put("+completedRegistration", Boolean.class);
						put("+login", Boolean.class);
						put("+openedFromPushNotification", Boolean.class);
					}
				});
			}
		};
	}

	@Override
	public void analyticsAddGoogle(String cmd, Map<String, Object> p, SGWebView sgw) {
		// Overridden to do nothing.
	}

	@Override
	public Object analyticsConfigureTrackerEvents_spec(String cmd) {
		return new HashMap<String, Object>() {
			{
				put("trackerName", String.class);
				put("+configureEvents", new HashMap<String, Object>() {
					{
						put("+pageView", Boolean.class);

						put("+customEvent", Boolean.class);
						put("+timedEvent", Boolean.class);

						put("+addToCart", Boolean.class);
						put("+initiateCheckout", Boolean.class);
						put("+purchase", Boolean.class);
						put("+share", Boolean.class);
						put("+like", Boolean.class);
						put("+invite", Boolean.class);
						put("+search", Boolean.class);
						put("+campaign", Boolean.class);
						put("+addToWishlist", Boolean.class);
						put("+addedPaymentInfo", Boolean.class);
						put("+completedRegistration", Boolean.class);
						put("+login", Boolean.class);
						put("+openedFromPushNotification", Boolean.class);
					}
				});
			}
		};
	}

	@Override
	public void analyticsConfigureTrackerEvents(String cmd, Map<String, Object> p, SGWebView sgw) {
		final String trackerName = (String) p.get("trackerName");
		@SuppressWarnings("unchecked")
		final Map<String, Object> configureEvents = (Map<String, Object>) p.get("configureEvents");

		if (trackerName != null) {
			trackingServiceManager.trackEvent(trackerName, configureEvents);
		} else {
			AppLogger.warning(TAG, "The command 'analyticsConfigureTracker' is not valid.", true);
		}
	}

	/**
	 * Lists only type, although the command method also reads customParams and restrictions from
	 * the parameter map.
	 */
	public Object analyticsLogLogin_spec(String cmd) {
		return new HashMap<String, Object>() {
			{
				put("type", String.class);
			}
		};
	}

	/**
	 * type is the only required value. Both optional maps may be absent and are then forwarded as
	 * null.
	 */
	public void analyticsLogLogin(String cmd, Map<String, Object> p, SGWebView sgw) {
		@SuppressWarnings("unchecked")
		final Map<String, Object> customParams = (Map<String, Object>) p.get("customParams");
		@SuppressWarnings("unchecked")
		final Map<String, Object> restrictions = (Map<String, Object>) p.get("restrictions");
		final String type = (String) p.get("type");

		if (type != null) {
			trackingServiceManager.trackAddToWishlist(type, customParams, restrictions);
		} else {
			AppLogger.warning(TAG, "The command 'analyticsLogLogin' is not valid.", true);
		}
	}

	/**
	 * The spec is empty, yet the command method still reads customParams and restrictions when
	 * they are present.
	 */
	public Object analyticsLogOpenedFromPushNotification_spec(String cmd) {
		return new HashMap<String, Object>() {
			{
			}
		};
	}

	/**
	 * Has no required value and never logs a warning. Both maps go to setGlobalParams even when
	 * absent, as null.
	 */
	public void analyticsLogOpenedFromPushNotification(String cmd, Map<String, Object> p, SGWebView sgw) {
		@SuppressWarnings("unchecked")
		final Map<String, Object> customParams = (Map<String, Object>) p.get("customParams");
		@SuppressWarnings("unchecked")
		final Map<String, Object> restrictions = (Map<String, Object>) p.get("restrictions");

		trackingServiceManager.setGlobalParams(customParams, restrictions);

	}



}
