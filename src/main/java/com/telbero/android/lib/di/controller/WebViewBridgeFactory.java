/*
 * Creates a new SplashBufferedEventSink around an EventBroadcaster from its provider on each get()
 * call.
 */
package com.telbero.android.lib.di.controller;

import com.telbero.android.lib.controller.webview.event.broadcast.EventBroadcaster;
import com.telbero.android.lib.controller.webview.event.broadcast.SplashBufferedEventSink;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebViewBridgeFactory implements Factory<SplashBufferedEventSink> {
    private final WebViewBridgeModule module;
    private final Provider<EventBroadcaster> eventBroadcasterProvider;

    public WebViewBridgeFactory(
            WebViewBridgeModule module, Provider<EventBroadcaster> eventBroadcasterProvider) {
        this.module = module;
        this.eventBroadcasterProvider = eventBroadcasterProvider;
    }

    @Override
    public SplashBufferedEventSink get() {
        // When the broadcaster provider is WebViewFactory, each sink also gets a brand-new
        // EventBroadcaster. Sinks built in separate calls then share no broadcaster unless
        // something caches it.
        return (SplashBufferedEventSink) Preconditions.checkNotNull(
                new SplashBufferedEventSink(eventBroadcasterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
