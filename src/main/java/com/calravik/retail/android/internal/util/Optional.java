package com.calravik.retail.android.internal.util;

/**
 * A value that may be absent. {@link Some} holds a value; {@link Optionals#empty()} is the absent
 * one.
 */
public interface Optional<T> {
    /**
     * Throws when the value is absent.
     */
    T get();

    /**
     * Always the opposite of isDefined.
     */
    boolean isEmpty();

    boolean isDefined();

    T getOrElse(T defaultValue);

    /**
     * Returns defaultValue when this value is absent.
     */
    Optional<T> orElse(Optional<T> defaultValue);
}
