/*
 * Dagger factory that builds a new TimeLogDispatcher from the injected listener set on every get
 * call and exposes it as a TimeLogRegistry, so callers can only add listeners.
 */
package com.telbero.android.core.logger.timelog;

import java.util.Set;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * DI: Satisfies TimeLogRegistry
 */
@SuppressWarnings("WeakerAccess")
public final class TimeLogDispatcherFactory implements Factory<TimeLogRegistry> {

  private final Provider<Set<TimeLogListener>> listenersProvider;

  public TimeLogDispatcherFactory(Provider<Set<TimeLogListener>> listenersProvider) {
    this.listenersProvider = listenersProvider;
  }

  @Override
  public TimeLogRegistry get() {
    // Each dispatcher copies this set into its own list, so a listener added later through
    // addListener reaches only that one instance.
    Set<TimeLogListener> listeners = listenersProvider.get();
    return Preconditions.checkNotNull(new TimeLogDispatcher(listeners),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
