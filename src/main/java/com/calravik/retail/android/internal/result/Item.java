/*
 * Reads a labelled, timestamped record from a flatbuffer table, along with its vector of Campaign
 * headers. Each header is reached through an offset in the vector.
 */
package com.calravik.retail.android.internal.result;

import com.calravik.retail.android.internal.buffer.Table;

import java.nio.ByteBuffer;

@SuppressWarnings({"PMD", "CallSuperInConstructor"})
public final class Item extends Table {

    public final void init(int i, ByteBuffer bb) {
        position = i;
        buffer = bb;
    }

    public final String getLabel() { int o = getVtableOffset(4); return o != 0 ? getString(o + position) : null; }

    // An absent timestamp reads as 0, unlike Range, where absent longs read as -1.
    public final long getTimestamp() { int o = getVtableOffset(6); return o != 0 ? buffer.getLong(o + position) : 0; }

    // Allocates a new Campaign on each call. Passing a reused instance to the other overload
    // avoids that allocation in loops.
    public final Campaign getHeader(int j) { return getHeader(new Campaign(), j); }
    // Element j is read at vector start + j*4 with no bounds check, so callers should keep j below
    // headersLength. A missing vector returns null.
    public final Campaign getHeader(Campaign obj, int j) { int o = getVtableOffset(10); if (o != 0) { obj.init(getIndirect(getVectorStart(o) + j * 4), buffer); } else { obj = null; } return obj; }
    public final int headersLength() { int o = getVtableOffset(10); return o != 0 ? getVectorLength(o) : 0; }
}
