/*
 * Throws at the point of misuse: checkNotNull raises NullPointerException, and checkNotEmpty
 * raises IllegalArgumentException, using the given name in the message.
 */
package com.calravik.retail.android.internal.util;

public final class Preconditions {

    public static void checkNotNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotNull(Object reference, String valueName) {
        if (reference == null) {
            throw new NullPointerException("'" + valueName + "' may not be null.");
        }
    }

    public static void checkNotEmpty(String value, String valueName) {
        // Only null and the zero-length string are rejected, so a string of spaces passes.
        if (value == null || "".equals(value)) {
            throw new IllegalArgumentException("'" + valueName + "' may not be null or empty.");
        }
    }

}
