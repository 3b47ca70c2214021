package com.telbero.android.lib.controller.webview;

import android.webkit.GeolocationPermissions;

/**
 * A page's geolocation prompt waiting for the location permission.
 */
public final class GeolocationRequest {

    /**
     * Kept so the prompt can be answered later with callback.invoke(origin, granted, retain).
     */
    public final String origin;
    public final GeolocationPermissions.Callback callback;

    public GeolocationRequest(final String origin, final GeolocationPermissions.Callback callback) {
        this.origin = origin;
        this.callback = callback;
    }
}
