package com.calravik.retail.android.internal.buffer;

import java.nio.ByteBuffer;

// Base for fixed-layout values read from a byte buffer at a position
public class Struct {

    /**
     * Byte offset of the struct within buffer; its fields are read relative to it.
     */
    protected int position;
    protected ByteBuffer buffer;
}
