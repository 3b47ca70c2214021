/*
 * Reads seven counters from one flatbuffer table, in slots 4 through 16 in steps of 2. An absent
 * slot yields 0.
 */
package com.calravik.retail.android.internal.result;

import com.calravik.retail.android.internal.buffer.Table;

/**
 * Seven unsigned 32-bit counts, read as longs.
 */
@SuppressWarnings({"PMD", "CallSuperInConstructor"})
public final class Counters extends Table {

    public final long getFirstCount() {
        int o = getVtableOffset(4);
        // The int is masked after widening, so a stored 0x80000000 becomes 2147483648 rather than
        // a negative number.
        return o != 0 ? (long) buffer.getInt(o + position) & 0xFFFFFFFFL : 0L;
    }

    public final long getSecondCount() {
        int o = getVtableOffset(6);
        return o != 0 ? (long) buffer.getInt(o + position) & 0xFFFFFFFFL : 0L;
    }

    public final long getThirdCount() {
        int o = getVtableOffset(8);
        return o != 0 ? (long) buffer.getInt(o + position) & 0xFFFFFFFFL : 0L;
    }

    public final long getFourthCount() {
        int o = getVtableOffset(10);
        return o != 0 ? (long) buffer.getInt(o + position) & 0xFFFFFFFFL : 0L;
    }

    public final long getFifthCount() {
        int o = getVtableOffset(12);
        return o != 0 ? (long) buffer.getInt(o + position) & 0xFFFFFFFFL : 0L;
    }

    public final long getSixthCount() {
        int o = getVtableOffset(14);
        return o != 0 ? (long) buffer.getInt(o + position) & 0xFFFFFFFFL : 0L;
    }

    public final long getSeventhCount() {
        int o = getVtableOffset(16);
        return o != 0 ? (long) buffer.getInt(o + position) & 0xFFFFFFFFL : 0L;
    }

}
