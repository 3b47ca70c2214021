/*
 * Reads two 64-bit bounds from a flatbuffer table, each returning -1 when its slot is absent.
 */
package com.calravik.retail.android.internal.result;

import com.calravik.retail.android.internal.buffer.Table;

@SuppressWarnings({"PMD", "CallSuperInConstructor"})
public final class Range extends Table {
    public final long getFrom() {
        int o = getVtableOffset(4);
        return o != 0 ? buffer.getLong(o + position) : -1;
    }

    public final long getTo() {
        int o = getVtableOffset(6);
        return o != 0 ? buffer.getLong(o + position) : -1;
    }
}
