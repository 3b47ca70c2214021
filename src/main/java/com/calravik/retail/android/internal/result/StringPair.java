/*
 * Reads a key and a value string from a flatbuffer table. Each returns null when its slot is
 * absent.
 */
package com.calravik.retail.android.internal.result;

import com.calravik.retail.android.internal.buffer.Table;

@SuppressWarnings({"PMD", "CallSuperInConstructor"})
public final class StringPair extends Table {

    public final String getKey() {
        int o = getVtableOffset(4);
        return o != 0 ? getString(o + position) : null;
    }

    public final String getValue() {
        int o = getVtableOffset(6);
        return o != 0 ? getString(o + position) : null;
    }

}
