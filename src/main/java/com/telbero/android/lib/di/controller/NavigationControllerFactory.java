/*
 * Provides a freshly constructed ListenerRegistry on each get() call; it needs no dependencies, so
 * two injections through this factory get separate registries.
 */
package com.telbero.android.lib.di.controller;

import com.telbero.android.lib.controller.listeners.ListenerRegistry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigationControllerFactory implements Factory<ListenerRegistry> {
    private final NavigationModule module;

    @Override
    public final ListenerRegistry get() {
        return Preconditions.checkNotNull(new ListenerRegistry(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public NavigationControllerFactory(NavigationModule module) {
        this.module = module;
    }
}
