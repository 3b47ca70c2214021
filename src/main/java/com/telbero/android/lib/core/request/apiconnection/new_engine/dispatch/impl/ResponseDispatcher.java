/*
 * Sends a request body through the HttpStack and, when the answer is a success, writes the answer
 * text to a cache file named from the hash of the body, so equal bodies share one file. Any
 * IOException on the way, including a non-success status, falls back to that file if it exists;
 * otherwise the error goes to the caller. The file is written on the success path and read on the
 * failure path.
 */
package com.telbero.android.lib.core.request.apiconnection.new_engine.dispatch.impl;

import com.android.volley.AuthFailureError;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.core.request.apiconnection.new_engine.dispatch.RequestDispatcher;
import com.telbero.android.lib.core.request.apiconnection.new_engine.httpstack.HttpStack;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Response;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * Posts request bodies through the HTTP stack and keeps each answer in the cache directory, named
 * by the hash of its request. When the server cannot be reached, the kept answer to the same
 * request is given instead.
 */
public final class ResponseDispatcher implements RequestDispatcher {

    private final String tag = getClass().getSimpleName();
    private final File cacheDir;
    private final HttpStack httpStack;
    private final JsonHashStrategy hashStrategy;

    public ResponseDispatcher(final File cacheDir, final HttpStack httpStack, final JsonHashStrategy hashStrategy) {
        this.cacheDir = cacheDir;
        this.httpStack = httpStack;
        this.hashStrategy = hashStrategy;
    }

    @Override
    public final String dispatch(final byte[] body, final Map<String, String> headers) throws IOException, AuthFailureError {
        // The name depends only on the body bytes, so two requests with the same body but other
        // headers read and overwrite the same file.
        File cached = new File(cacheDir, "sg_api_" + hashStrategy.hash(body));
        try {
            Response response = httpStack.performRequest(body, headers);
            try {
                // Turning a non-2xx status into an IOException sends it to the outer catch, where
                // it is treated like a network failure and answered from cache.
                if (!response.isSuccessful()) {
                    throw new IOException("API server answered " + response.code());
                }
                String answer = response.body().string();
                try {
                    // Okio.sink can fail on opening, for example when cacheDir is missing, and
                    // that failure is caught below like a write error.
                    BufferedSink sink = Okio.buffer(Okio.sink(cached));
                    sink.writeUtf8(answer);
                    sink.close();
                } catch (IOException writeError) {
                    // Removes a partly written file so that a later fallback cannot read a
                    // truncated answer. The fresh answer is still returned to the caller.
                    cached.delete();
                    AppLogger.warning(tag, "Could not keep API answer in cache (" + writeError.getMessage() + ")");
                }
                return answer;
            } finally {
                // Closing in finally releases the response on the success path and on the
                // non-success throw alike.
                response.close();
            }
        } catch (IOException e) {
            // With no kept answer the original exception is rethrown. AuthFailureError is not an
            // IOException, so it bypasses this fallback entirely.
            if (!cached.exists()) {
                throw e;
            }
            AppLogger.warning(tag, "API request failed (" + e.getMessage() + "), answering from cache");
            BufferedSource source = Okio.buffer(Okio.source(cached));
            try {
                return source.readUtf8();
            } finally {
                source.close();
            }
        }
    }
}
