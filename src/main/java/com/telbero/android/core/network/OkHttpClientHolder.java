/*
 * Builds and holds the OkHttpClient used by ApiClientImpl, wired to the given cookie jar.
 */
package com.telbero.android.core.network;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

public class OkHttpClientHolder {
    public static final String TAG = OkHttpClientHolder.class.getSimpleName();
    /**
     * ApiClientFactory reads this field directly to get the client.
     */
    public OkHttpClient client;
    private final CookieJar cookieJar;

    public OkHttpClientHolder(CookieJar cookies) {
        // keep the cookie jar
        cookieJar = cookies;
        // init okHttp and add CookieJar
        ConnectionPool connectionPool = new ConnectionPool(5, 15, TimeUnit.SECONDS);
        // The pool keeps at most 5 idle connections, each closed after 15 seconds unused; connect,
        // write and read each time out after 30 seconds.
        client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .connectionPool(connectionPool)
            .cookieJar(cookieJar)
            .build();
    }
}
