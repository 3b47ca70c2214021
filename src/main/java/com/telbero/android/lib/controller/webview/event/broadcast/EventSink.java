package com.telbero.android.lib.controller.webview.event.broadcast;

import org.json.JSONArray;

/**
 * Takes events meant for every web view registered for them.
 */
public interface EventSink {

    /**
     * Sends the event to every web view registered for it.
     */
    void broadcastEvent(String event, JSONArray parameters);
}
