/*
 * Reads a string name and an int value from a flatbuffer table. An absent name gives null and an
 * absent value gives -1.
 */
package com.calravik.retail.android.internal.result;

import com.calravik.retail.android.internal.buffer.Table;

@SuppressWarnings({"PMD", "CallSuperInConstructor"})
public final class NamedValue extends Table {
    public final String getName() {
        int o = getVtableOffset(4);
        return o != 0 ? getString(o + position) : null;
    }

    public final int getValue() {
        int o = getVtableOffset(6);
        return o != 0 ? buffer.getInt(o + position) : -1;
    }
}
