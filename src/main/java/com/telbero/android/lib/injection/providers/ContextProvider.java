/*
 * Dagger factory that hands out the SGAbstractApplication instance as a plain Context, without
 * wrapping it.
 */
package com.telbero.android.lib.injection.providers;

import android.content.Context;

import com.telbero.android.app.SGAbstractApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContextProvider implements Factory<Context> {
  private final Provider<SGAbstractApplication> applicationProvider;

  @Override
  public final Context get() {
    // The value comes straight from a provider rather than a constructor, so a null application
    // does reach checkNotNull and throws NullPointerException with the quoted message.
    return (Context) Preconditions.checkNotNull(applicationProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public ContextProvider(Provider<SGAbstractApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }
}
