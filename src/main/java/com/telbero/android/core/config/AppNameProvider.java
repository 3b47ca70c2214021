/*
 * Dagger factory returning the name field of the AppConfig it was built with.
 */
package com.telbero.android.core.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppNameProvider implements Factory<String> {
  private final AppConfig config;

  @Override public final String get() {
    // Throws NullPointerException with this message when the config name is null.
    return Preconditions.checkNotNull(config.name, "Cannot return null from a non-@Nullable @Provides method");
  }

  public AppNameProvider(AppConfig config) {
    this.config = config;
  }
}
