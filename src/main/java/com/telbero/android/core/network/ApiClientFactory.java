package com.telbero.android.core.network;

import b.u;

import dagger.a.h;

public final class ApiClientFactory implements dagger.a.d {
    private final javax.a.a_2<OkHttpClientHolder> clientHolderProvider;

    @Override
    public final Object get() {
        OkHttpClientHolder holder = clientHolderProvider.get();
        // Reads the public field directly, so a client replaced on the holder later is not seen by
        // this ApiClient.
        u client = holder.client;
        return (ApiClient) h.a(new ApiClientImpl(client), "Cannot return null from a non-@Nullable @Provides method");
    }

    public ApiClientFactory(javax.a.a_2<OkHttpClientHolder> clientHolderProvider) {
        this.clientHolderProvider = clientHolderProvider;
    }
}
