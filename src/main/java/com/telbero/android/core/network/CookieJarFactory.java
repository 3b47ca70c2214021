/*
 * Supplies the OkHttp CookieJar as a new CookieJarImpl around the injected CookieManager, so HTTP
 * cookies are stored in and read from the system cookie store. Each get() creates a new jar over
 * the manager it is given.
 */
package com.telbero.android.core.network;

import android.webkit.CookieManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.CookieJar;

public final class CookieJarFactory implements Factory {
    private final Provider<CookieManager> cookieManagerProvider;

    @Override
    public final Object get() {
        CookieManager cookieManager = cookieManagerProvider.get();
        return (CookieJar) Preconditions.checkNotNull(new CookieJarImpl(cookieManager), "Cannot return null from a non-@Nullable @Provides method");
    }

    public CookieJarFactory(Provider<CookieManager> cookieManagerProvider) {
        this.cookieManagerProvider = cookieManagerProvider;
    }
}
