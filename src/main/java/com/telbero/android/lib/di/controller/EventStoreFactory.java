/*
 * Supplies a MonitorConfig by constructing a new default instance on every get() call, so callers
 * never share one through this factory.
 */
package com.telbero.android.lib.di.controller;

import com.telbero.android.core.resourcemonitor.MonitorConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventStoreFactory implements Factory<MonitorConfig> {
    private final CoreModule module;

    @Override
    public final MonitorConfig get() {
        return Preconditions.checkNotNull(new MonitorConfig(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public EventStoreFactory(CoreModule module) {
        this.module = module;
    }
}
