/*
 * Wraps a GoogleApiClient and the LifecycleManager in a new GoogleApiManager, exposed as a
 * GoogleApiConnector.
 */
package com.telbero.android.lib.di.controller;

import com.google.android.gms.common.api.GoogleApiClient;
import com.telbero.android.core.lifecycle.LifecycleManager;
import com.telbero.android.lib.controller.googleapi.GoogleApiConnector;
import com.telbero.android.lib.controller.googleapi.GoogleApiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationControllerFactory implements Factory<GoogleApiConnector> {
    private final LocationModule module;
    private final Provider<GoogleApiClient> googleApiClientProvider;
    private final Provider<LifecycleManager> lifecycleManagerProvider;

    public LocationControllerFactory(
            LocationModule module,
            Provider<GoogleApiClient> googleApiClientProvider,
            Provider<LifecycleManager> lifecycleManagerProvider) {
        this.module = module;
        this.googleApiClientProvider = googleApiClientProvider;
        this.lifecycleManagerProvider = lifecycleManagerProvider;
    }

    @Override
    public GoogleApiConnector get() {
        // Both dependencies are fetched through providers at call time, client first. When the
        // client provider is GoogleApiClientFactory, each manager receives its own freshly built,
        // unconnected client limited to the location API.
        return (GoogleApiConnector) Preconditions.checkNotNull(
                new GoogleApiManager(
                        googleApiClientProvider.get(), lifecycleManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
