/*
 * Holds a present, non-null value for the Optional interface. Every query answers "defined", and
 * the defaults passed to getOrElse and orElse are ignored. Equality and hashing delegate to the
 * wrapped value, so two instances holding equal values compare equal.
 */
package com.calravik.retail.android.internal.util;

@SuppressWarnings("PMD.ShortClassName")
public final class Some<T> implements Optional<T> {

    private final T value;

    /**
     * Rejects null here, so get, equals and hashCode can dereference value without checks.
     */
    public Some(T value) {
        Preconditions.checkNotNull(value);
        this.value = value;
    }

    @Override
    public final T get() {
        return value;
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }

    @Override
    public final boolean isDefined() {
        return true;
    }

    @Override
    public final T getOrElse(T defaultValue) {
        return value;
    }

    @Override
    public final Optional<T> orElse(Optional<T> defaultValue) {
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final  boolean equals(Object o) {
        // Requires the exact same class, then compares the wrapped values. For example, Some of
        // "a" equals another Some of "a" but not an empty Optional.
        return o != null
                && o.getClass().equals(getClass())
                && value.equals((((Some<T>)o).value));
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }

    @Override
    public final String toString() {
        return "Some{" + value + "}";
    }

}
