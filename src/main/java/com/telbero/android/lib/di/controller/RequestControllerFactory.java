/*
 * Builds a RequestControllerImpl from an OkHttp ConnectionPool, a CookieJar, a WebViewProvider, a
 * CookieHandler and a RequestManager, and exposes it as a RequestController. Each get() resolves
 * all five providers and creates a new controller.
 */
package com.telbero.android.lib.di.controller;

import okhttp3.ConnectionPool;
import okhttp3.CookieJar;

import com.telbero.android.core.cookie.CookieHandler;
import com.telbero.android.lib.controller.webview.WebViewProvider;
import com.telbero.android.lib.core.request.client.RequestController;
import com.telbero.android.lib.core.request.client.RequestControllerImpl;
import com.telbero.android.lib.core.request.client.RequestManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RequestControllerFactory implements Factory<RequestController> {
    private final RequestModule module;

    /**
     * Supplies the ConnectionPool passed first to the constructor. With RequestModuleFactory as
     * its source, each call yields a new pool.
     */
    private final Provider<ConnectionPool> requestModuleProvider;

    /**
     * Supplies the CookieJar passed second to the constructor.
     */
    private final Provider<CookieJar> requestHandlerProvider;

    private final Provider<WebViewProvider> webViewProvider;

    private final Provider<CookieHandler> cookieHandlerProvider;

    /**
     * Supplies the RequestManager passed last. With RequestFactory as its source, each call yields
     * a new manager.
     */
    private final Provider<RequestManager> requestManagerProvider;

    public RequestControllerFactory(
            RequestModule module,
            Provider<ConnectionPool> requestModuleProvider,
            Provider<CookieJar> requestHandlerProvider,
            Provider<WebViewProvider> webViewProvider,
            Provider<CookieHandler> cookieHandlerProvider,
            Provider<RequestManager> requestManagerProvider) {
        this.module = module;
        this.requestModuleProvider = requestModuleProvider;
        this.requestHandlerProvider = requestHandlerProvider;
        this.webViewProvider = webViewProvider;
        this.cookieHandlerProvider = cookieHandlerProvider;
        this.requestManagerProvider = requestManagerProvider;
    }

    @Override
    public RequestController get() {
        // Argument order must match the RequestControllerImpl constructor: pool, cookie jar, web
        // view provider, cookie handler, request manager.
        return (RequestController) Preconditions.checkNotNull(
                new RequestControllerImpl(
                        requestModuleProvider.get(),
                        requestHandlerProvider.get(),
                        webViewProvider.get(),
                        cookieHandlerProvider.get(),
                        requestManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
