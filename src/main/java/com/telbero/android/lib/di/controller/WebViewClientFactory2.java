/*
 * Provides the WebStorageBridge interface by constructing its WebStorageHandler implementation
 * from a PageCache and a JsonConverter. Callers depend only on the interface, so changing the
 * implementation means changing this get() alone.
 */
package com.telbero.android.lib.di.controller;

import com.telbero.android.lib.controller.json.JsonConverter;
import com.telbero.android.lib.controller.webview.storage.WebStorageBridge;
import com.telbero.android.lib.controller.webview.storage.WebStorageHandler;
import com.telbero.android.lib.core.cache.PageCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WebViewClientFactory2 implements Factory<WebStorageBridge> {
    private final Provider<PageCache> cacheProvider;
    private final CacheModule module;
    private final Provider<JsonConverter> userProvider;

    @Override
    public final WebStorageBridge get() {
        // The cache is resolved before the converter, matching the handler's constructor
        // parameters.
        return Preconditions.checkNotNull(new WebStorageHandler(this.cacheProvider.get(), this.userProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public WebViewClientFactory2(CacheModule module, Provider<PageCache> cacheProvider, Provider<JsonConverter> userProvider) {
        this.module = module;
        this.cacheProvider = cacheProvider;
        this.userProvider = userProvider;
    }
}
