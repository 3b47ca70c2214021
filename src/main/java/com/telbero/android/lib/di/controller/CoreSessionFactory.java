/*
 * Creates a ResourceMonitorManager from a NotificationCenter and a MonitorConfig, both drawn from
 * their providers on every get() call. The factory keeps no instance, so each call yields a
 * separate manager.
 */
package com.telbero.android.lib.di.controller;

import com.telbero.android.core.notification.NotificationCenter;
import com.telbero.android.core.resourcemonitor.MonitorConfig;
import com.telbero.android.core.resourcemonitor.ResourceMonitorManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CoreSessionFactory implements Factory<ResourceMonitorManager> {
    private final CoreModule module;
    private final Provider<NotificationCenter> sessionProvider;
    private final Provider<MonitorConfig> storeProvider;

    @Override
    public final ResourceMonitorManager get() {
        // The notification center is resolved before the config, so its provider runs first if
        // either provider has side effects or builds a new object.
        NotificationCenter session = this.sessionProvider.get();
        MonitorConfig store = this.storeProvider.get();
        return Preconditions.checkNotNull(new ResourceMonitorManager(session, store), "Cannot return null from a non-@Nullable @Provides method");
    }

    public CoreSessionFactory(CoreModule module, Provider<NotificationCenter> sessionProvider, Provider<MonitorConfig> storeProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
        this.storeProvider = storeProvider;
    }
}
