/*
 * Exposes the SplashBufferedEventSink from its provider as a plain EventSink, without wrapping it.
 */
package com.telbero.android.lib.di.controller;

import com.telbero.android.lib.controller.webview.event.broadcast.EventSink;
import com.telbero.android.lib.controller.webview.event.broadcast.SplashBufferedEventSink;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebViewBridgeControllerFactory implements Factory<EventSink> {
    private final WebViewBridgeModule module;
    private final Provider<SplashBufferedEventSink> splashBufferedEventSinkProvider;

    public WebViewBridgeControllerFactory(
            WebViewBridgeModule module,
            Provider<SplashBufferedEventSink> splashBufferedEventSinkProvider) {
        this.module = module;
        this.splashBufferedEventSinkProvider = splashBufferedEventSinkProvider;
    }

    @Override
    public EventSink get() {
        // Returns the exact object the provider yields, so sharing is decided by that provider;
        // with WebViewBridgeFactory as the source, every call makes a new sink. A null from the
        // provider fails here with a NullPointerException.
        return (EventSink) Preconditions.checkNotNull(
                splashBufferedEventSinkProvider.get(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
