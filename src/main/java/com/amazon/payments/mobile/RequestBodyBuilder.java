// Stand-in for an Amazon Pay SDK internal missing from this piece: the body of a create-order request.
package com.amazon.payments.mobile;

import com.amazon.payments.mobile.api.PWAUnrecoverableException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON body that creates an order reference.
 */
public final class RequestBodyBuilder {
    private final JSONObject body = new JSONObject();

    public RequestBodyBuilder(final String sellerId, final String accessKey, final boolean sandbox,
            final String marketplace, final String languageRegion, final String defaultLocale) {
        try {
            // JSONObject.put with a null value removes the key, so a null argument is left out of
            // the body rather than sent as JSON null.
            body.put("sellerId", sellerId);
            body.put("accessKey", accessKey);
            body.put("sandbox", sandbox);
            body.put("marketplaceId", marketplace);
            body.put("languageRegion", languageRegion);
            body.put("defaultLocale", defaultLocale);
        } catch (JSONException e) {
            // JSONException is checked; it is rethrown unchecked so the constructor needs no
            // throws clause.
            throw new PWAUnrecoverableException("SystemError", "Could not build the request body", e);
        }
    }

    public String build() {
        return body.toString();
    }
}
