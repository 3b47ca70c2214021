// Stand-in for the Facebook SDK's GraphRequest (com.facebook).
package com.facebook;

import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * A Graph API request. The stand-in answers the "me" request from the access token: a test
 * profile holding the fields asked, with the email only when that permission was granted.
 */
public final class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** Answers on the main looper. */
    public void executeAsync() {
        // Built at once from fixed data with no network call, while the Facebook SDK sends the
        // request to the Graph API and answers when the server replies.
        final GraphResponse response = answerMe();
        Log.d(FacebookSdk.TAG, "GET /me " + parameters.getString("fields"));
        FacebookSdk.MAIN.post(() -> {
            if (callback != null) {
                callback.onCompleted(response.getJSONObject(), response);
            }
        });
    }

    private GraphResponse answerMe() {
        if (accessToken == null || accessToken.isExpired()) {
            return new GraphResponse(null, new FacebookRequestError("An active access token must be used to query information about the current user."));
        }
        String fields = parameters.getString("fields", "id,name");
        // Fields other than these six are dropped without an error; the Graph API has many more
        // fields of the user.
        List<String> asked = Arrays.asList(fields.replace(" ", "").split(","));
        JSONObject me = new JSONObject();
        try {
            put(me, asked, "id", "100000000000001");
            put(me, asked, "name", "Test User");
            put(me, asked, "first_name", "Test");
            put(me, asked, "last_name", "User");
            if (accessToken.getPermissions().contains("email")) {
                put(me, asked, "email", "test.user@example.com");
            }
            put(me, asked, "picture", new JSONObject().put("data", new JSONObject()
                    .put("is_silhouette", false).put("url", "https://graph.facebook.invalid/100000000000001/picture")));
        } catch (JSONException e) {
            return new GraphResponse(null, new FacebookRequestError(e.getMessage()));
        }
        return new GraphResponse(me, null);
    }

    private static void put(JSONObject json, List<String> asked, String key, Object value) throws JSONException {
        if (asked.contains(key)) {
            json.put(key, value);
        }
    }

    /** Receives the JSON object a request answers. */
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    /** Receives the answer of a request. */
    public interface Callback {
        void onCompleted(GraphResponse response);
    }
}
