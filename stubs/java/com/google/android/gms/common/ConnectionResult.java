// Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult (AAR only).
package com.google.android.gms.common;

/**
 * Outcome of connecting to Google Play services. The stand-in has no resolution intents.
 */
public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
    public static final int SERVICE_DISABLED = 3;

    private final int statusCode;

    public ConnectionResult(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Always false; Play services answers true given a resolution.
     */
    public boolean hasResolution() {
        return false;
    }

    public boolean isSuccess() {
        return statusCode == SUCCESS;
    }

    public int getErrorCode() {
        return statusCode;
    }

    public String getErrorMessage() {
        return isSuccess() ? null : "Google Play services unavailable (code " + statusCode + ")";
    }
}
