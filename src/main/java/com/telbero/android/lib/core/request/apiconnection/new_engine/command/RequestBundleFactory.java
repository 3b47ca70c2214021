/*
 * Wraps any number of server commands into one JSON request object. Each command supplies its own
 * JSON through toJsonObject, in argument order, under "cmds", next to the fixed version under
 * "ver". With no arguments, "cmds" is an empty array.
 */
package com.telbero.android.lib.core.request.apiconnection.new_engine.command;

import com.telbero.android.lib.core.request.apiconnection.new_engine.ApiRequestConstants;
import com.telbero.android.lib.model.commands.SGServerCommand;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bundles server commands into one request body: {"ver": "20.0", "cmds": [{"c", "p"}, ...]}.
 */
public final class RequestBundleFactory {

    public final JSONObject create(final SGServerCommand... commands) {
        JSONArray cmds = new JSONArray();
        for (SGServerCommand command : commands) {
            // The array keeps the order of the arguments, so commands appear in the order they
            // were passed.
            cmds.put(command.toJsonObject());
        }
        JSONObject bundle = new JSONObject();
        try {
            bundle.put("ver", ApiRequestConstants.VERSION);
            bundle.put("cmds", cmds);
        } catch (JSONException e) {
            // The keys are fixed literals and the values are a string and an array, so the checked
            // exception is rethrown unchecked instead of being declared.
            throw new IllegalStateException(e);
        }
        return bundle;
    }
}
