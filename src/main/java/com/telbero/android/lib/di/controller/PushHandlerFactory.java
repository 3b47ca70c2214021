package com.telbero.android.lib.di.controller;

import com.telbero.android.lib.controller.geofencing.calravik.CalraVikManager;
import com.telbero.android.lib.controller.push.IntentConsumer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Exposes the CalraVikManager as an IntentConsumer, so it can also act as a push intent
 * handler.
 */
public final class PushHandlerFactory
  implements Factory
{
  private final GeofencingModule module;
  private final Provider<CalraVikManager> calraVikProvider;
  
  public PushHandlerFactory(GeofencingModule module, Provider<CalraVikManager> calraVikProvider)
  {
    this.module = module;
    this.calraVikProvider = calraVikProvider;
  }
  
  @Override
  public final Object get()
  {
    // This relies on CalraVikManager implementing IntentConsumer. The instance returned is
    // whatever the provider yields.
    IntentConsumer consumer = calraVikProvider.get();
    return Preconditions.checkNotNull(consumer, "Cannot return null from a non-@Nullable @Provides method");
  }
}
