package com.telbero.android.core.logger;

/**
 * Helper class for defining custom errorUrl and debugUrl for the {@link AppLogger}.
 */
public final class LogUrls {

	/**
	 * These URLs are public and mutable, so any code may replace them at runtime.
	 */
	public static String errorUrl = "https://api.applog.example/applog/error";

	public static String debugUrl = "https://api.applog.example/applog/debug";

}
