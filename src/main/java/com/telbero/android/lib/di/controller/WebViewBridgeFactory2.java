/*
 * Builds a new PipelineResponder on each get call from the ActionController and the
 * WebViewProvider. It takes no module, only the two providers.
 */
package com.telbero.android.lib.di.controller;

import com.telbero.android.lib.controller.action.ActionController;
import com.telbero.android.lib.controller.webview.WebViewProvider;
import com.telbero.android.lib.controller.webview.pipeline.PipelineResponder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WebViewBridgeFactory2
  implements Factory
{
  private final Provider<ActionController> controllerProvider;
  private final Provider<WebViewProvider> webViewProvider;
  
  public WebViewBridgeFactory2(Provider<ActionController> controllerProvider, Provider<WebViewProvider> webViewProvider)
  {
    this.controllerProvider = controllerProvider;
    this.webViewProvider = webViewProvider;
  }
  
  @Override
  public final Object get()
  {
    ActionController actionController = controllerProvider.get();
    // The this. qualifier is required. Without it, the name would refer to the local variable
    // being declared, which is not yet initialized, and the line would not compile.
    WebViewProvider webViewProvider = this.webViewProvider.get();
    PipelineResponder responder = new PipelineResponder(actionController, webViewProvider);
    return Preconditions.checkNotNull(responder, "Cannot return null from a non-@Nullable @Provides method");
  }
}
