/*
 * Supplies the ApiClient by taking the OkHttpClient out of the injected holder and wrapping it in
 * a new ApiClientImpl. Requests therefore share that holder's cookie jar, connection pool and
 * 30-second timeouts, and each get() builds a new wrapper.
 */
package com.telbero.android.core.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiClientFactory implements Factory {
    private final Provider<OkHttpClientHolder> clientHolderProvider;

    @Override
    public final Object get() {
        OkHttpClientHolder holder = clientHolderProvider.get();
        OkHttpClient client = holder.client;
        return (ApiClient) Preconditions.checkNotNull(new ApiClientImpl(client), "Cannot return null from a non-@Nullable @Provides method");
    }

    public ApiClientFactory(Provider<OkHttpClientHolder> clientHolderProvider) {
        this.clientHolderProvider = clientHolderProvider;
    }
}
