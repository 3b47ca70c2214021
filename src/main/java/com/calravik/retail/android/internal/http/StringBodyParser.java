/*
 * Reads a whole response stream into a UTF-8 string and serves as the shared string parser exposed
 * through BodyParser.
 */
package com.calravik.retail.android.internal.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

final class StringBodyParser implements BodyParser {
    public static final BodyParser<String> instance = new StringBodyParser();

    private StringBodyParser() {
    }

    @Override
    public Object parse(InputStream stream) throws IOException {
        String body = "";

        // A null stream is treated as an empty body.
        if (stream != null) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            int read;
            byte[] data = new byte[1024];
            // Copies the stream in chunks of up to 1024 bytes until read returns -1, then decodes
            // the bytes and closes the stream.
            while ((read = stream.read(data)) >= 0) {
                buffer.write(data, 0, read);
            }
            body = buffer.toString("UTF-8");

            stream.close();
        }

        return body;
    }
}
