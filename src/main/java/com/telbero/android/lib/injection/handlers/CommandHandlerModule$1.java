/*
 * Adapts a map from version strings to Providers into the SGCommandHandlerFactory interface, so
 * callers ask for a handler by version without touching the map.
 */
package com.telbero.android.lib.injection.handlers;

import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandlerFactory;

import java.util.Map;

import javax.inject.Provider;

public final class CommandHandlerModule$1 implements SGCommandHandlerFactory {
  /**
   * The Map is raw: values are cast to Provider only at lookup, so a value of any other type fails
   * with ClassCastException then.
   */
  final Map handlers;

  public CommandHandlerModule$1(Map handlers) {
    this.handlers = handlers;
  }

  // Creates a new handler from the provider registered for the given version.
  @Override
  public final SGCommandHandler createNewInstanceForVersion(String version) {
    // A version with no entry gives null from the map, and the get call then throws
    // NullPointerException.
    return (SGCommandHandler) ((Provider) handlers.get(version)).get();
  }
}
