/*
 * Builds a FacebookIdentityProvider from an EventBroadcaster, a LifecycleManager and a boolean
 * flag, all drawn from providers on each get() call. The flag arrives as a Provider<Boolean>, the
 * same type ApplicationDebugFactory supplies.
 */
package com.telbero.android.lib.di.controller;

import com.telbero.android.core.lifecycle.LifecycleManager;
import com.telbero.android.lib.controller.identity.facebook.FacebookIdentityProvider;
import com.telbero.android.lib.controller.webview.event.broadcast.EventBroadcaster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferenceControllerFactory implements Factory<FacebookIdentityProvider> {
    private final Provider<EventBroadcaster> eventBroadcasterProvider;
    private final Provider<LifecycleManager> lifecycleManagerProvider;
    /**
     * Yields the flag passed as the third constructor argument. A fresh value is requested on
     * every get(), so a changed source value affects only identity providers built afterwards.
     */
    private final Provider<Boolean> debugEnabledProvider;

    public PreferenceControllerFactory(
            Provider<EventBroadcaster> eventBroadcasterProvider,
            Provider<LifecycleManager> lifecycleManagerProvider,
            Provider<Boolean> debugEnabledProvider) {
        this.eventBroadcasterProvider = eventBroadcasterProvider;
        this.lifecycleManagerProvider = lifecycleManagerProvider;
        this.debugEnabledProvider = debugEnabledProvider;
    }

    @Override
    public FacebookIdentityProvider get() {
        // The Facebook enabled flag is unboxed at call time, so a null Boolean from the provider
        // throws before the identity provider is built.
        return (FacebookIdentityProvider) Preconditions.checkNotNull(
                new FacebookIdentityProvider(
                        eventBroadcasterProvider.get(),
                        lifecycleManagerProvider.get(),
                        debugEnabledProvider.get().booleanValue()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
