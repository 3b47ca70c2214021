package com.telbero.android.core.network;

import b.r;
import b.t;
import b.u;
import b.x;
import b.y;
import b.y$2;
import b.z;

import com.telbero.android.core.logger.AppLogger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

class ApiClientImpl extends ApiClient {

    private static final String TAG = ApiClientImpl.class.getSimpleName();
    private final u client;

    ApiClientImpl(u client) {
        this.client = client;
    }

    @Override
    public final void post(final String url, final Map<String, String> params, final String body) {
        // A missing endpoint is dropped silently; nothing is sent and nothing is logged.
        if (url == null || url.isEmpty()) {
            // endpoint not set
            return;
        }

        // Runs on a new thread per call with no result, so callers never learn whether the post
        // succeeded.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                r requestUrl = ApiClientImpl.buildUrl(url, params);
                // Uses the platform default charset, while the declared content type names utf-8.
                byte[] bytes = body.getBytes();
                x request = new x.a_2()
                        .a(requestUrl)
                        .a("POST", y.a(OCTET_STREAM, bytes, bytes.length))
                        .a();
                executeRequest(request);
            }
        }).start();
    }

    static r buildUrl(String url, Map<String, String> params) {
        r httpUrl = r.d(url);

        r.a_2 urlBuilder = httpUrl.h();

        // Names and values are percent-encoded with the characters in the set escaped, e.g. a
        // space becomes %20.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String name = entry.getKey();
            String value = entry.getValue();
            // A null value is allowed and yields a name-only parameter; a null name throws.
            if (name == null) {
                throw new NullPointerException("encodedName == null");
            }
            // add the already encoded query parameter to the builder
            if (urlBuilder.g == null) {
                urlBuilder.g = new ArrayList<>();
            }
            urlBuilder.g.add(r.a(name, " \"'<>#&=", true, false, true, true));
            urlBuilder.g.add(value != null ? r.a(value, " \"'<>#&=", true, false, true, true) : null);
        }

        // params must be non-null, and url must parse, otherwise this throws before any request is
        // made.
        return urlBuilder.b();
    }

    final boolean executeRequest(x request) {
        // Returns true only for a successful HTTP status; network errors and failures both give
        // false.
        z response = execute(request);
        return response != null && response.a();
    }

    private z execute(x request) {
        z response = null;
        try {
            // Runs synchronously on the calling thread, so get and upload must not be called on
            // the main thread.
            response = client.a(request).a();
            r url = response.a.a;
            if (response.a()) {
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

    static final t OCTET_STREAM = t.a("application/octet-stream; charset=utf-8");
    private static final t GZIP = t.a("application/gzip");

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
        // The URL is built before the file check, so a bad URL fails first.
        r reqUrl = buildUrl(url, parameters);
        if (fileToUpload == null) {
            throw new NullPointerException("content == null");
        }
        // The file is sent as-is under the gzip type; it must already be compressed.
        y body = new y$2(GZIP, fileToUpload);
        x request = new x.a_2()
                .a(reqUrl).a("POST", body)
                .a();

        return executeRequest(request);
    }

    @Override
    public final String get(String url) {
        // Returns null on any failure, including a failed status whose body could not be read.
        x request = new x.a_2().a(url).a();
        z response = execute(request);
        String body = null;
        if (response != null) {
            try {
                // Reads the full body into memory; an unsuccessful response still returns its
                // body.
                body = response.g == null ? null : response.g.e();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return body;
    }
}
