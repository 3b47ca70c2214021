// Stand-in for the Branch SDK's InstallListener (io.branch.referral).
package io.branch.referral;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** Takes the install referrer broadcast and logs it. */
public class InstallListener extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(Branch.TAG, "install referrer " + intent.getStringExtra("referrer"));
    }
}
