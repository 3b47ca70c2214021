/*
 * Builds an OkHttp request from a page's parameters, runs it asynchronously and hands the outcome
 * to the main thread, where it is sent as an httpResponse event to the web view with the given id.
 * Each call builds its own client over the shared connection pool, so the cookie, redirect and
 * timeout choices of one call do not carry over to the next. A build-time rejection, a transport
 * failure or a failed body read ends in answer with a message and no output. A non-2xx status is
 * delivered as a normal answer with its code.
 */
package com.telbero.android.lib.core.request.client;

import com.telbero.android.core.cookie.CookieHandler;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.controller.webview.WebViewProvider;
import com.telbero.android.lib.view.custom.SGWebView;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.CookieJar;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Runs a page's HTTP request with OkHttp (cookies shared with the web views when asked) and
 * answers it to that page: httpResponse [error, serial, {statusCode, headers, body}].
 */
public final class RequestControllerImpl implements RequestController {

    private final String tag = getClass().getSimpleName();
    private final ConnectionPool connectionPool;
    private final CookieJar cookieJar;
    private final WebViewProvider webViewProvider;
    private final CookieHandler cookieHandler;
    private final RequestManager requestManager;

    public RequestControllerImpl(final ConnectionPool connectionPool, final CookieJar cookieJar,
                                 final WebViewProvider webViewProvider, final CookieHandler cookieHandler,
                                 final RequestManager requestManager) {
        this.connectionPool = connectionPool;
        this.cookieJar = cookieJar;
        this.webViewProvider = webViewProvider;
        this.cookieHandler = cookieHandler;
        this.requestManager = requestManager;
    }

    @Override
    public final void sendHttpRequest(final long webViewId, final String serial, final String url, final String method,
                                      final Map headers, final String body, final String contentType, final int timeout,
                                      final boolean followRedirects, final boolean synchronizeCookies) {
        // The shared pool lets these per-call clients reuse connections. CookieJar.NO_COOKIES
        // neither sends nor stores cookies, which keeps an unsynchronized request apart from the
        // web views' cookies.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectionPool(connectionPool)
                .cookieJar(synchronizeCookies ? cookieJar : CookieJar.NO_COOKIES)
                .followRedirects(followRedirects)
                .followSslRedirects(followRedirects);
        // A timeout of 0 or less sets no call timeout, which leaves OkHttp's own per-phase
        // timeouts in force. For example, 30 limits the whole call, redirects included, to 30
        // seconds.
        if (timeout > 0) {
            builder.callTimeout(timeout, TimeUnit.SECONDS);
        }
        final Call call;
        try {
            // A null body combined with a null method gives a GET without a body. OkHttp rejects a
            // body on GET, a missing body on methods such as POST, and a malformed URL with
            // IllegalArgumentException, and the catch below turns each of these into an error
            // answer instead of a crash.
            RequestBody requestBody = body == null ? null
                    : RequestBody.create(MediaType.parse(contentType == null ? "text/plain" : contentType), body);
            Request.Builder request = new Request.Builder().url(url)
                    .method(method == null ? "GET" : method, requestBody);
            if (headers != null) {
                // The raw map is cast without a check. A name or value that is not a String fails
                // inside Headers.of with ClassCastException, which the same catch handles.
                request.headers(Headers.of((Map<String, String>) headers));
            }
            call = builder.build().newCall(request.build());
        } catch (IllegalArgumentException | ClassCastException e) {
            answer(webViewId, serial, e.getMessage(), null);
            return;
        }
        // The callbacks run on OkHttp's worker threads rather than the caller's thread, which is
        // why answer moves delivery to the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call failedCall, final IOException e) {
                answer(webViewId, serial, e.getMessage(), null);
            }

            @Override
            public void onResponse(final Call answeredCall, final Response response) throws IOException {
                Map<String, Object> output = new HashMap<>();
                Map<String, String> responseHeaders = new HashMap<>();
                // Only the first value of each header name is kept, so a header sent several times
                // reaches the page with a single value.
                for (Map.Entry<String, List<String>> header : response.headers().toMultimap().entrySet()) {
                    responseHeaders.put(header.getKey(), header.getValue().get(0));
                }
                output.put("statusCode", response.code());
                output.put("headers", responseHeaders);
                String responseBody;
                // The finally block closes the response on both the read path and the failure
                // path, which returns its connection to the pool.
                try {
                    responseBody = response.body().string();
                } catch (IOException e) {
                    answer(webViewId, serial, e.getMessage(), null);
                    return;
                } finally {
                    response.close();
                }
                output.put("body", responseBody);
                answer(webViewId, serial, null, output);
            }
        });
    }

    /** Sends httpResponse to the page on the main thread; a failed request has an error message and no output. */
    private void answer(final long webViewId, final String serial, final String errorMessage, final Map<String, Object> output) {
        requestManager.deliver(new Runnable() {
            @Override
            public void run() {
                // The web view is looked up only at delivery time. If the view was closed while
                // the request ran, the answer is logged and dropped.
                SGWebView webView = webViewProvider.getWebView(webViewId);
                if (webView == null) {
                    AppLogger.warning(tag, "httpResponse " + serial + ": no web view " + webViewId);
                    return;
                }
                Map<String, Object> error = null;
                if (errorMessage != null) {
                    error = new HashMap<>();
                    error.put("message", errorMessage);
                }
                // Error is null on success and output is null on failure, so the page checks the
                // first argument to tell the two cases apart.
                webView.getEventCallHelper().sendHttpResponse(error, serial, output);
            }
        });
    }
}
