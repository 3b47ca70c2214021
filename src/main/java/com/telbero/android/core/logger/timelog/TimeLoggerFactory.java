/*
 * Dagger factory that creates a TimeLogger on the injected event dispatcher. It sits in the same
 * package because that constructor is package-private.
 */
package com.telbero.android.core.logger.timelog;

import com.telbero.android.core.event.EventDispatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class TimeLoggerFactory implements Factory<TimeLogger> {

  private final Provider<EventDispatcher> bus;

  public TimeLoggerFactory(Provider<EventDispatcher> bus) {
    this.bus = bus;
  }

  @Override
  public TimeLogger get() {
    EventDispatcher busInstance = bus.get();
    // The new instance is never null, so this check always passes.
    return Preconditions.checkNotNull(new TimeLogger(busInstance),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
