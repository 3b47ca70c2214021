package com.telbero.android.lib.di.controller;

import android.content.Context;

import com.telbero.android.lib.controller.deeplink.DeepLinkListener;
import com.telbero.android.lib.controller.deeplink.intent.DeepLinkIntentHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextControllerFactory implements Factory<DeepLinkIntentHandler> {
    private final ContextModule module;
    private final Provider<Context> contextProvider;
    private final Provider<DeepLinkListener> deepLinkListenerProvider;

    public ContextControllerFactory(
            ContextModule module,
            Provider<Context> contextProvider,
            Provider<DeepLinkListener> deepLinkListenerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.deepLinkListenerProvider = deepLinkListenerProvider;
    }

    @Override
    public DeepLinkIntentHandler get() {
        // Resolves the context before the listener and builds a new intent handler each call.
        // Whether the listener is shared depends on how its provider is scoped, not on this
        // factory.
        return (DeepLinkIntentHandler) Preconditions.checkNotNull(
                new DeepLinkIntentHandler(
                        contextProvider.get(), deepLinkListenerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
