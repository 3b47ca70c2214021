/*
 * Reads one name/value configuration entry from a flatbuffer table, where each getter returns a
 * default when its field slot is absent.
 */
package com.calravik.retail.android.internal.result;

import com.calravik.retail.android.internal.buffer.Table;

@SuppressWarnings({"PMD", "CallSuperInConstructor"})
public final class Config  extends Table {
    public final String getName() {
        int o = getVtableOffset(4);
        return o != 0 ? getString(o + position) : null;
    }

    public final String getValue() {
        int o = getVtableOffset(6);
        return o != 0 ? getString(o + position) : null;
    }

    // An absent flag or mode reads as 0, while an absent min or max reads as -1.
    public final byte getFlag() {
        int o = getVtableOffset(8);
        return o != 0 ? buffer.get(o + position) : 0;
    }

    public final byte getMode() {
        int o = getVtableOffset(10);
        return o != 0 ? buffer.get(o + position) : 0;
    }

    public final int getMin() {
        int o = getVtableOffset(12);
        return o != 0 ? buffer.getInt(o + position) : -1;
    }

    public final int getMax() {
        int o = getVtableOffset(14);
        return o != 0 ? buffer.getInt(o + position) : -1;
    }

}
