/*
 * Creates the intent dispatcher. get combines the PushHandler with a string-keyed map of
 * IntentConsumers into a new IntentDispatcher, returned as IntentHandler. PushHandlerFactory
 * exposes the CalraVikManager as an IntentConsumer, the value type this map holds.
 */
package com.telbero.android.lib.di.controller;

import java.util.Map;

import com.telbero.android.lib.controller.push.IntentConsumer;
import com.telbero.android.lib.controller.push.PushHandler;
import com.telbero.android.lib.controller.push.dispatch.IntentDispatcher;
import com.telbero.android.lib.controller.push.dispatch.IntentHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PushRegistryFactory
  implements Factory
{
  private final PushModule2 module;
  private final Provider<PushHandler> pushManagerProvider;
  /**
   * Map of consumers keyed by string; this factory passes the map on exactly as the provider
   * returns it.
   */
  private final Provider<Map<String, IntentConsumer>> handlersProvider;
  
  public PushRegistryFactory(PushModule2 module, Provider<PushHandler> pushManagerProvider, Provider<Map<String, IntentConsumer>> handlersProvider)
  {
    this.module = module;
    this.pushManagerProvider = pushManagerProvider;
    this.handlersProvider = handlersProvider;
  }
  
  @Override
  public final Object get()
  {
    PushHandler pushHandler = pushManagerProvider.get();
    Map handlers = handlersProvider.get();
    IntentHandler intentHandler = new IntentDispatcher(pushHandler, handlers);
    return Preconditions.checkNotNull(intentHandler, "Cannot return null from a non-@Nullable @Provides method");
  }
}
