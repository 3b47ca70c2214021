/*
 * Builds a WebViewCacheImpl around the WebViewProvider obtained from its provider and returns it
 * as a WebViewCache.
 */
package com.telbero.android.lib.di.controller;

import com.telbero.android.lib.controller.webviewcache.WebViewCache;
import com.telbero.android.lib.controller.webviewcache.WebViewCacheImpl;
import com.telbero.android.lib.controller.webview.WebViewProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebViewControllerFactory implements Factory<WebViewCache> {
    private final WebViewModule module;
    private final Provider<WebViewProvider> webViewProvider;

    public WebViewControllerFactory(
            WebViewModule module, Provider<WebViewProvider> webViewProvider) {
        this.module = module;
        this.webViewProvider = webViewProvider;
    }

    @Override
    public WebViewCache get() {
        // The WebViewProvider is fetched at call time and a new cache is created per call.
        // Separate calls therefore yield separate caches over whatever provider instance is
        // returned.
        return (WebViewCache) Preconditions.checkNotNull(
                new WebViewCacheImpl(webViewProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
