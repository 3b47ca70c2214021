/*
 * Builds a LocationController from a GoogleApiConnector, an ActionController and an
 * AppPermissionController, resolving each through its provider whenever get() is called. A new
 * controller is made per call.
 */
package com.telbero.android.lib.di.controller;

import com.telbero.android.lib.controller.action.ActionController;
import com.telbero.android.lib.controller.googleapi.GoogleApiConnector;
import com.telbero.android.lib.controller.location.LocationController;
import com.telbero.android.lib.controller.permission.app.AppPermissionController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StatusControllerFactory implements Factory<LocationController> {
    private final StatusModule module;
    /**
     * Supplies the GoogleApiConnector. LocationControllerFactory is one source of this type,
     * building a GoogleApiManager around a fresh client.
     */
    private final Provider<GoogleApiConnector> googleApiConnectorProvider;
    private final Provider<ActionController> actionControllerProvider;
    private final Provider<AppPermissionController> appPermissionControllerProvider;

    public StatusControllerFactory(
            StatusModule module,
            Provider<GoogleApiConnector> googleApiConnectorProvider,
            Provider<ActionController> actionControllerProvider,
            Provider<AppPermissionController> appPermissionControllerProvider) {
        this.module = module;
        this.googleApiConnectorProvider = googleApiConnectorProvider;
        this.actionControllerProvider = actionControllerProvider;
        this.appPermissionControllerProvider = appPermissionControllerProvider;
    }

    @Override
    public LocationController get() {
        // Providers are queried connector first and permission controller last. A throw from any
        // of them leaves no controller built.
        return (LocationController) Preconditions.checkNotNull(
                new LocationController(
                        googleApiConnectorProvider.get(),
                        actionControllerProvider.get(),
                        appPermissionControllerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
