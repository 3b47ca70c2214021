/*
 * Dagger factory that builds a CookieHandler from the platform CookieManager and an UpdateRegistry
 * on every get call. UpdateRegistry is the type that CacheWriterProvider exposes. Through it, the
 * handler can end up linked to the AppUpdateDetector.
 */
package com.telbero.android.lib.injection.providers;

import android.webkit.CookieManager;

import com.telbero.android.core.cookie.CookieHandler;
import com.telbero.android.core.update.UpdateRegistry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CookieStoreProvider implements Factory<CookieHandler> {
  private final Provider<CookieManager> cookieManagerProvider;

  private final Provider<UpdateRegistry> cacheWriterProvider;

  @Override
  public final CookieHandler get() {
    return (CookieHandler) Preconditions.checkNotNull(new CookieHandler(cookieManagerProvider.get(), cacheWriterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public CookieStoreProvider(Provider<CookieManager> cookieManagerProvider,
      Provider<UpdateRegistry> cacheWriterProvider) {
    this.cookieManagerProvider = cookieManagerProvider;
    this.cacheWriterProvider = cacheWriterProvider;
  }
}
