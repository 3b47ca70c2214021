/*
 * Fans a named event out to web views: broadcastEvent looks up the views listed under the event
 * name in listenersByEvent and hands each one the same WebViewEvent through its event call helper,
 * which decides whether to run or hold it. unregisterView removes a view from the list of every
 * event, and hasListeners reports whether an event has at least one view listed.
 */
package com.telbero.android.lib.controller.webview.event.broadcast;

import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.model.WebViewEvent;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public final class EventBroadcaster {
	public String tag;
	public Map<String, List<SGWebView>> listenersByEvent;

	public EventBroadcaster() {
		this.tag = getClass().getSimpleName();
		this.listenersByEvent = new HashMap();
	}

	public final void broadcastEvent(String event, JSONArray promts) {
		AppLogger.verbose(tag, "Broadcast event: " + event, true);
		List<SGWebView> listeners = (List) this.listenersByEvent.get(event);
		// An event name with no list is only logged; otherwise one WebViewEvent object is built
		// and shared by all listed views.
		if (listeners != null) {
			WebViewEvent evt = new WebViewEvent(event, promts);
			for (SGWebView view : listeners) {
				view.getEventCallHelper().enqueueEvent(evt);
			}
		}
	}

	public final void unregisterView(SGWebView webView) {
		if (webView != null) {
			for (Map.Entry<String, List<SGWebView>> entry : this.listenersByEvent.entrySet()) {
				List<SGWebView> views = (List) entry.getValue();
				if (views != null && views.remove(webView)) {
					AppLogger.verbose(this.tag,
							"unregister view: '" + webView.getUniqueId() + "' for event: " + ((String) entry.getKey()));
				}
			}
		}
	}

	public final boolean hasListeners(String event) {
		List<SGWebView> listeners = (List) this.listenersByEvent.get(event);
		// An empty list counts the same as no list.
		if (listeners == null || listeners.size() <= 0) {
			return false;
		}
		return true;
	}
}
