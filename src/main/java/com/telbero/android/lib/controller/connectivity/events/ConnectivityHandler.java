/*
 * Registers itself with a ConnectivityState and turns each event it is notified of into a
 * one-element JSON array, which is broadcast under the name connectivityDidChange.
 */
package com.telbero.android.lib.controller.connectivity.events;

import com.telbero.android.lib.controller.webview.event.broadcast.SplashBufferedEventSink;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forwards connectivity changes as "connectivityDidChange" events to the event sink.
 */
public final class ConnectivityHandler implements ConnectivityObserver {

	private SplashBufferedEventSink eventSink;

	public ConnectivityHandler(ConnectivityState state, SplashBufferedEventSink eventSink) {
		// Adds itself to the state's observer list at construction, so it receives every change
		// delivered after this point; the contains check relies on the list's equals test to avoid
		// a second entry.
		if (!state.observers.contains(this)) {
			state.observers.add(this);
		}
		this.eventSink = eventSink;
	}

	@Override
	public final void onConnectivityEvent(final ConnectivityEvent event) {
		final JSONArray args = new JSONArray();
		JSONObject obj = new JSONObject();
		try {
			// A disconnected event yields [{"connected":false}], while a Wi-Fi event yields
			// [{"connected":true,"type":"WIFI","network":"WIFI"}].
			obj.put("connected", event.connected);
				if (event.details != null) {
					obj.put("type", event.details.type);
					obj.put("network", event.details.network);
				}
			args.put(obj);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		// The broadcast runs even when building the JSON failed, in which case args may be empty.
		eventSink.broadcastEvent("connectivityDidChange", args);
	}
}
