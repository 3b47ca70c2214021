/*
 * Holds back broadcast events while a splash state is active and releases them afterwards.
 * broadcastEvent stores events until onDeactivated marks the splash as hidden. onDeactivated then
 * passes the stored events, in arrival order, to the shared EventBroadcaster and empties the list.
 * onActivated resets the flag so later events are stored again.
 */
package com.telbero.android.lib.controller.webview.event.broadcast;

import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.controller.listeners.StateListener;
import com.telbero.android.lib.model.WebViewEvent;

import java.util.AbstractCollection;
import java.util.ArrayList;

import org.json.JSONArray;

public class SplashBufferedEventSink implements EventSink, StateListener {
	private static final String TAG = SplashBufferedEventSink.class.getSimpleName();
	private final EventBroadcaster broadcaster;
	/**
	 * Starts false, so every event posted before the first onDeactivated call is buffered.
	 */
	private boolean splashHidden;
	// Events posted while the splash screen is shown; broadcast once it is hidden.
	private final AbstractCollection<WebViewEvent> bufferedEvents;

	public SplashBufferedEventSink(EventBroadcaster broadcaster) {
		this.splashHidden = false;
		this.bufferedEvents = new ArrayList();
		this.broadcaster = broadcaster;
	}

	@Override
	public final void onActivated() {
		this.splashHidden = false;
	}

	@Override
	public final void onDeactivated() {
		AppLogger.info(TAG, "Splashscreen is hidden.");
		this.splashHidden = true;
		AppLogger.info(TAG, "Executing buffered events...");
		for (WebViewEvent evt : this.bufferedEvents) {
			this.broadcaster.broadcastEvent(evt.name, evt.parameters);
		}
		// Clearing after the loop keeps a later onDeactivated call from sending the same events a
		// second time.
		this.bufferedEvents.clear();
		AppLogger.info(TAG, "All buffered events executed. Event buffer cleared.");
	}

	@Override
	public final void broadcastEvent(String event, JSONArray promts) {
		if (this.splashHidden) {
			this.broadcaster.broadcastEvent(event, promts);
			return;
		}
		AppLogger.verbose(TAG, "Not allowed to broadcast. Buffering event: " + event, true);
		WebViewEvent evt = new WebViewEvent(event, promts);
		this.bufferedEvents.add(evt);
	}
}
