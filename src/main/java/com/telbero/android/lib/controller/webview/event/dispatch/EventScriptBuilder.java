package com.telbero.android.lib.controller.webview.event.dispatch;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the script that hands an event to the page: the page's lib receives every event through
 * {@code SGEvent.fireEvent(name, parameters)}.
 */
public final class EventScriptBuilder {

    private EventScriptBuilder() {
    }

    /**
     * @return e.g. {@code SGEvent.fireEvent("viewDidAppear", [{"animated":true}])}, without a closing ";"
     */
    public static String buildScript(final String name, final JSONArray parameters) {
        // JSONObject.quote escapes the name into a JS string literal. The parameters are appended
        // as their JSON text, so a null array yields "null".
        return "SGEvent.fireEvent(" + JSONObject.quote(name) + ", " + parameters + ")";
    }
}
