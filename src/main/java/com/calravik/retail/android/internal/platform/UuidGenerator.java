package com.calravik.retail.android.internal.platform;

import com.calravik.retail.android.internal.storage.Identifier;

import java.util.UUID;

/**
 * Simple identifier that creates and returns a random UUID.
 */
public final class UuidGenerator implements Identifier {
    /**
     * Returns a new random value on every call, never a stored one.
     */
    @Override
    public String getId() {
        return UUID.randomUUID().toString();
    }
}
