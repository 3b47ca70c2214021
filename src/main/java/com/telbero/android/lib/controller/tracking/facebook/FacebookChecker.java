package com.telbero.android.lib.controller.tracking.facebook;

import android.app.Application;
import android.content.res.Resources;

import com.telbero.android.app.SGAbstractApplication;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.AppResources;

public abstract class FacebookChecker {
	private final static String tag = FacebookChecker.class.getSimpleName();

	/** check if a facebook app id is configured
	*
	* @return true if facebook is available else false
	*/
	public static boolean isAvailable () {
		return checkAvailability(SGAbstractApplication.getApplicationInstance());
	}

	/** check if a facebook app id is configured
	*
	* @param app application instance
	* @return boolean is facebook available
	*/
	public static boolean isAvailable (Application app) {
		return checkAvailability(app);
	}

	private static boolean checkAvailability(Application app) {
		boolean returnVal = false;
		String appKey = "";

		try {
			appKey = app.getResources().getString(AppResources.Strings.facebook_app_id);
			if (appKey.trim().length() > 0 && !appKey.equals("")) {
				AppLogger.info(tag, "Facebook available.");
				returnVal = true;
			}
		} catch (Resources.NotFoundException e) {
			AppLogger.info(tag, "cannot find resources for initialising");
		}

		return returnVal;
	}
}
