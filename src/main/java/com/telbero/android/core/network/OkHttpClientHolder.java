package com.telbero.android.core.network;

import b.i;
import b.l;
import b.u;

import java.util.concurrent.TimeUnit;

public class OkHttpClientHolder {
    public static final String TAG = OkHttpClientHolder.class.getSimpleName();
    public u client;
    private final l cookieJar;

    public OkHttpClientHolder(l cookies) {
        // keep the cookie jar
        cookieJar = cookies;
        // init okHttp and add CookieJar
        i connectionPool = new i(15, TimeUnit.SECONDS);
        // Thirty-second connect, read and write timeouts; every request through this holder shares
        // the given cookie jar.
        client = new u.a_2()
            .a(30, TimeUnit.SECONDS)
            .c(30, TimeUnit.SECONDS)
            .b(30, TimeUnit.SECONDS)
            .a(connectionPool)
            .a(cookieJar)
            .a();
    }
}
