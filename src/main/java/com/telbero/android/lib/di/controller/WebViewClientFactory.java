/*
 * Builds the page loader. get resolves a PageRequester, a WebViewCache and a SourceUtil and passes
 * them to a new PageLoader, returned as the WebViewNavigator interface. WebViewHandlerFactory and
 * WebViewCoordinatorFactory take a WebViewNavigator, and WebViewHelperProvider returns the
 * SourceUtil type needed here.
 */
package com.telbero.android.lib.di.controller;

import com.telbero.android.lib.controller.webviewcache.WebViewCache;
import com.telbero.android.lib.controller.webview.pageloader.PageLoader;
import com.telbero.android.lib.util.SourceUtil;
import com.telbero.android.lib.controller.webview.pageloader.WebViewNavigator;
import com.telbero.android.lib.core.request.PageRequester;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WebViewClientFactory
  implements Factory
{
  private final WebViewFactoryModule module;
  /**
   * Despite the field name, supplies the PageRequester, the first constructor argument.
   */
  private final Provider<PageRequester> coreProvider;
  private final Provider<WebViewCache> webViewCacheProvider;
  /**
   * Supplies the SourceUtil, the last constructor argument.
   */
  private final Provider<SourceUtil> helperProvider;
  
  public WebViewClientFactory(WebViewFactoryModule module, Provider<PageRequester> coreProvider, Provider<WebViewCache> webViewCacheProvider, Provider<SourceUtil> helperProvider)
  {
    this.module = module;
    this.coreProvider = coreProvider;
    this.webViewCacheProvider = webViewCacheProvider;
    this.helperProvider = helperProvider;
  }
  
  @Override
  public final Object get()
  {
    PageRequester lifecycleManager = coreProvider.get();
    WebViewCache webViewCache = webViewCacheProvider.get();
    SourceUtil pageSourceFactory = helperProvider.get();
    // Local names differ from their types. The arguments are a PageRequester, a WebViewCache and a
    // SourceUtil, in that order.
    WebViewNavigator pageLoader = new PageLoader(lifecycleManager, webViewCache, pageSourceFactory);
    return Preconditions.checkNotNull(pageLoader, "Cannot return null from a non-@Nullable @Provides method");
  }
}
