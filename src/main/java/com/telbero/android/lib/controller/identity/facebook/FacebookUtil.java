package com.telbero.android.lib.controller.identity.facebook;

import com.telbero.android.core.logger.AppLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Util class for Facebook Identity Providers.
 */
public final class FacebookUtil {

    /**
     * Logging class name.
     */
    private static String logTag = "SGIdentityProviderFacebookUtil";

    /**
     * Creates json object for possible login event result.
     * @param success true when it's executed fine otherwise false
     * @param errorMessage null if success is true
     * @param token access token object
     * @param tokenExpirationDate expiration date of access token
     * @param profileJSON profile server data json
     * @return login result object
     */
    static JSONArray buildLoginResult(
            final boolean success, final String errorMessage,
            final String token, final long tokenExpirationDate,
            final JSONObject profileJSON
    ) {
        final JSONArray eventData = new JSONArray();
        final JSONObject data = new JSONObject();
        // A failing put is only printed, so the array may still hold a partial object.
        try {
            data.put("success", success);
            data.put("errorMessage", errorMessage);
            data.put("token", token);
            data.put("tokenExpiryDate", tokenExpirationDate);
            data.put("profile", profileJSON);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        eventData.put(data);

        return eventData;
    }

    /**
     * Returns null for a null profile. On a missing field, the puts already made are kept and
     * later fields are dropped.
     */
    static JSONObject toProfileJson(final JSONObject profile) {
        JSONObject profileJson = null;

        if (profile != null) {
            profileJson = new JSONObject();

            try {
                profileJson.put("id", profile.get("id"));
                profileJson.put("first_name", profile.get("first_name"));
                profileJson.put("last_name", profile.get("last_name"));
                profileJson.put("email", profile.get("email"));

                // exclude picture url if a silhouette is returned
                JSONObject pictureData = ((JSONObject) profile.get("picture")).getJSONObject("data");
                if (!pictureData.getBoolean("is_silhouette")) {
                    profileJson.put("picture", pictureData.get("url"));
                }
            } catch (JSONException exception) {
                AppLogger.warning(logTag, "Problem occurred when parsing result json.", true);
            }
        }

        return profileJson;
    }
}
