package com.telbero.android.lib.model;

import org.json.JSONArray;

/**
 * A JS event for a web view: its name and its argument array.
 */
public final class WebViewEvent {

    public final String name;
    public final JSONArray parameters;

    /**
     * Both references are kept as given, so later changes to the array show through here.
     */
    public WebViewEvent(final String name, final JSONArray parameters) {
        this.name = name;
        this.parameters = parameters;
    }
}
