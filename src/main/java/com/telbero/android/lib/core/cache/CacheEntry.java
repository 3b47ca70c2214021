package com.telbero.android.lib.core.cache;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Class to represent a given string/timestamp pair and transforms the pair into a json array.
 */
public final class CacheEntry {

    public String url;
    public String data;
    public JSONArray payload;
    public String title;

    public long timestamp;

    public CacheEntry() {

    }

    /**
     * This constructor leaves payload null; toJsonArray creates it when needed.
     */
    public CacheEntry(final String data, final long timestamp) {
        this.data = data;
        this.timestamp = timestamp;
    }

    public CacheEntry(final String data, final String url, final String title) {

        // Only this constructor creates payload.
        this.payload = new JSONArray();

        this.data = data;
        this.url = url;
        this.title = title;

    }

    /**
     * Returns the current Entry as single json array.
     * @return the json array
     */
    public final JSONArray toJsonArray() {

        if (this.payload == null) {
            this.payload = new JSONArray();
        }

        try {
            // Appends to the same payload on every call, so calling it twice repeats url, title
            // and data.
            this.payload.put(this.url);
            this.payload.put(this.title);

            if (this.data != null) {
                // data must be a JSON array text; only its first element is sent, matching the
                // one-element wrap made when storing.
                JSONArray jsonArray = new JSONArray(this.data);
                this.payload.put(jsonArray.get(0));
            } else {
                this.payload.put(this.data);
            }

        } catch (JSONException e) {
            // If parsing fails, the payload is returned with url and title only.
            e.printStackTrace();
        }

        return this.payload;
    }
}
