// Stand-in for Google Play services' com.google.android.gms.nearby.messages.MessageFilter (AAR only).
package com.google.android.gms.nearby.messages;

/**
 * Which messages a subscription wants; the plain stand-in sees no beacons, so it keeps none.
 */
public class MessageFilter {
    public static final class Builder {
        public Builder includeIBeaconIds(java.util.UUID proximityUuid, Short major, Short minor) {
            return this;
        }

        public MessageFilter build() {
            return new MessageFilter();
        }
    }
}
