package com.telbero.android.lib.core.request.apiconnection.new_engine.httpstack.okhttp;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.android.volley.AuthFailureError;
import com.telbero.android.lib.core.request.apiconnection.new_engine.ApiRequestConstants;
import com.telbero.android.lib.core.request.apiconnection.new_engine.httpstack.HttpStack;

import java.io.IOException;
import java.util.Map;

import javax.inject.Provider;

/**
 * HTTP stack that follows 307 and 308 redirects itself. The target of a permanent redirect is
 * remembered and used for all subsequent requests.
 */

public final class RedirectingHttpStack implements HttpStack {

    private final OkHttpClient httpClient;
    private final Provider<String> urlProvider;

    /**
     * Null until a 308 with a location arrives; once set, every later call on this instance starts
     * from it instead of asking the url provider.
     */
    private String redirectUrl;

    public RedirectingHttpStack(final Provider<String> urlProvider,
                                final OkHttpClient client) {
        this.urlProvider = urlProvider;
        this.httpClient = client;
    }

    @Override
    public final Response performRequest(final byte[] requestBodyData,
                                         final Map<String, String> requestHeaders)
            throws IOException, AuthFailureError {
        // The url provider is only consulted while no permanent redirect has been remembered.
        String url = redirectUrl == null ? urlProvider.get() : redirectUrl;

        // Each pass sends the same body and headers again; the loop has no hop limit, so it stops
        // only when the server answers without a 307 or 308 carrying a location.
        while (true) {
            final Request request =
                    new Request.Builder()
                            .url(url)
                            .headers(Headers.of(requestHeaders))
                            .method("POST", RequestBody.create(
                                    ApiRequestConstants.mediaType, requestBodyData,
                                    0, requestBodyData.length))
                            .build();

            final Response response = httpClient.newCall(request).execute();

            // If we don't know the HTTP response code or they are not one of our interest, return
            // the response for parsing.
            if (response == null ||
                    (response.code() != 307
                            && response.code() != 308)) {
                // Every status other than 307 and 308 reaches the caller unchanged, including
                // other redirect codes.
                return response;
            }

            final String rawLocation = response.header("location");
            final HttpUrl resolvedLocation =
                    rawLocation == null ? null : request.url().resolve(rawLocation);
            final String responseLocationHeaderValue =
                    resolvedLocation == null ? null : resolvedLocation.toString();
            // Only a permanent redirect is stored; a 307 changes the target for this call alone.
            if (response.code() == 308 &&
                    responseLocationHeaderValue != null) {
                redirectUrl = responseLocationHeaderValue;
            }

            // A redirect with a location is followed with another request, otherwise we want to
            // return the response
            if (responseLocationHeaderValue != null
                    && (response.code()
                    == 307
                    || response.code()
                    == 308)) {
                url = responseLocationHeaderValue;
                continue;
            }

            // Reached when a 307 or 308 comes without a location header; the redirect response
            // itself goes back to the caller.
            return response;
        }
    }
}
