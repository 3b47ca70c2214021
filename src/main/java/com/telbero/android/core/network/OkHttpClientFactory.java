package com.telbero.android.core.network;

import b.l;

import dagger.a.h;

public final class OkHttpClientFactory implements dagger.a.d {
    private final javax.a.a_2<l> cookieJarProvider;

    @Override
    public final Object get() {
        l cookieJar = cookieJarProvider.get();
        // Each call builds a new client with its own connection pool around the given cookie jar.
        return (OkHttpClientHolder) h.a(new OkHttpClientHolder(cookieJar), "Cannot return null from a non-@Nullable @Provides method");
    }

    public OkHttpClientFactory(javax.a.a_2<l> cookieJarProvider) {
        this.cookieJarProvider = cookieJarProvider;
    }
}
