/*
 * Creates a new OkHttp ConnectionPool with the library defaults, keeping up to five idle
 * connections for five minutes. Connections are reused only among clients that receive the same
 * pool instance.
 */
package com.telbero.android.lib.di.controller;

import okhttp3.ConnectionPool;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RequestModuleFactory implements Factory<ConnectionPool> {
    private final RequestModule module;

    public RequestModuleFactory(RequestModule module) {
        this.module = module;
    }

    @Override
    public ConnectionPool get() {
        return (ConnectionPool) Preconditions.checkNotNull(
                new ConnectionPool(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
