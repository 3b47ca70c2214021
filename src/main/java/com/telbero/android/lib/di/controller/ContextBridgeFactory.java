/*
 * Builds a new AmazonIdentityProvider on every get call from a Context, an AmazonAuthManager and
 * an EventBroadcaster. It takes no module instance, so construction depends only on the three
 * providers, which are resolved in constructor-argument order.
 */
package com.telbero.android.lib.di.controller;

import android.content.Context;

import com.telbero.android.lib.controller.identity.amazon.AmazonIdentityProvider;
import com.telbero.android.lib.controller.amazonpay.AmazonAuthManager;
import com.telbero.android.lib.controller.webview.event.broadcast.EventBroadcaster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContextBridgeFactory
  implements Factory
{
  private final Provider<Context> contextProvider;
  /**
   * Supplies the AmazonAuthManager, the second constructor argument.
   */
  private final Provider<AmazonAuthManager> settingsProvider;
  /**
   * Supplies the EventBroadcaster, the third constructor argument.
   */
  private final Provider<EventBroadcaster> webViewBridgeProvider;
  
  public ContextBridgeFactory(Provider<Context> contextProvider, Provider<AmazonAuthManager> settingsProvider, Provider<EventBroadcaster> webViewBridgeProvider)
  {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.webViewBridgeProvider = webViewBridgeProvider;
  }
  
  @Override
  public final Object get()
  {
    Context context = contextProvider.get();
    AmazonAuthManager amazonAuthManager = settingsProvider.get();
    EventBroadcaster eventBroadcaster = webViewBridgeProvider.get();
    AmazonIdentityProvider identityProvider = new AmazonIdentityProvider(context, amazonAuthManager, eventBroadcaster);
    return Preconditions.checkNotNull(identityProvider, "Cannot return null from a non-@Nullable @Provides method");
  }
}
