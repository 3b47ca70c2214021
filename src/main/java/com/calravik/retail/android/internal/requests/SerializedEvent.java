/*
 * Immutable record of one event as sent in requests: a label, a value, a delay and a map of string
 * parameters held by reference.
 */
package com.calravik.retail.android.internal.requests;

import java.util.Map;

public final class SerializedEvent {
    public final String label;
    public final String value;
    public final int delay;
    public final Map<String, String> params;

    public SerializedEvent(String label, String value, int delay, Map<String, String> params) {
        this.label = label;
        this.value = value;
        this.delay = delay;
        this.params = params;
    }
}
