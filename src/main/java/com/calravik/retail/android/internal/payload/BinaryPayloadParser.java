/*
 * Parses a response stream into a Table through StreamParser and computes the buffer's size and
 * MD5 digest. A single shared instance is exposed, and the constructor is private.
 */
package com.calravik.retail.android.internal.payload;

import com.calravik.retail.android.internal.buffer.Table;
import com.calravik.retail.android.internal.http.BodyParser;
import com.calravik.retail.android.internal.parsing.StreamParser;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class BinaryPayloadParser implements BodyParser {
    public static BinaryPayloadParser instance = new BinaryPayloadParser();

    @Override
    public Object parse(InputStream stream) throws IOException {
        Table root = StreamParser.parseStream(stream);
        // Size and MD5 of the response, prepared as log arguments; nothing is logged.
        Object[] sizeLogArgs = { root.buffer.capacity() };
        Object[] md5LogArgs = { md5Hex(root.buffer.array()) };
        return root;
    }

    private BinaryPayloadParser() {
    }

    /**
     * Produces lowercase hex, masking each byte with 0xff so negative bytes do not sign-extend; a
     * 16-byte MD5 digest becomes 32 characters. If MD5 is unavailable, the checked exception is
     * rethrown unchecked.
     */
    private static String md5Hex(byte[] buffer) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(buffer);

            StringBuilder sb = new StringBuilder(2 * bytes.length);
            for (byte d : bytes) {
                sb.append(String.format("%02x", d & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
