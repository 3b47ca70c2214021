/*
 * Builds a new GoogleApiClient for the supplied Context with only the LocationServices API added.
 */
package com.telbero.android.lib.di.controller;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GoogleApiClientFactory implements Factory<GoogleApiClient> {
    private final LocationModule module;
    private final Provider<Context> contextProvider;

    public GoogleApiClientFactory(LocationModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public GoogleApiClient get() {
        // The client comes back unconnected, because build() does not connect it. Connecting and
        // disconnecting fall to the consumer, for example the GoogleApiManager that
        // LocationControllerFactory builds.
        return (GoogleApiClient) Preconditions.checkNotNull(
                new GoogleApiClient.Builder(contextProvider.get())
                        .addApi(LocationServices.API)
                        .build(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
