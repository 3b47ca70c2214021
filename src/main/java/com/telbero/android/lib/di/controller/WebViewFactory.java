/*
 * Creates a new EventBroadcaster, built with no arguments, on each get() call and returns it.
 * Despite the class name, it builds no web view.
 */
package com.telbero.android.lib.di.controller;

import com.telbero.android.lib.controller.webview.event.broadcast.EventBroadcaster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WebViewFactory implements Factory<EventBroadcaster> {
    private final WebViewBridgeModule module;

    public WebViewFactory(WebViewBridgeModule module) {
        this.module = module;
    }

    @Override
    public EventBroadcaster get() {
        return (EventBroadcaster) Preconditions.checkNotNull(
                new EventBroadcaster(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
