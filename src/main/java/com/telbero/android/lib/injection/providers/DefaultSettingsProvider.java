/*
 * Dagger factory for NotificationCenter that needs no inputs, so one shared factory object serves
 * every caller.
 */
package com.telbero.android.lib.injection.providers;

import com.telbero.android.core.notification.NotificationCenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DefaultSettingsProvider implements Factory<NotificationCenter> {
  /**
   * Created eagerly when the class loads. getInstance always returns this same factory, while each
   * get still constructs a new NotificationCenter.
   */
  private static final DefaultSettingsProvider instance = new DefaultSettingsProvider();

  @Override
  public final NotificationCenter get() {
    return (NotificationCenter) Preconditions.checkNotNull(new NotificationCenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DefaultSettingsProvider getInstance() {
    return instance;
  }
}
