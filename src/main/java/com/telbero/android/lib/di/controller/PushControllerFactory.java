/*
 * Constructs a PushRegistrar from six collaborators: an application Context, a ServerLogger, the
 * current Activity, an ActionController, a KeyValueStore and an IntercomController. Each get()
 * resolves all six providers and builds a new registrar. Each registrar is therefore bound to
 * whichever Activity the activity provider returns at that moment.
 */
package com.telbero.android.lib.di.controller;

import android.app.Activity;
import android.content.Context;

import com.telbero.android.core.logger.serverlog.ServerLogger;
import com.telbero.android.core.storage.KeyValueStore;
import com.telbero.android.lib.controller.action.ActionController;
import com.telbero.android.lib.controller.intercom.IntercomController;
import com.telbero.android.lib.controller.push.PushRegistrar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PushControllerFactory implements Factory<PushRegistrar> {
    private final PushModule module;
    private final Provider<Context> contextProvider;
    private final Provider<ServerLogger> serverLoggerProvider;
    private final Provider<Activity> activityProvider;
    private final Provider<ActionController> actionControllerProvider;
    private final Provider<KeyValueStore> keyValueStoreProvider;
    private final Provider<IntercomController> intercomControllerProvider;

    public PushControllerFactory(
            PushModule module,
            Provider<Context> contextProvider,
            Provider<ServerLogger> serverLoggerProvider,
            Provider<Activity> activityProvider,
            Provider<ActionController> actionControllerProvider,
            Provider<KeyValueStore> keyValueStoreProvider,
            Provider<IntercomController> intercomControllerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.serverLoggerProvider = serverLoggerProvider;
        this.activityProvider = activityProvider;
        this.actionControllerProvider = actionControllerProvider;
        this.keyValueStoreProvider = keyValueStoreProvider;
        this.intercomControllerProvider = intercomControllerProvider;
    }

    @Override
    public PushRegistrar get() {
        // Providers are consulted in constructor order, so the Context is fetched before the
        // Activity, and the two may be different objects. If any provider throws, construction
        // stops and no registrar is returned.
        return (PushRegistrar) Preconditions.checkNotNull(
                new PushRegistrar(
                        contextProvider.get(),
                        serverLoggerProvider.get(),
                        activityProvider.get(),
                        actionControllerProvider.get(),
                        keyValueStoreProvider.get(),
                        intercomControllerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
