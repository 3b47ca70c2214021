package com.telbero.android.core.logger.debug;

import com.telbero.android.core.event.EventDispatcher;

/**
 * A struct-alike wrapper class for the debug logging that contains a reference to the event bus.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public final class DebugLogHolder {

  // Exposes the bus directly for debug logging code.
  public final EventDispatcher eventBus;

  public DebugLogHolder(EventDispatcher eventBusFactory) {
    this.eventBus = eventBusFactory;
  }
}
