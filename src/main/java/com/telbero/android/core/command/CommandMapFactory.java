/*
 * Dagger factory that, on each get(), takes the current map from its provider and wraps it in a
 * new CommandMap.
 */
package com.telbero.android.core.command;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class CommandMapFactory implements Factory<CommandMap> {
  private final Provider<Map<String, Command>> cMapProvider;

  @Override public final CommandMap get() {
    Map<String, Command> cMap = cMapProvider.get();
    // The wrapped instance is never null, so this check always passes.
    return Preconditions.checkNotNull(new CommandMap(cMap), "Cannot return null from a non-@Nullable @Provides method");
  }

  public CommandMapFactory(Provider<Map<String, Command>> cMapProvider) {
    this.cMapProvider = cMapProvider;
  }
}
