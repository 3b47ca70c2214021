/*
 * Hands out Android's CookieManager, the app-wide cookie store that WebView also uses, for
 * building the cookie jar.
 */
package com.telbero.android.core.network;

import android.webkit.CookieManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * this Provider provides the CookieManager for the injection of the CookieJar implementation.
 */
public final class CookieManagerProvider implements Factory {
    /**
     * One shared provider that keeps no state; every get() asks CookieManager.getInstance() again.
     */
    private static final CookieManagerProvider INSTANCE = new CookieManagerProvider();


    @Override
    public final Object get() {
        return getCookieManager();
    }

    public static CookieManagerProvider getInstance() {
        return INSTANCE;
    }

    public static CookieManager getCookieManager() {
        // A null from the system fails fast with NullPointerException.
        return (CookieManager) Preconditions.checkNotNull(
            CookieManager.getInstance(),
            "Cannot return null from a non-@Nullable @Provides method");
    }


}
