// Stand-in for Google Play services' com.google.android.gms.common.GoogleApiAvailability (AAR only).
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Tells whether Google Play services are present. That is a setting: {@link #status}, read from the
 * system property {@code gms.status} (a ConnectionResult code, default SUCCESS = present), so both
 * the Play-services paths and the fallback paths can run.
 */
public class GoogleApiAvailability {
    public static final int GOOGLE_PLAY_SERVICES_VERSION_CODE = 12451000;

    /** The code every availability check answers; tests may set it. */
    public static volatile int status = Integer.getInteger("gms.status", ConnectionResult.SUCCESS);

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return status;
    }

    public boolean isUserResolvableError(int errorCode) {
        // Only codes 1 to 3 count here; Play services also counts others, such as SERVICE_INVALID.
        return errorCode == ConnectionResult.SERVICE_MISSING || errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                || errorCode == ConnectionResult.SERVICE_DISABLED;
    }

    /**
     * A plain dialog telling that Play services are unavailable; there is no store to send the user to.
     */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode, DialogInterface.OnCancelListener cancelListener) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services are not available (code " + errorCode + ").")
                .setPositiveButton(android.R.string.ok, null)
                .setOnCancelListener(cancelListener)
                .create();
    }
}
