/*
 * Reads a key and value string from a flatbuffer table, returning null for an absent slot.
 */
package com.calravik.retail.android.internal.result;

import com.calravik.retail.android.internal.buffer.Table;

@SuppressWarnings({"PMD", "CallSuperInConstructor"})
public final class Tag extends Table {
    public final String getKey() {
        int o = getVtableOffset(4);
        return o != 0 ? getString(o + position) : null;
    }

    public final String getValue() {
        int o = getVtableOffset(6);
        return o != 0 ? getString(o + position) : null;
    }
}
