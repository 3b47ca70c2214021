/*
 * Reads one settings record from a flatbuffer table: its id, strings, type byte, flags, priority,
 * count, start/end longs and two child vectors of Config and Range. Scalars fall back to 0, -1 or
 * false when absent, and strings fall back to null. Vector getters return element j through a
 * 4-byte offset, and the matching length methods return 0 when the vector is missing.
 */
package com.calravik.retail.android.internal.result;

import com.calravik.retail.android.internal.buffer.Table;

import java.nio.ByteBuffer;

@SuppressWarnings({"PMD", "CallSuperInConstructor"})
public final class Settings2 extends Table {

    // Returns this so Root.getSettings can position and return the view in one expression.
    public final Settings2 init(int _i, ByteBuffer _bb) {
        position = _i;
        buffer = _bb;
        return this;
    }

    public final long getId() {
        int o = getVtableOffset(4);
        // Treated as unsigned 32-bit: a stored -1 comes back as 4294967295.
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

    // An absent type reads as 0, which cannot be told apart from a stored 0.
    public final byte getType() {
        int o = getVtableOffset(12);
        return o != 0 ? buffer.get(o + position) : 0;
    }

    // Both isEnabled and isHidden default to false when their slot is absent.
    public final boolean isEnabled() {
        int o = getVtableOffset(14);
        return o != 0 && buffer.get(o + position) != 0;
    }

    public final boolean isHidden() {
        int o = getVtableOffset(16);
        return o != 0 && buffer.get(o + position) != 0;
    }

    // An absent priority or count reads as -1.
    public final int getPriority() {
        int o = getVtableOffset(18);
        return o != 0 ? buffer.getInt(o + position) : -1;
    }

    public final String getTitle() {
        int o = getVtableOffset(20);
        return o != 0 ? getString(o + position) : null;
    }

    public final int getCount() {
        int o = getVtableOffset(22);
        return o != 0 ? buffer.getInt(o + position) : -1;
    }

    // An absent start or end reads as -1, matching Range.
    public final long getStart() {
        int o = getVtableOffset(24);
        return o != 0 ? buffer.getLong(o + position) : -1;
    }

    public final long getEnd() {
        int o = getVtableOffset(26);
        return o != 0 ? buffer.getLong(o + position) : -1;
    }

    // Reuses the caller's Config by setting its position and buffer directly. A missing vector
    // returns null, and the index is not checked against configsLength.
    public final Config getConfig(Config obj, int j) {
        int o = getVtableOffset(28);
        if (o != 0) {
            obj.position = getIndirect(getVectorStart(o) + j * 4);
            obj.buffer = buffer;
        } else {
            obj = null;
        }
        return obj;
    }

    public final int configsLength() {
        int o = getVtableOffset(28);
        return o != 0 ? getVectorLength(o) : 0;
    }

    // Allocates a new Range on each call. A missing vector returns null.
    public final Range getRange(int j) {
        Range obj = new Range();
        int o = getVtableOffset(30);
        if (o != 0) {
            obj.position = getIndirect(getVectorStart(o) + j * 4);
            obj.buffer = buffer;
        } else {
            obj = null;
        }
        return obj;
    }

    public final int rangesLength() {
        int o = getVtableOffset(30);
        return o != 0 ? getVectorLength(o) : 0;
    }

}
