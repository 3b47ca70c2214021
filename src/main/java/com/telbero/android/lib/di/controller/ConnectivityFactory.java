/*
 * Creates a new ConnectivityMonitor, which needs no arguments, on every get() call. Two calls
 * therefore yield two separate monitors.
 */
package com.telbero.android.lib.di.controller;

import com.telbero.android.lib.controller.connectivity.events.ConnectivityMonitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConnectivityFactory implements Factory<ConnectivityMonitor> {
    private final ConnectivityModule module;

    public ConnectivityFactory(ConnectivityModule module) {
        this.module = module;
    }

    @Override
    public ConnectivityMonitor get() {
        return (ConnectivityMonitor) Preconditions.checkNotNull(
                new ConnectivityMonitor(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
