/*
 * Creates an IdentityEventDispatcher wired to an EventBroadcaster and a LifecycleManager, both
 * resolved through providers each time get() runs.
 */
package com.telbero.android.lib.di.controller;

import com.telbero.android.core.lifecycle.LifecycleManager;
import com.telbero.android.lib.controller.identity.IdentityEventDispatcher;
import com.telbero.android.lib.controller.webview.event.broadcast.EventBroadcaster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IdentityEventDispatcherFactory implements Factory<IdentityEventDispatcher> {
    private final IdentityModule module;
    private final Provider<EventBroadcaster> eventBroadcasterProvider;
    private final Provider<LifecycleManager> lifecycleManagerProvider;

    public IdentityEventDispatcherFactory(
            IdentityModule module,
            Provider<EventBroadcaster> eventBroadcasterProvider,
            Provider<LifecycleManager> lifecycleManagerProvider) {
        this.module = module;
        this.eventBroadcasterProvider = eventBroadcasterProvider;
        this.lifecycleManagerProvider = lifecycleManagerProvider;
    }

    @Override
    public IdentityEventDispatcher get() {
        // A new dispatcher is built per call, with the broadcaster fetched first and then the
        // lifecycle manager. Whether two dispatchers share one broadcaster depends on how that
        // provider is scoped, not on this factory.
        return (IdentityEventDispatcher) Preconditions.checkNotNull(
                new IdentityEventDispatcher(
                        eventBroadcasterProvider.get(), lifecycleManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
