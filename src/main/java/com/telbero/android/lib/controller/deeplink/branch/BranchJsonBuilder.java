package com.telbero.android.lib.controller.deeplink.branch;

import com.telbero.android.core.logger.AppLogger;

import io.branch.referral.BranchError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON argument arrays for the Branch events.
 */
class BranchJsonBuilder {
    private static final String logTag = BranchJsonBuilder.class.getSimpleName();

    /**
     * Generic method to build args array for event from result object or error.
     * Object can be anything that is JSON serializable
     * @param object JSON serializable object to be added.
     * @return the JSONArray of arguments.
     */
    static <T> JSONArray buildEventArguments(T object, BranchError error) {
        JSONArray jsonArguments = new JSONArray();
        JSONObject jsonError = null;

        try {
            if (error != null) {
                // Only this constructor can throw here. On failure the array may be empty or
                // partly filled.
                jsonError = new BranchErrorJson(error);
            }

            jsonArguments.put(object);
            jsonArguments.put(jsonError);
        } catch (JSONException e) {
            AppLogger.error(logTag, "Unable to build JSON object from [" + object + "] and " + error, e);
        }

        return jsonArguments;
    }

    /**
     * Builds the args array for the Branch initialization event.
     * This has different format than other events.
     * @param success is the result of init attempt.
     * @return the JSONArray of arguments.
     */
    static JSONArray buildSessionResult(boolean success) {
        JSONArray jsonArguments = new JSONArray();

        try {
            JSONObject initResult = new JSONObject();
            initResult.put("result", success);
            jsonArguments.put(initResult);
        } catch (JSONException e) {
            AppLogger.error(logTag, "Unable to build JSON object for Branch session init.", e);
        }

        return jsonArguments;
    }
}
