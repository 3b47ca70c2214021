/*
 * Assembles an AmazonPayController from four injected dependencies: a Context, an
 * AmazonAuthManager, an AmazonIdentityProvider and an EventBroadcaster. Each get() queries every
 * provider once and returns a new controller, so calls share only what the providers themselves
 * share.
 */
package com.telbero.android.lib.di.controller;

import android.content.Context;

import com.telbero.android.lib.controller.identity.amazon.AmazonIdentityProvider;
import com.telbero.android.lib.controller.amazonpay.AmazonAuthManager;
import com.telbero.android.lib.controller.amazonpay.AmazonPayController;
import com.telbero.android.lib.controller.webview.event.broadcast.EventBroadcaster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ControllerFactory implements Factory<AmazonPayController> {
    private final Provider<Context> contextProvider;
    private final Provider<AmazonIdentityProvider> cacheProvider;
    private final Provider<AmazonAuthManager> sessionProvider;
    private final Provider<EventBroadcaster> webViewProvider;

    @Override
    public final AmazonPayController get() {
        // The arguments follow the AmazonPayController constructor: context, auth manager,
        // identity provider, then broadcaster. That order differs from the field declaration
        // order, so edits must follow the constructor, not the fields.
        return Preconditions.checkNotNull(new AmazonPayController(this.contextProvider.get(), this.sessionProvider.get(), this.cacheProvider.get(), this.webViewProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public ControllerFactory(Provider<Context> contextProvider, Provider<AmazonAuthManager> sessionProvider, Provider<AmazonIdentityProvider> cacheProvider, Provider<EventBroadcaster> webViewProvider) {
        this.contextProvider = contextProvider;
        this.sessionProvider = sessionProvider;
        this.cacheProvider = cacheProvider;
        this.webViewProvider = webViewProvider;
    }
}
