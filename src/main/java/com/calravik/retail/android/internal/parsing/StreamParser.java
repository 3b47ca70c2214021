package com.calravik.retail.android.internal.parsing;

import com.calravik.retail.android.internal.result.Root;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Parsing of input streams into a [Root] object.
 *
 */
public final class StreamParser {

    /**
     * Parses the top-level Root object.
     *
     * @param stream InputStream object to parse as flatbuffers.
     * @return Root object parsed from the given input stream.
     * @throws IllegalStateException when the given input stream is empty.
     * @throws IOException when the given input stream could not be read.
     */
    public static Root parseStream(final InputStream stream) throws IOException {
        // The available() count is only a starting capacity hint; the buffer still grows as needed
        // while reading.
        final ByteArrayOutputStream baos = new ByteArrayOutputStream(stream.available());
        final byte[] buffer = new byte[5 * 1024];
        int read;

        // read returns -1 only at end of stream, so the loop ends on -1 and keeps going on a
        // zero-byte read.
        while ((read = stream.read(buffer)) >= 0) {
            baos.write(buffer, 0, read);
        }

        // An empty stream is rejected here, so Root.getRootAs is never handed a zero-length
        // buffer.
        if (baos.size() <= 0) {
            throw new IllegalStateException("stream is empty");
        }

        // The stream is not closed here; closing it stays with the caller.
        return Root.getRootAs(ByteBuffer.wrap(baos.toByteArray()));
    }

    /**
     * Parses the top-level Root object directly from a buffer.
     *
     * @param buffer ByteBuffer containing the flatbuffer.
     * @return Root object parsed from the given buffer.
     */
    public static Root parseBuffer(final ByteBuffer buffer) {
        // The buffer is handed over as is, so its position and order decide where parsing starts.
        return Root.getRootAs(buffer);
    }
}
