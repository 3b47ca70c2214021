// Stand-in for Google Play services' com.google.android.gms.nearby.messages.Message (AAR only).
package com.google.android.gms.nearby.messages;

import java.io.Serializable;

/**
 * A Nearby message; for an iBeacon its content is the proximity UUID, major and minor.
 */
public class Message implements Serializable {
    /**
     * Serializable here, unlike the Parcelable Message of Play services, so lists of messages
     * travel as serializable extras.
     */
    private final byte[] content;

    public Message(byte[] content) {
        this.content = content;
    }

    public byte[] getContent() {
        return content;
    }
}
