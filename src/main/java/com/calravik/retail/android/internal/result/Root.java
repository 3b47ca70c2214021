/*
 * Serves as the entry point into a received buffer. getRootAs locates the root table, and the
 * other methods read its flags, its scalars and its vectors of Item, StringPair, Settings2 and
 * NamedValue. Vector accessors return element j through its stored offset, or null when the vector
 * is absent, and each has a matching length method that returns 0 in that case. Every child view
 * shares this buffer, so the buffer must not be changed while views are in use.
 */
package com.calravik.retail.android.internal.result;

import com.calravik.retail.android.internal.buffer.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Root table of a little-endian flatbuffer.
 */
@SuppressWarnings({"PMD", "CallSuperInConstructor"})
public final class Root extends Table {
    // Sets the byte order on the caller's buffer itself, then reads the root offset stored at the
    // buffer's current position and adds that position. For example, if the position is 0 and the
    // int there is 12, the table starts at byte 12.
    public static Root getRootAs(ByteBuffer _bb) {
        Root obj = new Root();
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        obj.position = _bb.getInt(_bb.position()) + _bb.position();
        obj.buffer = _bb;
        return obj;
    }

    public final boolean isActive() {
        int o = getVtableOffset(4);
        return o != 0 && buffer.get(o + position) != 0;
    }

    // Allocates a fresh Item per call. For loops over itemsLength, the overload taking an Item
    // lets one instance be reused.
    public final Item getItem(int j) {
        return getItem(new Item(), j);
    }

    public final Item getItem(Item obj, int j) {
        int o = getVtableOffset(6);
        if (o != 0) {
            obj.init(getIndirect(getVectorStart(o) + j * 4), buffer);
        } else {
            obj = null;
        }
        return obj;
    }

    public final int itemsLength() {
        int o = getVtableOffset(6);
        return o != 0 ? getVectorLength(o) : 0;
    }

    // Always allocates a new StringPair, since no reuse overload exists. Absent vector gives null.
    public final StringPair getPair(int j) {
        StringPair obj = new StringPair();
        int o = getVtableOffset(8);
        if (o != 0) {
            obj.position = getIndirect(getVectorStart(o) + j * 4);
            obj.buffer = buffer;
        } else {
            obj = null;
        }
        return obj;
    }

    public final int pairsLength() {
        int o = getVtableOffset(8);
        return o != 0 ? getVectorLength(o) : 0;
    }

    public final Settings2 getSettings(int j) {
        return getSettings(new Settings2(), j);
    }

    public final Settings2 getSettings(Settings2 obj, int j) {
        int o = getVtableOffset(10);
        // Settings2.init returns this, which lets the absent case collapse into a single
        // conditional expression.
        return o != 0 ? obj.init(getIndirect(getVectorStart(o) + j * 4), buffer) : null;
    }

    public final int settingsLength() {
        int o = getVtableOffset(10);
        return o != 0 ? getVectorLength(o) : 0;
    }

    public final NamedValue getNamedValue(NamedValue obj, int j) {
        int o = getVtableOffset(12);
        if (o != 0) {
            obj.position = getIndirect(getVectorStart(o) + j * 4);
            obj.buffer = buffer;
        } else {
            obj = null;
        }
        return obj;
    }

    public final int namedValuesLength() {
        int o = getVtableOffset(12);
        return o != 0 ? getVectorLength(o) : 0;
    }

    // An absent version reads as -1.
    public final int getVersion() {
        int o = getVtableOffset(14);
        return o != 0 ? buffer.getInt(o + position) : -1;
    }

    // Unlike isActive and isRequired, an absent field here reads as true. Only a stored 0 gives
    // false.
    public final boolean isDefault() {
        int o = getVtableOffset(16);
        return o == 0 || buffer.get(o + position) != 0;
    }

    public final boolean isRequired() {
        int o = getVtableOffset(18);
        return o != 0 && buffer.get(o + position) != 0;
    }
}
