/*
 * Reports whether Firebase is configured by reading the string resource whose id `initAppIdResId`
 * stores in the shared static `appIdResId`, so `initAppIdResId` has to run before `isAvailable`
 * gives a meaningful answer. A value of "not_available" or a missing resource both yield false.
 * `newBundle` hands the event tracker a fresh parameter Bundle.
 */
package com.telbero.android.lib.controller.tracking.firebase;

import android.content.res.Resources;
import android.os.Bundle;

import com.telbero.android.app.SGAbstractApplication;
import com.telbero.android.app11625.R;
import com.telbero.android.core.logger.AppLogger;

public class FirebaseChecker {
	private final static String tag = FirebaseChecker.class.getSimpleName();
	private static int appIdResId;

	/** check if a firebase app id is configured
	 *
	 * @return true if firebase is available else false
	 */
	public static boolean isAvailable () {
		try {

			String appKey = SGAbstractApplication.getApplicationInstance().getResources().getString(appIdResId);
			// Any other resource value, including an empty one, counts as available; only this
			// exact marker string turns Firebase off.
			if(!appKey.equals("not_available")) {
				AppLogger.info(tag, "Firebase available.");
				return true;
			}else{
				return false;
			}
		} catch (Resources.NotFoundException e) {
			AppLogger.info(tag, "cannot find resources for initialising");
			return false;
		}
	}

	/**
	 * Fills the resource id that `isAvailable` reads; until this runs, `appIdResId` holds the int
	 * default 0.
	 */
	public static void initAppIdResId(){
		appIdResId = R.string.google_app_id;
	}

	/**
	 * Package-private factory that the event tracker calls for each event's parameters, so every
	 * event starts from an empty Bundle.
	 */
	static Bundle newBundle() {
		Bundle bundle =new Bundle();
		return bundle;
	}
}
