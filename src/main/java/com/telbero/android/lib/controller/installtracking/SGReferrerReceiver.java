/*
 * Receives the install referrer broadcast and, when it carries a "referrer" extra, hands the same
 * context and intent to the AppsFlyer, Google Analytics and Branch install receivers in that
 * order, each created fresh for this one call. A broadcast without a referrer is only logged, and
 * a null intent is ignored.
 */
package com.telbero.android.lib.controller.installtracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.appsflyer.SingleInstallBroadcastReceiver;
import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.telbero.android.core.logger.AppLogger;

import io.branch.referral.InstallListener;

public class SGReferrerReceiver extends BroadcastReceiver {
	private String logTag = "Sgrr";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			String referrer = intent.getStringExtra("referrer");

			if (referrer != null) {
				AppLogger.info(this.logTag, "Received referrer-> " + referrer);
				// distribute the referrer to each broadcast receivers here
				new SingleInstallBroadcastReceiver().onReceive(context, intent); // AppsFlyer SDK
				new CampaignTrackingReceiver().onReceive(context, intent); // Google Analytics SDK
				new InstallListener().onReceive(context, intent);
			} else {
				AppLogger.warning("Sgrr", "Received referrer is null", true);
			}
		}
	}
}
