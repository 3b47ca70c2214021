// Stand-in for Google Play services' com.google.android.gms.analytics.CampaignTrackingReceiver (GA v4, AAR only).
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives the install referrer (campaign) of the app; the stand-in logs it.
 */
public class CampaignTrackingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("GAv4", "Campaign referrer: " + intent.getStringExtra("referrer"));
    }
}
