/*
 * Carries plugin procedure calls between the native action dispatcher and JavaScript running in
 * SGWebViews. Outgoing calls are tagged with the sending view's unique id under the "webview" key
 * of callInfo and then dispatched. Incoming responses and widget calls remove that key from data,
 * find the view through the current activity's web view loader, and evaluate a wrapped JSON
 * message in it. When no view matches, a widget call is answered with an error response, while a
 * plugin response is only logged.
 */
package com.telbero.android.lib.controller.webview.jscall;

import android.webkit.ValueCallback;

import com.telbero.android.app.AppRegistry;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.controller.action.ActionController;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class JsBridge {

    String logTag = this.getClass().getSimpleName();

    private final ActionController dispatcher;

    public JsBridge(ActionController dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void sendPluginProcedureCall(SGWebView webView, Map<String, Object> callInfo, Map<String, Object> data, String action, List<Object> options) {
        // The id is stored as a string because the handlers parse it back with Long.valueOf. A
        // missing or non-numeric value there throws NumberFormatException.
        callInfo.put("webview", String.valueOf(webView.getUniqueId()));
        Map<String, Object> message = JsCallMessages.procedureCall(callInfo, data, action, options);
        dispatcher.dispatchCall(message);
    }

    public void onPluginCallResponse(Map<String, Object> callInfo, Map<String, Object> data, List<Object> options, Map<String, Object> error) {
        // remove() changes the caller's map, so the routing id is stripped from data before data
        // becomes part of the response sent to the page.
        String jsonData = (String) data.remove("webview");
        long webviewId = Long.valueOf(jsonData);
        AppLogger.verbose(logTag, "remotePluginProcedureCallResponse webview id: " + String.valueOf(webviewId));
        SGWebView view = AppRegistry.getCurrentActivity().mainController.webViewLoader.getWebView(webviewId);
        if (null != view) {
            AppLogger.verbose(logTag, "webView found for id: " + String.valueOf(webviewId));
            Map<String, Object> response = JsCallMessages.procedureResponse(callInfo, data, options, error);
            String json = JsCallMessages.wrap("remotePluginProcedureCallResponse", response);
            AppLogger.error(logTag, "jsCall -> " + json, false);
            // The callback only logs. Whatever value the script returns is ignored.
            view.evaluateJavascript(json, new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    AppLogger.error(logTag, "jsCall -> got callback", false);
                }
            });
        } else {
            // No response goes back to the dispatcher in this branch.
            AppLogger.warning(logTag, "webView could not found for id: " + String.valueOf(webviewId));
        }
    }

    public void onWidgetCall(Map<String, Object> callInfo, Map<String, Object> data, String action, List<Object> options) {
        // Same lookup as onPluginCallResponse. The "webview" entry is removed from data here too,
        // so the error response below is built without it.
        String jsonData = (String) data.remove("webview");
        long webviewId = Long.valueOf(jsonData);

        AppLogger.verbose(logTag, "remotePluginProcedureCallResponse webview id: " + String.valueOf(webviewId));
        SGWebView view = AppRegistry.getCurrentActivity().mainController.webViewLoader.getWebView(webviewId);
        if (null != view) {
            Map<String, Object> message = JsCallMessages.procedureCall(callInfo, data, action, options);
            String json = JsCallMessages.wrap("remoteWidgetProcedureCall", message);
            AppLogger.error(logTag, "jsCall -> " + json, false);
            view.evaluateJavascript(json, new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    AppLogger.error(logTag, "jsCall -> got callback", false);
                }
            });
        } else {
            AppLogger.warning(logTag, "webView could not found for id: " + String.valueOf(webviewId));
            // With no view, an error response of type "WebViewNotFound" is sent back so the caller
            // is not left waiting. The response goes back from the widget (the call's target, data)
            // to the plugin (the call's source, callInfo), so data comes first as its source.
            Map<String, Object> error = new HashMap<>();
            error.put("type", "WebViewNotFound");
            error.put("message", "WebView not found");
            sendResponse(data, callInfo, null, error);
        }
    }

    /**
     * The response goes to the dispatcher, not to a web view. The order of callInfo and data
     * chosen by the caller sets the response's source and target.
     */
    public void sendResponse(Map<String, Object> callInfo, Map<String, Object> data, List<Object> options, Map<String, Object> error) {
        Map<String, Object> response = JsCallMessages.procedureResponse(callInfo, data, options, error);
        dispatcher.dispatchResponse(response);
    }
}
