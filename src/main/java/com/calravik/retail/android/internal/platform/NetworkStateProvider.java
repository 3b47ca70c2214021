/*
 * Reports the active network's type, metered state and roaming state, asking the system
 * ConnectivityManager afresh on every call.
 */
package com.calravik.retail.android.internal.platform;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.calravik.retail.android.internal.storage.NetworkState;

public final class NetworkStateProvider implements NetworkState {

    private final Context context;

    public NetworkStateProvider(Context context) {
        this.context = context;
    }

    @Override
    public String getNetworkType() {
        NetworkInfo networkInfo = connectivityManager().getActiveNetworkInfo();
        // With no active network the type is the literal string NONE.
        return (networkInfo != null) ? networkInfo.getTypeName() : "NONE";
    }

    @Override
    public boolean isMetered() {
        // isActiveNetworkMetered exists only from API 16, so older devices are always reported as
        // metered.
        return Build.VERSION.SDK_INT >= 16
                ? connectivityManager().isActiveNetworkMetered()
                : true;
    }

    @Override
    public boolean isRoaming() {
        NetworkInfo networkInfo = connectivityManager().getActiveNetworkInfo();
        // Having no active network counts as not roaming.
        return (networkInfo != null) && networkInfo.isRoaming();
    }

    private ConnectivityManager connectivityManager() {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
