/*
 * Returns a new IntercomUtils, built with no arguments, each time get() is called. Callers never
 * receive the same instance twice from this factory itself.
 */
package com.telbero.android.lib.di.controller;

import com.telbero.android.lib.controller.intercom.IntercomUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IntercomUtilsFactory implements Factory<IntercomUtils> {
    private final IntercomModule module;

    public IntercomUtilsFactory(IntercomModule module) {
        this.module = module;
    }

    @Override
    public IntercomUtils get() {
        return (IntercomUtils) Preconditions.checkNotNull(
                new IntercomUtils(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
