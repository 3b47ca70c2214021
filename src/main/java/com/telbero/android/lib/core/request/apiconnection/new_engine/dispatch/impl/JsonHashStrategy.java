package com.telbero.android.lib.core.request.apiconnection.new_engine.dispatch.impl;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Names a JSON request by the SHA-1 hash of its bytes, so equal requests share one cache entry.
 */
public final class JsonHashStrategy {

    public final String hash(final byte[] json) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(json);
            // Sign 1 keeps the 20-byte digest positive, and %040x pads it to exactly 40 hex
            // digits. A leading byte 0x0a therefore stays "0a" instead of shrinking to "a".
            return String.format("%040x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
