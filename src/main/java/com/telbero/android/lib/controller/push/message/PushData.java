package com.telbero.android.lib.controller.push.message;

/**
 * Model for custom push data as a name/value pair.
 */
public final class PushData {

    public String name;
    public String value;

    /**
     * Constructor.
     * @param name The key of the custom data object.
     * @param value The value of the custom data object.
     */
    public PushData(final String name, final String value) {
        // Both fields are public and mutable, and null is accepted for either.
        this.name = name;
        this.value = value;
    }
}
