/*
 * Builds a deeplink2.DeepLinkHandler from a Context and a DeepLinkListener, both resolved from
 * providers at call time. The DeepLinkListener type is what GestureControllerFactory supplies, as
 * a deeplink.DeepLinkHandler, which is a different class from the one built here despite the
 * shared simple name.
 */
package com.telbero.android.lib.di.controller;

import android.content.Context;

import com.telbero.android.lib.controller.deeplink.DeepLinkListener;
import com.telbero.android.lib.controller.deeplink2.DeepLinkHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextControllerFactory implements Factory<DeepLinkHandler> {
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
    public DeepLinkHandler get() {
        // The context is fetched before the listener, and each call constructs a new handler. A
        // provider that throws ends the call before any handler exists.
        return (DeepLinkHandler) Preconditions.checkNotNull(
                new DeepLinkHandler(
                        contextProvider.get(), deepLinkListenerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
