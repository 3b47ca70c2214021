/*
 * Builds the JSON request bodies for two request types: a combined store-and-load update and an
 * events-only upload. Each public entry point fills a JSONObject from the request's public fields
 * and hands nested parts to private helpers that throw JSONException. It wraps any such failure in
 * an unchecked WrappedException before returning the text. Optional fields are written only when
 * present, so their keys are left out of the output rather than set to null. Both bodies build
 * their events, advertising and segmentation keys through the same helpers.
 */
package com.calravik.retail.android.internal.json;

import com.calravik.retail.android.internal.exceptions.WrappedException;
import com.calravik.retail.android.internal.model.Location2;
import com.calravik.retail.android.internal.model.TimestampedString;
import com.calravik.retail.android.internal.requests.LoadNotificationsOptions;
import com.calravik.retail.android.internal.requests.SerializedEvent;
import com.calravik.retail.android.internal.requests.StoreAndLoadRequest;
import com.calravik.retail.android.internal.requests.StoreEventsRequest;

import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class for serializing the different model classes to JSON.
 * This class is stateless.
 */
public final class JsonSerializer {
    /**
     * settings, actions, triggers and options are dereferenced without checks, so each must be
     * non-null or the call fails before any text is produced.
     */
    public static String updateToJson(final StoreAndLoadRequest update) {
        final JSONObject json = new JSONObject();
        try {
            json.put("deviceId", update.token);
            json.put("location", locationToJson(update.settings));
            json.put("accuracy", update.radius);
            json.put("events", eventsToJson(update.actions));
            if (!update.timestamp.isEmpty()) {
                json.put("beaconNotificationVersion", update.timestamp.get());
            }
            if (!update.tag.isEmpty()) {
                json.put("advertisingId", update.tag.get());
            }
            if (!update.enabled.isEmpty()) {
                json.put("advertisingOptOut", update.enabled.get());
            }
            // An empty extras map leaves the segmentationProperties key out entirely instead of
            // sending an empty object.
            if (!update.extras.isEmpty()) {
                json.put("segmentationProperties", mapToJson(update.extras));
            }
            // Each element of groups becomes one array entry, in the collection's iteration order.
            json.put("capabilities", new JSONArray(update.groups));
            json.put("loadedTiles", versionsToJson(update.triggers));
            json.put("updateConditions", optionsToJson(update.options));
        } catch (JSONException e) {
            throw new WrappedException(e);
        }

        // Reached only after every put has succeeded, so a partly filled object is never returned.
        return json.toString();
    }

    /**
     * Maps the six update-condition fields onto their server keys; this pairing is the only record
     * of which field feeds which key.
     */
    private static JSONObject optionsToJson(final LoadNotificationsOptions options) throws JSONException {
        final JSONObject result = new JSONObject();
        result.put("unmeteredConnection", options.enabled);
        result.put("connectionType", options.message);
        result.put("charging", options.active);
        result.put("trigger", options.label);
        result.put("batteryLevel", options.count);
        result.put("roaming", options.flagged);

        return result;
    }

    /**
     * Each entry becomes {"id": text, "version": timestamp}; an empty collection still produces an
     * empty loadedTiles array.
     */
    private static JSONArray versionsToJson(final Collection<TimestampedString> versions) throws JSONException {
        final JSONArray result = new JSONArray();
        for (final TimestampedString version : versions) {
            final JSONObject json = new JSONObject();
            json.put("id", version.text);
            json.put("version", version.timestamp);
            result.put(json);
        }
        return result;
    }

    /**
     * Events-only counterpart of updateToJson: same deviceId, events, advertising and segmentation
     * keys, without location, accuracy, capabilities, tiles or update conditions.
     */
    public static String eventsRequestToJson(StoreEventsRequest request) {
        final JSONObject json = new JSONObject();
        try {
            json.put("deviceId", request.token);
            json.put("events", eventsToJson(request.actions));
            if (!request.target.isEmpty()) {
                json.put("advertisingId", request.target.get());
            }
            if (!request.flag.isEmpty()) {
                json.put("advertisingOptOut", request.flag.get());
            }
            if (!request.extras.isEmpty()) {
                json.put("segmentationProperties", mapToJson(request.extras));
            }
        } catch (JSONException e) {
            throw new WrappedException(e);
        }

        return json.toString();
    }

    /**
     * Only latitude and longitude are sent; no other part of the location reaches the request.
     */
    private static JSONObject locationToJson(final Location2 location) throws JSONException {
        final JSONObject json = new JSONObject();
        json.put("latitude", location.getLatitude());
        json.put("longitude", location.getLongitude());
        return json;
    }

    /**
     * Every event carries an "extra" object, empty when params has no entries, because params is
     * always passed to mapToJson.
     */
    private static JSONArray eventsToJson(final Collection<SerializedEvent> events) throws JSONException {
        final JSONArray result = new JSONArray();
        for (final SerializedEvent event : events) {
            final JSONObject json = new JSONObject();
            json.put("localId", event.label);
            json.put("eventType", event.value);
            json.put("secondsAgo", event.delay);
            json.put("extra", mapToJson(event.params));
            result.put(json);
        }
        return result;
    }

    /**
     * Copies entries in the map's iteration order; JSONObject.put with a null value removes the
     * key, so entries whose value is null are dropped instead of written as JSON null.
     */
    private static JSONObject mapToJson(final Map<String, String> map) throws JSONException {
        final JSONObject json = new JSONObject();
        for (final Map.Entry<String, String> entry : map.entrySet()) {
            json.put(entry.getKey(), entry.getValue());
        }

        return json;
    }
}
