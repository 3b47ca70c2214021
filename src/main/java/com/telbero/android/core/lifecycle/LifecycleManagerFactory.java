/*
 * Dagger factory shared as a single static instance. Each get() returns a fresh
 * LifecycleManagerImpl with empty listener lists, so listeners added to one manager are never
 * notified through another.
 */
package com.telbero.android.core.lifecycle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LifecycleManagerFactory implements Factory<LifecycleManager> {
  private static final LifecycleManagerFactory instance = new LifecycleManagerFactory();

  @Override public final LifecycleManager get() {
    return Preconditions.checkNotNull(new LifecycleManagerImpl(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LifecycleManagerFactory create() {
    return instance;
  }
}
