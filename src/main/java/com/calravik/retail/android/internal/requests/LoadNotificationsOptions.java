/*
 * Immutable holder of six settings (three flags, two strings and a count) passed as one object
 * inside a store-and-load request; fields are stored as given, with no checks.
 */
package com.calravik.retail.android.internal.requests;

public final class LoadNotificationsOptions {
    public final boolean enabled;
    public final String message;
    public final boolean active;
    public final String label;
    public final int count;
    public final boolean flagged;

    public LoadNotificationsOptions(boolean enabled, String message, boolean active, String label, int count, boolean flagged) {
        this.enabled = enabled;
        this.message = message;
        this.active = active;
        this.label = label;
        this.count = count;
        this.flagged = flagged;
    }
}
