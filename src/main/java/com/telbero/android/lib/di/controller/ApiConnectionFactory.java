/*
 * Builds the PageRequester for injection: each get() resolves an ActionController and a PageCache
 * from their providers and wraps them in a new PageRequestManager.
 */
package com.telbero.android.lib.di.controller;

import com.telbero.android.lib.controller.action.ActionController;
import com.telbero.android.lib.core.cache.PageCache;
import com.telbero.android.lib.core.request.PageRequestManager;
import com.telbero.android.lib.core.request.PageRequester;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApiConnectionFactory implements Factory<PageRequester> {
    private final Provider<PageCache> cacheProvider;
    private final Provider<ActionController> controllerProvider;
    private final ApiModule module;

    @Override
    public final PageRequester get() {
        // Java evaluates arguments left to right, so the controller provider is queried before the
        // cache provider; the factory keeps no instance, so each call creates a new manager.
        return Preconditions.checkNotNull(new PageRequestManager(this.controllerProvider.get(), this.cacheProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public ApiConnectionFactory(ApiModule module, Provider<ActionController> controllerProvider, Provider<PageCache> cacheProvider) {
        this.module = module;
        this.controllerProvider = controllerProvider;
        this.cacheProvider = cacheProvider;
    }
}
