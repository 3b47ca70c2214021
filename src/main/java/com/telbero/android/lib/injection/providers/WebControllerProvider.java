/*
 * Dagger factory that builds an ActivityLifecycleListener from an EventDispatcher and an
 * EventBroadcaster on each get call.
 */
package com.telbero.android.lib.injection.providers;

import com.telbero.android.core.event.EventDispatcher;
import com.telbero.android.lib.controller.ActivityLifecycleListener;
import com.telbero.android.lib.controller.webview.event.broadcast.EventBroadcaster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WebControllerProvider implements Factory<ActivityLifecycleListener> {
  private final Provider<EventDispatcher> sessionStoreProvider;

  private final Provider<EventBroadcaster> webViewBridgeProvider;

  @Override
  public final ActivityLifecycleListener get() {
    // Resolving into locals fixes the order the providers run, dispatcher then broadcaster,
    // independent of the constructor's argument order. The constructor takes them the other way
    // round, broadcaster first and dispatcher second, so reorder the arguments only together with
    // that constructor.
    EventDispatcher eventDispatcher = sessionStoreProvider.get();
    EventBroadcaster eventBroadcaster = webViewBridgeProvider.get();
    return (ActivityLifecycleListener) Preconditions.checkNotNull(new ActivityLifecycleListener(eventBroadcaster, eventDispatcher), "Cannot return null from a non-@Nullable @Provides method");
  }

  public WebControllerProvider(Provider<EventDispatcher> sessionStoreProvider,
      Provider<EventBroadcaster> webViewBridgeProvider) {
    this.sessionStoreProvider = sessionStoreProvider;
    this.webViewBridgeProvider = webViewBridgeProvider;
  }
}
