/*
 * Immutable request payload bundling a token, serialized events, a location, a radius, an optional
 * tag, flag and timestamp, extra string pairs, groups, notification options and timestamped
 * triggers. A shared list of known feature keys sits alongside it. Every field is assigned as
 * passed, so collections and maps are held by reference, not copied.
 */
package com.calravik.retail.android.internal.requests;

import com.calravik.retail.android.internal.model.Location2;
import com.calravik.retail.android.internal.model.TimestampedString;
import com.calravik.retail.android.internal.util.Optional;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class StoreAndLoadRequest {
    /*
     * Unmodifiable list of feature keys known to this client.
     */
    public static final List<String> KNOWN_KEYS;
    static {
        // The capacity of 10 matches the ten keys added below, and wrapping the list in an
        // unmodifiable view at the end stops callers from changing the shared list.
        List<String> all = new ArrayList<String>(10);
        all.add("version2response");
        all.add("regionExit");
        all.add("cooldownGroups");
        all.add("cooldownOverride");
        all.add("landingPage");
        all.add("resendability");
        all.add("geotrigger");
        all.add("suspend");
        all.add("applink");
        all.add("segmentationIds");
        KNOWN_KEYS = Collections.unmodifiableList(all);
    }

    public final String token;
    public final Collection<SerializedEvent> actions;
    public final Location2 settings;
    public final float radius;
    public final Optional<String> tag;
    public final Optional<Boolean> enabled;
    public final Map<String, String> extras;
    public final Optional<Long> timestamp;
    public final Collection<String> groups;
    public final LoadNotificationsOptions options;
    public final Collection<TimestampedString> triggers;

    /**
     * The parameter order differs from the field order: timestamp comes fifth, before tag and
     * enabled, so positional calls must follow this signature and not the field layout.
     */
    public StoreAndLoadRequest(String token, Collection<SerializedEvent> actions, Location2 settings, float radius, Optional<Long> timestamp, Optional<String> tag, Optional<Boolean> enabled, Map<String, String> extras, Collection<String> groups, LoadNotificationsOptions options, Collection<TimestampedString> triggers) {
        this.token = token;
        this.actions = actions;
        this.settings = settings;
        this.radius = radius;
        this.tag = tag;
        this.enabled = enabled;
        this.extras = extras;
        this.timestamp = timestamp;
        this.groups = groups;
        this.options = options;
        this.triggers = triggers;
    }
}
