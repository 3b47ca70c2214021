/*
 * Dagger factory that looks up the system vibrator service from the provided Context on each get
 * call.
 */
package com.telbero.android.vibration.di;

import android.content.Context;
import android.os.Vibrator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class VibratorFactory implements Factory<Vibrator> {
  private final VibrationModule module;

  private final Provider<Context> contextProvider;

  public VibratorFactory(VibrationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Vibrator get() {
    Context context = contextProvider.get();
    // "vibrator" is the value of Context.VIBRATOR_SERVICE. Where the service is unavailable,
    // getSystemService returns null and checkNotNull throws NullPointerException with this
    // message.
    return (Vibrator)
        Preconditions.checkNotNull(
            (Vibrator) context.getSystemService("vibrator"),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
