/*
 * Creates the OkHttpClientHolder from the injected CookieJar, the step between the cookie jar and
 * ApiClientFactory. Every get() builds a holder with its own client and connection pool.
 */
package com.telbero.android.core.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.CookieJar;

public final class OkHttpClientFactory implements Factory {
    private final Provider<CookieJar> cookieJarProvider;

    @Override
    public final Object get() {
        CookieJar cookieJar = cookieJarProvider.get();
        return (OkHttpClientHolder) Preconditions.checkNotNull(new OkHttpClientHolder(cookieJar), "Cannot return null from a non-@Nullable @Provides method");
    }

    public OkHttpClientFactory(Provider<CookieJar> cookieJarProvider) {
        this.cookieJarProvider = cookieJarProvider;
    }
}
