package com.telbero.android.lib.core.request.client;

import java.util.Map;

/**
 * Runs the plain HTTP requests of the command sendHttpRequest and answers them to the page that
 * sent them, with the event httpResponse.
 */
public interface RequestController {

    /**
     * @param timeout in seconds; 0 or less keeps the client's own timeouts
     */
    void sendHttpRequest(long webViewId, String serial, String url, String method, Map headers, String body,
                         String contentType, int timeout, boolean followRedirects, boolean synchronizeCookies);
}
