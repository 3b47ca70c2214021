/*
 * Runs a PwaRequest over HTTPS on a background thread and hands an ApiResponse back to it on the
 * main thread through onResponse. sendWithRetry makes up to three attempts, building a fresh
 * HttpConnection each time and disconnecting it afterwards. Network unavailability, I/O failures
 * and 5xx codes are retried, while any other status returns the body at once. Failures on the last
 * attempt, and any PWAUnrecoverableException, are turned into an ApiResponse carrying a
 * PWAException rather than being thrown.
 */
package com.amazon.payments.mobile;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.amazon.payments.mobile.api.PWAException;
import com.amazon.payments.mobile.api.PWAUnrecoverableException;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * A task that will be executed asynchronously and facilitates making the HTTP request.
 * Based on the input parameters, it formats and sends the request to the appropriate
 * URL(endpoint) and sends back the response as a callback to the {@link PwaRequest}.
 */
public class HttpRequestTask extends AsyncTask {

    /**
     * This counts total attempts, not extra retries: i = 0, 1, 2 give attemptsLeft 2, 1, 0.
     */
    private static final int RETRY_COUNT = 3;

    private static final String logTag = HttpRequestTask.class.getCanonicalName();
    private PwaRequest listener;
    private Context context;

    public HttpRequestTask(
            Context context,
            PwaRequest listener) {

        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doInBackground(Object[] params) {

        return this.executeRequest();
    }

    @Override
    protected void onPostExecute(Object response) {

        // Runs on the main thread; the null branch still gives the request an error response
        // instead of no callback.
        ApiResponse result = (ApiResponse)response;
            if (result != null) {
                this.listener.onResponse(result);
            } else {
                final PWAException sdkException = new PWAException("SystemError",
                    "There was an unknown internal error");
                this.listener.onResponse(new ApiResponse(sdkException));
            }
    }

    private ApiResponse executeRequest() {
        ApiResponse result;
        try {
            result = sendWithRetry();
        } catch (PWAUnrecoverableException | PWAException e) {
            PWAException exception = new PWAException("SystemError",
                "Unexpected error occurred", e);
            result = new ApiResponse(exception);
        }
        return result;
    }

    private ApiResponse sendWithRetry() throws PWAException {
        HttpConnection httpConnection = null;
        // Built once before the loop; a malformed URL throws PWAUnrecoverableException before any
        // attempt is made.
        URL url = buildUrl();

        for (int i = 0; i < RETRY_COUNT; i++) {
            Integer attemptsLeft = RETRY_COUNT - i - 1;
            try {
                // connect, send the payload, and receive result from endpoint
                httpConnection = new HttpConnection(url);
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    throw new PWAException("NetworkNotAvailable",
                        "Device network is not available. Turn on network connection");
                }

                httpConnection = httpConnection
                                .connect()
                                .setMethod(this.listener.getHttpMethod());
                // getBody is called twice, so the body is built once for the null check and again
                // for writing; a null body means nothing is written.
                if (this.listener.getBody() != null) {
                    httpConnection = httpConnection.writeBody(this.listener.getBody());
                }

                final int responseCode = httpConnection.getResponseCode();

                // Any code outside 500–599 returns at once, so a 404 or 400 reaches the request as
                // a response built from the error body text.
                if (HttpConnection.isSuccess(responseCode)
                        || !HttpConnection.isServerError(responseCode)) {
                    return new ApiResponse(httpConnection.readResponse());
                }

                // A 5xx on the final attempt returns an error carrying the status code; on earlier
                // attempts the throw below lands in the catch, which logs the failure and loops.
                if (HttpConnection.isServerError(responseCode) && attemptsLeft == 0) {
                    return new ApiResponse(
                            new PWAException("SystemError", buildErrorMessage(listener),
                                responseCode));
                }

                throw new PWAException("SystemError", buildErrorMessage(listener),
                            responseCode);

            } catch (PWAException e) {
                // Example: a failure on the third attempt (attemptsLeft 0) returns an error
                // response that wraps the cause; with attemptsLeft 2 or 1 the failure is only
                // logged and the loop continues.
                if (attemptsLeft == 0) {
                    return new ApiResponse(
                        new PWAException("SystemError", buildErrorMessage(listener), e));
                } else {
                    Log.e(logTag,
                        "Recoverable exception thrown while making http request."
                        + " Will retry " + attemptsLeft.toString() + " more time(s): ", e);
                }
            } finally {
                // the connection is not opened when the network is unavailable or connect fails
                if (httpConnection != null && httpConnection.connection != null) {
                    httpConnection.connection.disconnect();
                }
            }
        }

        throw new PWAException("SystemError", "Unknown error");
    }

    private static String buildErrorMessage(PwaRequest pwaRequest) {
        return "Error while sending and receiving response from "
                + RegionResolver.getBaseUrl(pwaRequest.getRegion());
    }

    private URL buildUrl() {
        URL endpointBaseUrl = RegionResolver.getBaseUrl(this.listener.getRegion());
        try {
            // The path is resolved against the region's base URL by URL rules, which replace
            // whatever follows the base path's last slash.
            return new URL(endpointBaseUrl, this.listener.getPath());
        } catch (MalformedURLException e) {
            throw new PWAUnrecoverableException("SystemError",
                "Error while forming URL" + endpointBaseUrl, e);
        }
    }
}
