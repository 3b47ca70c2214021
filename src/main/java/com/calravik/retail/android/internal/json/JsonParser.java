/*
 * Turns a JSON response body into a ParseResult holding the success flag plus an optional error
 * message and code; any JSONException is rethrown as an unchecked WrappedException.
 */
package com.calravik.retail.android.internal.json;

import com.calravik.retail.android.internal.exceptions.WrappedException;
import com.calravik.retail.android.internal.parsing.ParseResult;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Optionals;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class for parsing the request results from JSON to the different model classes. This class
 * is stateless.
 */
public final class JsonParser {
    public static ParseResult parseResponse(final String response) {
        try {
            final JSONObject json = new JSONObject(response);

            // getBoolean throws when "success" is missing or not a boolean, so such a response
            // fails as a whole instead of defaulting to false.
            final boolean success = json.getBoolean("success");
            // A null fallback, rather than the empty-string default, is what marks an absent key
            // when the Optional is built.
            final Optional<String> message = Optionals.of(json.optString("errorMessage", null));
            final Optional<String> code = Optionals.of(json.optString("errorCode", null));

            return new ParseResult(success, message, code);
        } catch (JSONException e) {
            throw new WrappedException(e);
        }
    }
}
