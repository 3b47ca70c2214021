// Stand-in for Google Play services' com.google.android.gms.nearby.messages.Strategy (AAR only).
package com.google.android.gms.nearby.messages;

/**
 * How Nearby scans for messages.
 */
public class Strategy {
    public static final Strategy BLE_ONLY = new Strategy();

    private Strategy() {
    }
}
