/*
 * Dagger factory, shared as one static instance, whose every get() builds a new QueuedEventBus.
 */
package com.telbero.android.core.event;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventBusFactory implements Factory<EventDispatcher> {
  private static final EventBusFactory instance = new EventBusFactory();

  @Override public final EventDispatcher get() {
    // Each bus keeps its own pending queue but posts through the shared EventBus.getDefault().
    return Preconditions.checkNotNull(new QueuedEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static EventBusFactory create() {
    return instance;
  }
}
