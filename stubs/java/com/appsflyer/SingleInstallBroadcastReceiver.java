// Stand-in for the AppsFlyer SDK's SingleInstallBroadcastReceiver (com.appsflyer).
package com.appsflyer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** Takes the install referrer broadcast and logs it. */
public class SingleInstallBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("AppsFlyer", "install referrer " + intent.getStringExtra("referrer"));
    }
}
