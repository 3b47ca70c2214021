/*
 * Builds the JSON form of a server command. A subclass passes a command name and a parameter
 * object to setParametersForCompleteJson, and toJsonObject turns both into an object with the keys
 * "c" and "p". Before the setter has run, or when conversion fails, the result is an empty
 * JSONObject.
 */
package com.telbero.android.lib.model.commands;

import com.google.gson.Gson;
import com.telbero.android.core.logger.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class SGServerCommand {

    /**
     * Resolves to the runtime subclass name, so the warning names the concrete command.
     */
    private String TAG = getClass().getSimpleName();

    private jsonFormatForRequest jsonForRequest;

    public void setParametersForCompleteJson(String commandName, Object parameters) {
        jsonForRequest = new jsonFormatForRequest(commandName, parameters);
    }

    public JSONObject toJsonObject() {

        JSONObject result = new JSONObject();

        if (jsonForRequest != null) {
            Gson gson = new Gson();

            try {
                // Gson writes the parameter object by its runtime fields and leaves out null
                // fields, for example {"c":"getPage","p":{"pageId":"home","ignoreCache":false}}.
                result = new JSONObject(gson.toJson(jsonForRequest));
            } catch (JSONException e) {
                AppLogger.warning(TAG, "Cannot convert command to json " + jsonForRequest.c);
            }
        }

        return result;

    }

    // field names are the JSON keys of the serialized command
    class jsonFormatForRequest {
        String c;
        Object p;

        public jsonFormatForRequest(String command, Object parameters) {
            super();
            this.c = command;
            this.p = parameters;
        }
    }
}
