/*
 * Supplies the Optional values. A single shared None instance serves as the absent value for every
 * type through an unchecked cast, and of() wraps non-null values in Some.
 */
package com.calravik.retail.android.internal.util;

import java.util.NoSuchElementException;

/**
 * Factories for {@link Optional}: the shared absent value and wrapping of nullable values.
 */
public final class Optionals {
    @SuppressWarnings("rawtypes")
    private static final Optional NONE = new None();

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> empty() {
        // The cast cannot yield a value of the wrong type, because None holds no T and its methods
        // either throw or return the caller's argument.
        return (Optional<T>) NONE;
    }

    public static <T> Optional<T> none() {
        return empty();
    }

    /**
     * Null becomes the absent value.
     */
    public static <T> Optional<T> of(T value) {
        return value == null ? Optionals.<T>empty() : new Some<T>(value);
    }

    /**
     * The absent value; all instances are equal.
     */
    private static final class None<T> implements Optional<T> {
        @Override
        public T get() {
            throw new NoSuchElementException("None.get");
        }

        @Override
        public boolean isEmpty() {
            return true;
        }

        @Override
        public boolean isDefined() {
            return false;
        }

        @Override
        public T getOrElse(T defaultValue) {
            return defaultValue;
        }

        @Override
        public Optional<T> orElse(Optional<T> defaultValue) {
            // The fallback is returned as given, even when it is absent too.
            return defaultValue;
        }

        @Override
        public boolean equals(Object o) {
            // Any None equals any other and hashes to 0, which keeps equals and hashCode
            // consistent.
            return o instanceof None;
        }

        @Override
        public int hashCode() {
            return 0;
        }

        @Override
        public String toString() {
            return "None";
        }
    }
}
