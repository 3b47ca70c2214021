/*
 * Holds the AppsFlyer event names and parameter keys that AppsFlyerTracker sends. The fields are
 * static and non-final, so any assignment to one changes every later event that uses it.
 */
package com.telbero.android.lib.controller.analytics.trackers.appsflyer;

/**
 * AppsFlyer event and parameter keys.
 */


public final class AppsFlyerKeys {

	public static String campaign = "af_campaign";

	public static String timingEventId = "af_timing_event_id";
	public static String interval = "af_interval";
	public static String url = "af_url";
	public static String userTiming = "af_user_timing";
	public static String like = "af_like";
	public static String network = "af_network";
}
