// Stand-in for Google Play services' com.google.android.gms.nearby.messages.IBeaconId (AAR only).
package com.google.android.gms.nearby.messages;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * The id of an iBeacon, read from a message's 20 content bytes: UUID, major, minor (big-endian).
 */
public class IBeaconId {
    private final UUID proximityUuid;
    private final short major;
    private final short minor;

    private IBeaconId(UUID proximityUuid, short major, short minor) {
        this.proximityUuid = proximityUuid;
        this.major = major;
        this.minor = minor;
    }

    public static IBeaconId from(Message message) {
        // The message type is not checked, unlike Play services, which rejects a non-iBeacon
        // message with IllegalArgumentException.
        ByteBuffer content = ByteBuffer.wrap(message.getContent());
        return new IBeaconId(new UUID(content.getLong(), content.getLong()), content.getShort(), content.getShort());
    }

    public UUID getProximityUuid() {
        return proximityUuid;
    }

    public short getMajor() {
        return major;
    }

    public short getMinor() {
        return minor;
    }
}
