// Stand-in for Google Play services' com.google.android.gms.nearby.messages.MessageListener (AAR only).
package com.google.android.gms.nearby.messages;

/**
 * Told of the messages (beacons) found and lost.
 */
public abstract class MessageListener {
    public void onFound(Message message) {
    }

    public void onLost(Message message) {
    }
}
