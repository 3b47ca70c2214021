package com.telbero.android.lib.controller.webview.jscall;

import com.telbero.android.lib.controller.webview.event.dispatch.EventScriptBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages of the remote procedure calls between plugins and widgets, in the form of the commands
 * remote*ProcedureCall and remote*ProcedureCallResponse.
 */
public final class JsCallMessages {

    private JsCallMessages() {
    }

    /**
     * Builds the remoteProcedureCall message: the caller (source), the callee (target), the
     * function name and its arguments. A new map is built on each call.
     */
    public static Map<String, Object> procedureCall(final Map<String, Object> source, final Map<String, Object> target, final String functionName, final List<Object> params) {
        Map<String, Object> message = new HashMap<>();
        message.put("source", source);
        message.put("target", target);
        message.put("functionName", functionName);
        message.put("params", params);
        return message;
    }

    /**
     * Builds the response message. The result and error sit under separate keys, and either may be
     * null.
     */
    public static Map<String, Object> procedureResponse(final Map<String, Object> source, final Map<String, Object> target, final List<Object> result, final Map<String, Object> error) {
        Map<String, Object> message = new HashMap<>();
        message.put("source", source);
        message.put("target", target);
        message.put("result", result);
        message.put("error", error);
        return message;
    }

    /**
     * @return the script that hands the message to the page as event {@code name} with the message as its argument
     */
    public static String wrap(final String name, final Map<String, Object> message) {
        // The message is the single element of the parameter array, for example
        // SGEvent.fireEvent("name", [{...}]).
        return EventScriptBuilder.buildScript(name, new JSONArray().put(new JSONObject(message)));
    }
}
