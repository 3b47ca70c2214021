// Stand-in for Google Play services' com.google.android.gms.nearby.messages.NearbyPermissions (AAR only).
package com.google.android.gms.nearby.messages;

/**
 * Which radios Nearby may use.
 */
public class NearbyPermissions {
    public static final int BLE = 2;

    private NearbyPermissions() {
    }
}
