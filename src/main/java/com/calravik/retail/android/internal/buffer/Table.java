package com.calravik.retail.android.internal.buffer;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;

// Base for tables read from a byte buffer through a vtable
public class Table {
    /**
     * One decoder per thread, because a CharsetDecoder keeps decoding state and cannot be shared
     * between threads.
     */
    private static final ThreadLocal<CharsetDecoder> decoderCache = new ThreadLocal<CharsetDecoder>()    {
        @Override
        protected final CharsetDecoder initialValue() {
            return Charset.forName("UTF-8").newDecoder();
        }
    };

    public static final ThreadLocal<Charset> utf8Charset = new ThreadLocal<Charset>()    {
        @Override
        protected final Charset initialValue() {
            return Charset.forName("UTF-8");
        }
    };

    /**
     * Byte offset of this table in buffer; the vtable and field lookups all start from it.
     */
    public int position;
    public ByteBuffer buffer;

    /**
     * Per-thread scratch buffer for getString. It starts unset and grows to fit the longest string
     * decoded on that thread.
     */
    private static final ThreadLocal<CharBuffer> charBufferCache = new ThreadLocal<CharBuffer>();

    // Looks up a field in the vtable, return an offset into the table
    protected final int getVtableOffset(int vtableSlot) {
        // The table's first int is a signed offset back to its vtable; the vtable starts with its
        // own byte size as a short.
        int vtable = this.position - buffer.getInt(this.position);
        // Slots past the vtable's size return 0, meaning the field is absent.
        return vtableSlot < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableSlot) : 0;
    }

    // Follows the relative offset stored at the given position
    protected final int getIndirect(int offset) {
        // Example: an int 12 stored at offset 100 points to 112.
        return buffer.getInt(offset) + offset;
    }

    // Reads the length-prefixed UTF-8 string referenced from the given position
    protected final String getString(int offset) {
        // Unlike the vector helpers, offset here is an absolute buffer position, not one relative
        // to this table.
        CharsetDecoder decoder = decoderCache.get();
        // Clears any state left by the previous decode on this thread.
        decoder.reset();

        // Reads the string's start from the relative offset stored at offset.
        int indirectOffset = buffer.getInt(offset) + offset;

        // A duplicate, so changing position and limit does not disturb the shared buffer.
        ByteBuffer localBuffer = buffer.duplicate().order(ByteOrder.LITTLE_ENDIAN);

        // Length prefix counts bytes, not characters; the bytes follow the 4-byte header.
        int length = localBuffer.getInt(indirectOffset);
        ((Buffer) localBuffer).position(indirectOffset + 4);
        ((Buffer) localBuffer).limit(indirectOffset + 4 + length);

        // Upper bound on decoded chars; for UTF-8 a 10-byte string needs at most 10 chars.
        final int charBufLength = (int) (length * decoder.maxCharsPerByte());

        CharBuffer result = charBufferCache.get();
        // Reuses a per-thread buffer and only grows it when too small.
        if (result == null || result.capacity() < charBufLength) {
            result = CharBuffer.allocate(charBufLength);
            charBufferCache.set(result);
        }

        ((Buffer) result).clear();

        try {
            // endOfInput is true because the limit already bounds the whole string.
            CoderResult coderResult = decoder.decode(localBuffer, result, true);

            // Anything but underflow means malformed input or overflow; it is thrown as an Error.
            if (!coderResult.isUnderflow()) {
                coderResult.throwException();
            }
        } catch (CharacterCodingException e) {
            throw new Error(e);
        }

        // Flip exposes just the chars written, from the start.
        return ((Buffer) result).flip().toString();
    }

    // Get the length of a vector whose offset is stored at "offset" in this object.
    protected final int getVectorLength(int offset) {
        // offset is relative to this table; the value stored there is relative to itself.
        int indirectOffset = this.position + offset;
        // Example: a table at 200 with field offset 8 and the int 40 stored at 208 gives a vector
        // at 248, whose first int is its length.
        indirectOffset += buffer.getInt(indirectOffset);
        return buffer.getInt(indirectOffset);
    }

    // Get the start of data of a vector whose offset is stored at "offset" in this object.
    protected final int getVectorStart(int offset) {
        int indirectOffset = this.position + offset;
        indirectOffset += buffer.getInt(indirectOffset);
        return indirectOffset + 4;  // The vector has a 32 bit length header
    }
}
