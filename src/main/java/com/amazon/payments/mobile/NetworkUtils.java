// Stand-in for an Amazon Pay SDK internal missing from this piece: the network check.
package com.amazon.payments.mobile;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state as Android's ConnectivityManager tells it.
 */
public final class NetworkUtils {
    public static boolean isNetworkAvailable(final Context context) {
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null; a missing manager and no active network both count as
        // offline.
        final NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
