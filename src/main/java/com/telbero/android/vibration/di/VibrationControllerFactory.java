/*
 * Dagger factory that, on every get call, wraps the Vibrator from its provider in a new
 * VibrationController and exposes it as VibrationControl.
 */
package com.telbero.android.vibration.di;

import android.os.Vibrator;

import com.telbero.android.vibration.impl.VibrationController;
import com.telbero.android.vibration.impl.VibrationControl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class VibrationControllerFactory implements Factory<VibrationControl> {
  private final VibrationModule module;

  private final Provider<Vibrator> vibratorProvider;

  public VibrationControllerFactory(
      VibrationModule module, Provider<Vibrator> vibratorProvider) {
    this.module = module;
    this.vibratorProvider = vibratorProvider;
  }

  @Override
  public VibrationControl get() {
    Vibrator vibrator = vibratorProvider.get();
    // The null check cannot fail for an object that was just constructed.
    return (VibrationControl)
        Preconditions.checkNotNull(
            new VibrationController(vibrator),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
