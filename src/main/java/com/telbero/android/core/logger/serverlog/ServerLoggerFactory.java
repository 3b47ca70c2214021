/*
 * Dagger factory that builds a new ServerLogger on the injected event dispatcher every time get is
 * called.
 */
package com.telbero.android.core.logger.serverlog;

import com.telbero.android.core.event.EventDispatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class ServerLoggerFactory implements Factory<ServerLogger> {

  private final Provider<EventDispatcher> busProvider;

  public ServerLoggerFactory(Provider<EventDispatcher> busProvider) {
    this.busProvider = busProvider;
  }

  @Override
  public ServerLogger get() {
    EventDispatcher bus = busProvider.get();
    // A freshly constructed object is never null, so this check always passes and only keeps the
    // provider contract.
    return Preconditions.checkNotNull(new ServerLogger(bus),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
