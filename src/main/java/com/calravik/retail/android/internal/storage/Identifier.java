package com.calravik.retail.android.internal.storage;

/*
 * Provides an id used to identify an instance of some kind.
 */
public interface Identifier {
    /**
     * Returns the identifier string.
     */
    String getId();
}
