// Stand-in for Google Play services' com.google.android.gms.common.api.CommonStatusCodes (AAR only).
package com.google.android.gms.common.api;

/**
 * Status codes shared by all Play services APIs.
 */
public class CommonStatusCodes {
    public static final int SUCCESS = 0;
}
