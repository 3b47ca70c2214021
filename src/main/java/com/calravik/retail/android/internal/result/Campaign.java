/*
 * Reads one campaign record lazily from a shared flatbuffer ByteBuffer. Each getter asks
 * getVtableOffset for its field slot and treats 0 as "field absent", returning a default instead
 * of reading. Strings and nested tables are decoded only when their getter is called. Inline
 * structs are read in place, while child tables and vector elements are reached through a stored
 * offset.
 */
package com.calravik.retail.android.internal.result;

import com.calravik.retail.android.internal.buffer.Table;

import java.nio.ByteBuffer;

@SuppressWarnings({"PMD", "CallSuperInConstructor"})
public final class Campaign extends Table {

    // Must run before any getter, because every getter reads relative to position and buffer.
    // Reusing one instance for another record only needs another init call.
    public final void init(int i, ByteBuffer bb) {
        position = i;
        buffer = bb;
    }

    public final long getId() {
        int o = getVtableOffset(4);
        // The stored value is an unsigned 32-bit integer, so it is widened to long and masked. For
        // example, raw bits 0xFFFFFFFF read as int -1 and are returned as 4294967295.
        return o != 0 ? (long) buffer.getInt(o + position) & 0xFFFFFFFFL : 0L;
    }

    public final String getName() {
        int o = getVtableOffset(6);
        return o != 0 ? getString(o + position) : null;
    }

    public final String getDescription() {
        int o = getVtableOffset(8);
        return o != 0 ? getString(o + position) : null;
    }

    public final String getUrl() {
        int o = getVtableOffset(10);
        return o != 0 ? getString(o + position) : null;
    }

    public final int getStartDate() {
        int o = getVtableOffset(12);
        // An absent start date returns -1, not 0, so callers can tell "missing" from a stored
        // zero.
        return o != 0 ? buffer.getInt(o + position) : -1;
    }

    public final int getEndDate() {
        int o = getVtableOffset(14);
        return o != 0 ? buffer.getInt(o + position) : -1;
    }

    public final Coordinate getLocation(Coordinate obj) {
        int o = getVtableOffset(16);
        // The coordinate is a struct stored inline, so it is positioned at the field itself with
        // no indirection, unlike getCounters, which follows a stored offset.
        return o != 0 ? obj.init(o + position, buffer) : null;
    }

    public final int getRadius() {
        int o = getVtableOffset(18);
        return o != 0 ? buffer.getInt(o + position) : -1;
    }

    public final Counters getCounters(Counters obj) {
        int o = getVtableOffset(20);
        if (o != 0) {
            obj.position = getIndirect(o + position);
            obj.buffer = buffer;
        } else {
            obj = null;
        }
        return obj;
    }

    public final Tag getTag(Tag obj, int j) {
        int o = getVtableOffset(22);
        if (o != 0) {
            // Each vector element is a 4-byte offset, so element j sits at vector start + j*4. For
            // example, j = 2 reads start + 8. The index is not checked against tagsLength.
            obj.position = getIndirect(getVectorStart(o) + j * 4);
            obj.buffer = buffer;
        } else {
            obj = null;
        }
        return obj;
    }

    public final int tagsLength() {
        int o = getVtableOffset(22);
        return o != 0 ? getVectorLength(o) : 0;
    }
}
