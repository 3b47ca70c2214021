package com.telbero.android.lib.core.request.apiconnection.new_engine.httpstack;

import com.android.volley.AuthFailureError;

import java.io.IOException;
import java.util.Map;

import okhttp3.Response;

/**
 * Sends the body of an API request to the server.
 */
public interface HttpStack {

    /**
     * Posts the body with the given headers and returns the server's response.
     */
    Response performRequest(byte[] body, Map<String, String> headers) throws IOException, AuthFailureError;
}
