package com.telbero.android.core.network;

import android.webkit.CookieManager;

import b.l;

import dagger.a.h;

public final class CookieJarFactory implements dagger.a.d {
    private final javax.a.a_2<CookieManager> cookieManagerProvider;

    @Override
    public final Object get() {
        CookieManager cookieManager = cookieManagerProvider.get();
        // Every jar built here shares the one system CookieManager, so cookies are shared with
        // WebViews.
        return (l) h.a(new CookieJarImpl(cookieManager), "Cannot return null from a non-@Nullable @Provides method");
    }

    public CookieJarFactory(javax.a.a_2<CookieManager> cookieManagerProvider) {
        this.cookieManagerProvider = cookieManagerProvider;
    }
}
