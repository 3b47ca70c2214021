/*
 * Each analytics command is a pair of methods: name_spec returns its parameter specification in
 * the format SGCommandHandlerUtil checks, and name casts the values of the parameter map p and
 * forwards them to trackingServiceManager. The two tracker commands first build a tracker through
 * TrackerManager and register it with setTracker.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.controller.analytics.TrackerManager;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.tracking.TrackerBase;
import com.telbero.android.tracking.TrackerInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds the analytics commands on top of SGCommandHandler_4_0: Facebook and Google trackers, the
 * event settings of a tracker, page views and purchases. Later versions override them.
 */
public class SGCommandHandler_5_0 extends SGCommandHandler_4_0 {

	private static final String TAG = SGCommandHandler_5_0.class.getSimpleName();

	/**
	 * Dispatches the tracking events to the registered trackers.
	 */
	TrackerInterface trackingServiceManager;
	/**
	 * Creates the trackers.
	 */
	TrackerManager trackingServiceFactory;

	/**
	 * A new anonymous HashMap subclass is built on every call; trackerName has no prefix and is
	 * required, while "+" makes useNetPrices and configureEvents optional.
	 */
	public Object analyticsAddFacebook_spec(String cmd) {
		return new HashMap<String, Object>() {
			{
				put("trackerName", String.class);
				put("+useNetPrices", Boolean.class);
				put("+configureEvents", Map.class);
			}
		};
	}

	@SuppressWarnings("unchecked")
	public void analyticsAddFacebook(String cmd, Map<String, Object> p, SGWebView sgw) {
		final String trackerName = (String) p.get("trackerName");
		final Map<String, Object> configureEvents = (Map<String, Object>) p.get("configureEvents");
		// The specification already requires trackerName; this check keeps a missing name from
		// reaching the factory and logs a warning instead.
		if (trackerName != null) {
			trackingServiceManager.setTracker(trackingServiceFactory.initFacebookTracker(trackerName,
					(Boolean) p.get("useNetPrices"), configureEvents));
		} else {
			AppLogger.warning(TAG, "The command 'analyticsAddFacebook' is not valid.", true);
		}
	}

	public Object analyticsAddGoogle_spec(String cmd) {
		return new HashMap<String, Object>() {
			{
				put("propertyId", String.class);
				put("trackerName", String.class);
				put("+useNetPrices", Boolean.class);
				// A sampleRate must be a Double instance: an Integer 1 fails Class.isInstance and
				// is reported as "'sampleRate' is not a Double".
				put("+sampleRate", Double.class);
				put("+anonymizeIp", Boolean.class);
				put("+configureEvents", Map.class);
			}
		};
	}

	@SuppressWarnings("unchecked")
	public void analyticsAddGoogle(String cmd, Map<String, Object> p, SGWebView sgw) {
		final String trackerName = (String) p.get("trackerName");
		final String propertyId = (String) p.get("propertyId");
		if (trackerName != null && propertyId != null) {
			// Unlike analyticsAddFacebook, this calls the static TrackerManager method rather than
			// trackingServiceFactory; the two nulls fill parameters this command has no keys for.
			final TrackerBase tracker = TrackerManager.initGoogleAnalyticsTracker(trackerName, propertyId,
					(Boolean) p.get("useNetPrices"), (Double) p.get("sampleRate"), (Boolean) p.get("anonymizeIp"),
					null, null, (Map<String, Object>) p.get("configureEvents"));
			trackingServiceManager.setTracker(tracker);
		} else {
			AppLogger.warning(TAG, "The command 'analyticsAddGoogle' is not valid.", true);
		}
	}

	public Object analyticsConfigureTrackerEvents_spec(String cmd) {
		return new HashMap<String, Object>() {
			{
				put("trackerName", String.class);
				put("+configureEvents", Map.class);
			}
		};
	}

	@SuppressWarnings("unchecked")
	public void analyticsConfigureTrackerEvents(String cmd, Map<String, Object> p, SGWebView sgw) {
		final String trackerName = (String) p.get("trackerName");
		if (trackerName != null) {
			// The settings go to the tracker registered under trackerName; configureEvents is
			// optional, so a null map may be passed.
			trackingServiceManager.trackEvent(trackerName, (Map<String, Object>) p.get("configureEvents"));
		} else {
			AppLogger.warning(TAG, "The command 'analyticsConfigureTrackerEvents' is not valid.", true);
		}
	}

	public Object analyticsLogPageview_spec(String cmd) {
		return new HashMap<String, Object>() {
			{
				put("type", String.class);
				put("id", String.class);
				// All three Strings are required; with name missing the check returns "name is
				// missing", while a name that is present but not a String gives "'name' is not a
				// String".
				put("name", String.class);
				put("+customParams", Map.class);
				put("+restrictions", Map.class);
			}
		};
	}

	/**
	 * Sends the page view event (trackOpenedFromPushNotification is the dispatcher's PAGE_VIEW event).
	 */
	@SuppressWarnings("unchecked")
	public void analyticsLogPageview(String cmd, Map<String, Object> p, SGWebView sgw) {
		trackingServiceManager.trackOpenedFromPushNotification((String) p.get("pageType"), (String) p.get("type"),
				(String) p.get("id"), (String) p.get("name"), (Map<String, Object>) p.get("customParams"),
				(Map<String, Object>) p.get("restrictions"));
	}

	public Object analyticsLogPurchase_spec(String cmd) {
		return new HashMap<String, Object>() {
			{
				put("id", String.class);
				put("affiliation", String.class);
				put("revenueGross", Double.class);
				put("revenueNet", Double.class);
				put("tax", Double.class);
				put("shippingGross", Double.class);
				put("shippingNet", Double.class);
				put("currency", String.class);
				// The "!" prefix makes items required just like no prefix; the value is only
				// checked to be a List, since the List class is not a list specification, so
				// {items: []} passes and its elements go unchecked.
				put("!items", List.class);
				put("+customParams", Map.class);
				put("+restrictions", Map.class);
			}
		};
	}

	@SuppressWarnings("unchecked")
	public void analyticsLogPurchase(String cmd, Map<String, Object> p, SGWebView sgw) {
		// Each amount is cast to Double and the items list is cast unchecked, so an element that
		// is not a Map only fails when the tracker reads it.
		trackingServiceManager.trackPurchase((String) p.get("id"), (String) p.get("affiliation"),
				(Double) p.get("revenueGross"), (Double) p.get("revenueNet"), (Double) p.get("tax"),
				(Double) p.get("shippingGross"), (Double) p.get("shippingNet"), (String) p.get("currency"),
				(String) p.get("type"), (Boolean) p.get("success"), (List<Map<String, Object>>) p.get("coupons"),
				(List<Map<String, Object>>) p.get("items"), (Map<String, Object>) p.get("customParams"),
				(Map<String, Object>) p.get("restrictions"));
	}
}
