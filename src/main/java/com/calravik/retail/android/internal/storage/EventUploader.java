/*
 * Uploads a set of events with a location, its accuracy, regions, properties and many request
 * options, and reports the result through UploadCallback. On success the callback gets the events
 * that may now be removed, the location and an optional status and session id; on failure it gets
 * the exception.
 */
package com.calravik.retail.android.internal.storage;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import com.calravik.retail.android.internal.model.Event;
import com.calravik.retail.android.internal.model.Location2;
import com.calravik.retail.android.internal.model.TimestampedString;
import com.calravik.retail.android.internal.model.TriggerType;
import com.calravik.retail.android.internal.result.Root;
import com.calravik.retail.android.internal.util.Optional;

public interface EventUploader {
    interface UploadCallback {
        void onSuccess(Set<Event> eventsToRemove, Location2 location, Optional<Root> status, Optional<String> sessionId);

        void onError(Exception e);
    }

    interface FetchCallback {
        void onFetched(Set<Event> events);

        void onFailure(Exception e);
    }

    void upload(Set<Event> events, Location2 location, float locationAccuracy, Optional<Long> regionStateAge, Optional<String> syncReason, Optional<Boolean> wifiOnly, Map<String, String> properties, UploadCallback callback, Optional<String> profileMessage, boolean sync, TriggerType triggerType, int priority, boolean ignoreStatus, String triggeredObject, boolean ignoreRateLimits, boolean mock, Collection<TimestampedString> regions);

    /**
     * Takes events to leave out rather than events to send, and reports a set of events through
     * FetchCallback instead of UploadCallback.
     */
    void uploadWithCallback(Set<Event> eventsToIgnore, Optional<String> reason, Optional<Boolean> wifiOnly, Map<String, String> properties, FetchCallback callback, Optional<String> profileMessage);
}
