/*
 * Immutable payload carrying a token, a collection of serialized events, an optional target and
 * flag, and extra string pairs, held by reference; unlike the store-and-load request it has no
 * location, groups or options.
 */
package com.calravik.retail.android.internal.requests;

import com.calravik.retail.android.internal.util.Optional;

import java.util.Collection;
import java.util.Map;

public final class StoreEventsRequest {
    public final String token;
    public final Collection<SerializedEvent> actions;
    public final Optional<String> target;
    public final Optional<Boolean> flag;
    public final Map<String, String> extras;

    public StoreEventsRequest(String token, Collection<SerializedEvent> actions, Optional<String> target, Optional<Boolean> flag, Map<String, String> extras) {
        this.token = token;
        this.actions = actions;
        this.target = target;
        this.flag = flag;
        this.extras = extras;
    }
}
