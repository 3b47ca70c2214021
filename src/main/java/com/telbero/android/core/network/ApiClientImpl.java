/*
 * Sends HTTP requests through one OkHttpClient. post fires a background thread and ignores the
 * outcome, while upload and get block the calling thread. All three go through execute, which logs
 * the result and turns any exception into a null response.
 */
package com.telbero.android.core.network;

import com.telbero.android.core.logger.AppLogger;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

class ApiClientImpl extends ApiClient {

    private static final String TAG = ApiClientImpl.class.getSimpleName();
    private final OkHttpClient client;

    ApiClientImpl(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public final void post(final String url, final Map<String, String> params, final String body) {
        // A null or empty URL makes post a silent no-op, and no thread is started.
        if (url == null || url.isEmpty()) {
            // endpoint not set
            return;
        }

        // Starts a new, unpooled thread per call; the caller gets no result, and exceptions thrown
        // while building the request end that thread only.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                HttpUrl requestUrl = ApiClientImpl.buildUrl(url, params);
                // Encoded with the platform default charset, which on Android is UTF-8.
                byte[] bytes = body.getBytes();
                Request request = new Request.Builder()
                        .url(requestUrl)
                        .method("POST", RequestBody.create(OCTET_STREAM, bytes))
                        .build();
                executeRequest(request);
            }
        }).start();
    }

    static HttpUrl buildUrl(String url, Map<String, String> params) {
        // HttpUrl.parse returns null for a string it cannot read, and the next line then throws
        // NullPointerException.
        HttpUrl httpUrl = HttpUrl.parse(url);

        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();

        // Names and values are added as given, so they must already be percent-encoded; query
        // order follows the map's iteration order, which is arbitrary for a HashMap.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String name = entry.getKey();
            String value = entry.getValue();
            if (name == null) {
                throw new NullPointerException("encodedName == null");
            }
            // add the already encoded query parameter to the builder
            urlBuilder.addEncodedQueryParameter(name, value);
        }

        return urlBuilder.build();
    }

    final boolean executeRequest(Request request) {
        Response response = execute(request);
        // True only for a non-null response with a 2xx code; closing the body returns the
        // connection to the pool.
        boolean success = response != null && response.isSuccessful();
        if (response != null && response.body() != null) {
            response.body().close();
        }
        return success;
    }

    private Response execute(Request request) {
        Response response = null;
        try {
            response = client.newCall(request).execute();
            HttpUrl url = response.request().url();
            if (response.isSuccessful()) {
                AppLogger.info(TAG, "Request to " + url + " is successful.");
            } else {
                AppLogger.error(TAG, "Request to " + url + " failed.", false);
            }
        } catch (Exception e) {
            String message = "Error while performing httpPostRequest: " + e.getMessage();
            AppLogger.error(TAG, message, false);
            response = null;
        }
        return response;
    }

    static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream; charset=utf-8");
    private static final MediaType GZIP = MediaType.parse("application/gzip");

    /**
     * Uploads a gzip compressed file to the given endpoint.
     *
     * @param url          the API endpoint.
     * @param parameters   query parameters that may need to be sent to the endpoint
     * @param fileToUpload the actual file, compressed
     * @return true, if the file was successfully uploaded.
     */
    @Override
    public final boolean upload(String url, Map<String, String> parameters, File fileToUpload) {
        HttpUrl reqUrl = buildUrl(url, parameters);
        if (fileToUpload == null) {
            throw new NullPointerException("content == null");
        }
        // The file is read when the request is written, not here; the URL is parsed first, so a
        // bad URL fails before the null-file check.
        RequestBody body = RequestBody.create(GZIP, fileToUpload);
        Request request = new Request.Builder()
                .url(reqUrl).method("POST", body)
                .build();

        return executeRequest(request);
    }

    @Override
    public final String get(String url) {
        Request request = new Request.Builder().url(url).build();
        Response response = execute(request);
        String body = null;
        if (response != null) {
            try {
                // string() reads and closes the body; an error response still returns its text,
                // and a read failure leaves the result null.
                body = response.body() == null ? null : response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return body;
    }
}
