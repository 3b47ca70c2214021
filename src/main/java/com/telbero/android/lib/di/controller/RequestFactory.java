/*
 * Creates a new RequestManager with no arguments each time get() is called. Two calls give two
 * separate managers unless something above this factory caches the result.
 */
package com.telbero.android.lib.di.controller;

import com.telbero.android.lib.core.request.client.RequestManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RequestFactory implements Factory<RequestManager> {
    private final RequestModule module;

    public RequestFactory(RequestModule module) {
        this.module = module;
    }

    @Override
    public RequestManager get() {
        return (RequestManager) Preconditions.checkNotNull(
                new RequestManager(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
