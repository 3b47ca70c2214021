/*
 * Reads two floats from a fixed-layout struct, at position and position + 4, with no vtable
 * lookup. init returns this so callers such as Campaign.getLocation can position and return it in
 * one expression.
 */
package com.calravik.retail.android.internal.result;

import com.calravik.retail.android.internal.buffer.Struct;

import java.nio.ByteBuffer;

@SuppressWarnings({"PMD", "CallSuperInConstructor"})
public final class Coordinate extends Struct {
    public final Coordinate init(int _i, ByteBuffer _bb) {
        position = _i;
        buffer = _bb;
        return this;
    }

    public final float getX() {
        return buffer.getFloat(position + 0);
    }

    public final float getY() {
        return buffer.getFloat(position + 4);
    }

}
