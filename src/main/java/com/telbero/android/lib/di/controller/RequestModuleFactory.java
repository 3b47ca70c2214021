package com.telbero.android.lib.di.controller;

import b.i;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RequestModuleFactory implements Factory<i> {
    private final RequestModule module;

    public RequestModuleFactory(RequestModule module) {
        this.module = module;
    }

    @Override
    public i get() {
        // Returns a new instance on every call; the module is never read.
        return (i) Preconditions.checkNotNull(
                new i(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
