/*
 * Dagger factory returning the enabled flag of its AppConfig, boxed; never null since the field is
 * primitive.
 */
package com.telbero.android.core.config;

import dagger.internal.Factory;

public final class ConfigFlagProvider implements Factory<Boolean> {
  private final AppConfig config;

  @Override public final Boolean get() {
    return config.enabled;
  }

  public ConfigFlagProvider(AppConfig config) {
    this.config = config;
  }
}
