/*
 * Builds the preload manager. get resolves a WebViewProvider, a WebViewNavigator, a SourceUtil and
 * a LifecycleManager, then constructs a new PreloadedViewManager returned as PreloadManager.
 * WebViewClientFactory and WebViewHelperProvider produce the navigator and SourceUtil types used
 * here, and WebViewCoordinatorFactory takes a PreloadManager.
 */
package com.telbero.android.lib.di.controller;

import com.telbero.android.core.lifecycle.LifecycleManager;
import com.telbero.android.lib.controller.webview.WebViewProvider;
import com.telbero.android.lib.util.SourceUtil;
import com.telbero.android.lib.controller.webview.pageloader.WebViewNavigator;
import com.telbero.android.lib.controller.webview.preload.PreloadManager;
import com.telbero.android.lib.controller.webview.preload.PreloadedViewManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WebViewHandlerFactory
  implements Factory
{
  private final WebViewBindingsModule module;
  private final Provider<WebViewProvider> webViewProvider;
  /**
   * Supplies the WebViewNavigator.
   */
  private final Provider<WebViewNavigator> clientProvider;
  /**
   * Despite the field name, supplies the SourceUtil.
   */
  private final Provider<SourceUtil> helperProvider;
  /**
   * Supplies the LifecycleManager, passed last.
   */
  private final Provider<LifecycleManager> coreProvider;
  
  public WebViewHandlerFactory(WebViewBindingsModule module, Provider<WebViewProvider> webViewProvider, Provider<WebViewNavigator> clientProvider, Provider<SourceUtil> helperProvider, Provider<LifecycleManager> coreProvider)
  {
    this.module = module;
    this.webViewProvider = webViewProvider;
    this.clientProvider = clientProvider;
    this.helperProvider = helperProvider;
    this.coreProvider = coreProvider;
  }
  
  @Override
  public final Object get()
  {
    WebViewProvider viewProvider = webViewProvider.get();
    WebViewNavigator webViewNavigator = clientProvider.get();
    SourceUtil pageSourceFactory = helperProvider.get();
    LifecycleManager lifecycleManager = coreProvider.get();
    // Constructor order is view provider, navigator, source helper, lifecycle manager; only the
    // resulting manager is null-checked.
    PreloadManager preloadManager = new PreloadedViewManager(viewProvider, webViewNavigator, pageSourceFactory, lifecycleManager);
    return Preconditions.checkNotNull(preloadManager, "Cannot return null from a non-@Nullable @Provides method");
  }
}
