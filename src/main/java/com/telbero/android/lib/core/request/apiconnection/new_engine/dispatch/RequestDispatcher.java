package com.telbero.android.lib.core.request.apiconnection.new_engine.dispatch;

import com.android.volley.AuthFailureError;

import java.io.IOException;
import java.util.Map;

/**
 * Posts a request body to the API server and gives back the body of the answer.
 */
public interface RequestDispatcher {

    /**
     * Posts the body with the given headers.
     *
     * @return the body of the server's answer
     * @throws IOException when no answer can be had
     */
    String dispatch(byte[] body, Map<String, String> headers) throws IOException, AuthFailureError;
}
