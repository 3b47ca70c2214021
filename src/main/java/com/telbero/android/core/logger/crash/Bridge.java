/*
 * Turns page changes and commands into named BridgeCall objects, each holding a parameter map. It
 * wraps each call in a BridgeEvent and posts it to the EventDispatcher given at construction, so
 * subscribers such as CrashLogForwarder can log it.
 */
package com.telbero.android.core.logger.crash;

import java.util.HashMap;
import java.util.Map;

import com.telbero.android.core.event.EventDispatcher;

public final class Bridge {
	private final EventDispatcher dispatcher;

	public Bridge(EventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	public final void replacePage(String src, String title, String previewSrc, boolean nonUserInteractionViewChange, String fromWebView) {
		Map<String, Object> params = new HashMap<>();
		params.put("src", src);
		params.put("title", title);
		params.put("previewSrc", previewSrc);
		params.put("nonUserInteractionViewChange", nonUserInteractionViewChange);
		params.put("fromWebView", fromWebView);
		send(new BridgeCall("replacePage", params));
	}

	public final void setPage(String pageId, String baseUrl, Double maxAge, String fromWebView) {
		Map<String, Object> params = new HashMap<>();
		params.put("pageId", pageId);
		params.put("baseUrl", baseUrl);
		params.put("maxAge", maxAge);
		// cacheOnly is fixed to false for every setPage call, and callers cannot set it.
		params.put("cacheOnly", Boolean.valueOf(false));
		params.put("fromWebView", fromWebView);
		send(new BridgeCall("setPage", params));
	}

	public final void sendCommand(String command) {
		// Commands carry a fresh empty parameter map.
		send(new BridgeCall(command, new HashMap<String, Object>()));
	}

	public final void send(BridgeCall call) {
		final BridgeEvent event = new BridgeEvent(call);
		this.dispatcher.post(event);
	}
}
