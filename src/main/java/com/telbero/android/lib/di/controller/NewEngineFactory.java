/*
 * Builds the RequestDispatcher for the request engine. It is a ResponseDispatcher that combines
 * the app's cache directory from Context.getCacheDir(), a RedirectingHttpStack over the OkHttp
 * client held by OkHttpClientHolder, and a new JsonHashStrategy. The Context and the holder are
 * resolved on each call, while the base URL stays a provider.
 */
package com.telbero.android.lib.di.controller;

import android.content.Context;

import com.telbero.android.core.network.OkHttpClientHolder;
import com.telbero.android.lib.core.request.apiconnection.new_engine.dispatch.RequestDispatcher;
import com.telbero.android.lib.core.request.apiconnection.new_engine.dispatch.impl.JsonHashStrategy;
import com.telbero.android.lib.core.request.apiconnection.new_engine.dispatch.impl.ResponseDispatcher;
import com.telbero.android.lib.core.request.apiconnection.new_engine.httpstack.okhttp.RedirectingHttpStack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NewEngineFactory implements Factory<RequestDispatcher> {
    private final Provider<Context> contextProvider;
    private final Provider<String> baseUrlProvider;
    private final Provider<OkHttpClientHolder> settingsProvider;

    @Override
    public final RequestDispatcher get() {
        Provider<String> baseUrl = this.baseUrlProvider;
        Context context = this.contextProvider.get();
        // Reads the holder's public client field directly, so a null holder from the provider
        // throws a NullPointerException here before any dispatcher is built.
        OkHttpClientHolder clientHolder = this.settingsProvider.get();
        // The HTTP stack receives the provider itself, not a resolved URL
        return Preconditions.checkNotNull(new ResponseDispatcher(context.getCacheDir(), new RedirectingHttpStack(baseUrl, clientHolder.client), new JsonHashStrategy()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public NewEngineFactory(Provider<String> baseUrlProvider, Provider<Context> contextProvider, Provider<OkHttpClientHolder> settingsProvider) {
        this.baseUrlProvider = baseUrlProvider;
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
    }
}
