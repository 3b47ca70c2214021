/*
 * Sends pipeline events from a web view to the action dispatcher and routes replies back to that
 * view. Each event id is prefixed with the view's unique id and a colon. respondToEvent splits the
 * id on that colon, finds the view in the registry, and passes it the call id, output and error.
 */
package com.telbero.android.lib.controller.webview.pipeline;

import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.controller.action.ActionController;
import com.telbero.android.lib.controller.webview.WebViewProvider;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.Map;

public final class PipelineResponder {

    private String logTag = this.getClass().getSimpleName();

    private final ActionController dispatcher;
    private final WebViewProvider webViewRegistry;

    public PipelineResponder(ActionController dispatcher, WebViewProvider webViewRegistry) {
        this.dispatcher = dispatcher;
        this.webViewRegistry = webViewRegistry;
    }

    public void sendEvent(SGWebView webview, String name, String id, Object data, String pageSourceUrl) {
        Map<String, Object> event = PipelineEvents.create(name, webview.getUniqueIdAsString() + ":" + id, data, pageSourceUrl);
        dispatcher.dispatchEvent(event);
    }

    public void respondToEvent(String args, Object output, Object error) {
        // args has the form <webViewId>:<callId>
        String[] ids = args.split(":");
        // Any other number of parts is dropped without a log. For example, "12:abc" targets view
        // 12 with call "abc". A call id containing a colon gives three parts and is dropped. "12:"
        // gives one part, because split discards trailing empty strings. A non-numeric first part
        // makes parseLong throw.
        if (2 == ids.length) {
            String webViewUniqueId = ids[0];
            String callId = ids[1];
            SGWebView sgWebView = webViewRegistry.getWebView(Long.parseLong(webViewUniqueId));
            if (null != sgWebView) {
                sgWebView.getEventCallHelper().sendPipelineResponse(error, callId, output);
            } else {
                AppLogger.warning(logTag, "can not prepareSGEventPipelineResponse => found no SGWebView with webViewUniqueIdentifier: " + webViewUniqueId);
            }
        }
    }
}
